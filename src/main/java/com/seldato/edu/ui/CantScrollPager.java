/*
 * Wraps ViewPager so that touch paging works only while canScroll is true. Otherwise both touch
 * hooks return false, and calls to setCurrentItem are not affected.
 */
package com.seldato.edu.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that the finger turns only while scrolling is allowed; the code turns it always.
 */
public class CantScrollPager extends ViewPager {
	/**
	 * Starts false, so finger swipes are ignored until setCanScroll(true) is called.
	 */
	private boolean canScroll;

	public CantScrollPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
