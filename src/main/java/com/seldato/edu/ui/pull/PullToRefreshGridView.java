/*
 * Supplies a GridView as the refreshable child and decides when a downward drag may start a pull.
 */
package com.seldato.edu.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that refreshes when pulled down from its top.
 */
public class PullToRefreshGridView extends PullToRefreshView<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		GridView grid = getRefreshableView();
		// Ready when the grid is empty, or when item 0 is shown with its top at or below the top
		// padding; a grid scrolled by even one pixel is not ready.
		return grid.getChildCount() == 0
				|| (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
	}
}
