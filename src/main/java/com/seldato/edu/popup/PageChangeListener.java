/*
 * Locks the pager's own scrolling while the user drags and unlocks it once scrolling comes to
 * rest.
 */
package com.seldato.edu.popup;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MaterialPdfDialog dialog;

	PageChangeListener(MaterialPdfDialog dialog){
		super();
		this.dialog = dialog;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// 0 and 1 are ViewPager's idle and dragging states; 2 (settling) leaves the setting
		// unchanged.
		switch(state){
		case 0 :
			dialog.pager.setCanScroll(true);
			break;
		case 1:
			dialog.pager.setCanScroll(false);
		}
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		
	}

}
