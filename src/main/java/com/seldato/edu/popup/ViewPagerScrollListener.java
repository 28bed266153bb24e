/*
 * Turns paging of FodderListDialog's viewPager off during a drag and back on when scrolling stops;
 * page selection and scroll offsets are ignored.
 */
package com.seldato.edu.popup;

import android.support.v4.view.ViewPager;

class ViewPagerScrollListener implements ViewPager.OnPageChangeListener {
    final FodderListDialog owner;

    ViewPagerScrollListener(FodderListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // IDLE turns scrolling back on and DRAGGING turns it off; the settling state changes
            // nothing.
            case ViewPager.SCROLL_STATE_IDLE:
                owner.viewPager.setCanScroll(true);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                owner.viewPager.setCanScroll(false);
                break;
        }
    }
}
