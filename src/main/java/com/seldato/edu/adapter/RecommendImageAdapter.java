/*
 * Shows recommended task thumbnails in a fixed-size grid. Each getView tags the ImageView with the
 * thumbnail URL and asks ImageLoader for the bitmap. A null result shows the loading drawable, and
 * RecommendThumbCallback later finds the view in gridView by that same tag. Cells recycle through
 * a holder kept in the view's tag.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldato.edu.R;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.TaskInfo;

import java.util.List;

public class RecommendImageAdapter extends BaseAdapter {
	private List<TaskInfo> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Shared by every cell's ImageView so all thumbnails get the width and height passed to the
	 * constructor.
	 */
	private LinearLayout.LayoutParams imageParams;
	/**
	 * Package-visible so RecommendThumbCallback can look up tagged views in it.
	 */
	GridView gridView;

	public RecommendImageAdapter(Context context, List<TaskInfo> items,
			GridView gridView, int width, int height) {
		this.items = items;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = width;
		imageParams.height = height;
	}

	public void setItems(List<TaskInfo> items) {
		// Swaps the reference only. Call notifyDataSetChanged to redraw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the TaskInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		RecommendViewHolder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.recommend_img_item, null);
			holder = new RecommendViewHolder();
			holder.image = (ImageView) contentView.findViewById(R.id.img);
			holder.image.setLayoutParams(imageParams);
			contentView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) contentView.getTag();
		}
		String path = items.get(position).getThumbUrl();
		// Retagging on every bind means a recycled cell answers only to its new URL, so a late
		// callback for the old URL is ignored.
		holder.image.setTag(path);
		Bitmap bitmap = imageLoader.load(path, null, 
				new RecommendThumbCallback(this, path));
		// The placeholder replaces whatever bitmap a recycled cell still shows.
		if (bitmap == null) {
			holder.image.setImageResource(R.drawable.loading);
		} else {
			holder.image.setImageBitmap(bitmap);
		}
		return contentView;
	}

	public class RecommendViewHolder {
		ImageView image;
	}

}
