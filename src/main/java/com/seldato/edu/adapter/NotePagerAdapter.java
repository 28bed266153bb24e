/*
 * Pages through note images given as file paths. Each bitmap is decoded when the pager asks for
 * its page, and the view is removed when the page is destroyed. setPaths must run before the pager
 * calls getCount, since paths starts out null. When the adapter is built with the pager, the first
 * landscape bitmap decoded changes the pager's layout once.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;
import java.util.List;

public class NotePagerAdapter extends PagerAdapter {
	/**
	 * The application context is used so the ImageViews created here hold no Activity.
	 */
	private Context appContext;
	private List<String> paths;
	private ViewPager viewPager;
	private boolean layoutAdjusted;

	public NotePagerAdapter(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public NotePagerAdapter(Context context, ViewPager viewPager) {
		appContext = context.getApplicationContext();
		this.viewPager = viewPager;
	}

	public void setPaths(List<String> paths) {
		if (paths == null) {
			// A null argument becomes an empty list, so getCount returns 0.
			this.paths = new ArrayList<String>();
		} else {
			this.paths = paths;
		}
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView returned by instantiateItem.
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(appContext);
		// A failed decode, including OutOfMemoryError, is only logged. The empty ImageView is
		// still added and returned, so the page still exists.
		try {
			Bitmap bitmap = BitmapUtil.decodeBitmap(paths.get(position), false);
			iv.setImageBitmap(bitmap);
			// A landscape image resizes the pager once
			if (bitmap.getWidth() > bitmap.getHeight()) {
				// layoutAdjusted is never reset, so later landscape images leave the pager
				// unchanged. A height of 0 with weight 3 lets a LinearLayout parent size the pager
				// by weight.
				if (viewPager != null && !layoutAdjusted) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 0);
					params.weight = 3f;
					params.leftMargin = StorageConfig.peekInstance().dpToPx(0.0F);
					params.rightMargin = StorageConfig.peekInstance().dpToPx(0.0F);
					viewPager.setLayoutParams(params);
					layoutAdjusted = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		((ViewPager) container).addView(iv, 0);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem added.
		container.removeView((View) object);
	}
}
