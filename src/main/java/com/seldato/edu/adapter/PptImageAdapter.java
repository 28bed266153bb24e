/*
 * Shows task thumbnails in a grid with a checkbox per cell, and removes checked tasks on request.
 * getView asks ImageLoader for each thumbnail URL, showing a loading drawable while no bitmap is
 * returned. It tags the ImageView with that URL so PptThumbCallback can find it in gridView later.
 * Checkboxes display each TaskInfo's own selected flag, while removeSelectedItems reads
 * checkedStates. Nothing in this class fills checkedStates; callers write it through
 * getCheckedStates.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldato.edu.R;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PptImageAdapter extends BaseAdapter {
	private List<TaskInfo> items;
	private LayoutInflater inflater;
	/**
	 * Shared by every cell's ImageView so all thumbnails have the same width and height.
	 */
	private RelativeLayout.LayoutParams imageParams;
	private ImageLoader imageLoader;
	private List<TaskInfo> selectedItems;
	private HashMap<Integer, Boolean> checkedStates;
	/**
	 * Package-visible so PptThumbCallback can search it for the tagged ImageView.
	 */
	GridView gridView;

	public PptImageAdapter(Context context, List<TaskInfo> items, 
			GridView gridView, int width, int height) {
		this.items = items;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		imageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = width;
		imageParams.height = height;
		checkedStates = new HashMap<Integer, Boolean>();
		imageLoader = new ImageLoader();
		selectedItems = new ArrayList<TaskInfo>();
	}

	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * All checked tasks are collected first and removed afterward, because removing while scanning
	 * by index would shift the later indexes. Example: items [A,B,C] with states {0:true, 2:true}
	 * collects [A,C] and leaves [B]. Removal goes by equals on the caller's own list, which is
	 * changed in place and returned. Neither checkedStates nor the view is refreshed here.
	 */
	public List<TaskInfo> removeSelectedItems() {
		Set<Map.Entry<Integer, Boolean>> states = checkedStates.entrySet();
		selectedItems.clear();
		for (Map.Entry<Integer, Boolean> entry : states) {
			if (entry.getValue()) {
				selectedItems.add(items.get(entry.getKey()));
			}
		}
		for (int i = 0; i < selectedItems.size(); i++) {
			items.remove(selectedItems.get(i));
		}
		return items;
	}

	public void setItems(List<TaskInfo> items) {
		// Swaps the reference only, without redrawing.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		PptViewHolder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.ppt_image_item, null);
			holder = new PptViewHolder();
			holder.image = (ImageView) contentView.findViewById(R.id.imgppt);
			holder.image.setLayoutParams(imageParams);
			holder.checkBox = (CheckBox) contentView.findViewById(R.id.ppt_del_cb);
			contentView.setTag(holder);
		} else {
			holder = (PptViewHolder) contentView.getTag();
		}
		TaskInfo taskInfo = items.get(position);
		String path = taskInfo.getThumbUrl();
		// The tag ties this view to the URL. Once the cell is rebound to another task, a late
		// callback for the old URL no longer finds it.
		holder.image.setTag(path);
		Bitmap bitmap = imageLoader.load(path, null, 
				new PptThumbCallback(this, path));
		// The placeholder is set explicitly so a recycled cell drops the previous task's bitmap.
		if (bitmap == null) {
			holder.image.setImageResource(R.drawable.loading);
		} else {
			holder.image.setImageBitmap(bitmap);
		}
		// Always made visible and set from the task, so a recycled cell never shows another task's
		// state.
		holder.checkBox.setVisibility(View.VISIBLE);
		if (taskInfo.getSelected()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return contentView;
	}

	public class PptViewHolder {
		public ImageView image;
		public CheckBox checkBox;
	}
}
