/*
 * Backs a grid of image file paths, drawing each through ImageDisplayer at a fixed width and
 * height, with a checkbox per cell shown only in edit mode. setEditMode resets a
 * position-to-checked map to false for every current path. Callers flip entries through
 * getCheckedStates, and getSelectedPaths turns the true entries back into paths. Because getView
 * reads the map in edit mode, setEditMode must have filled it for every position before the grid
 * is redrawn.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.image.display.ImageDisplayer;
import com.seldato.edu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CameraImageAdapter extends BaseAdapter {
	private List<String> paths;
	private LayoutInflater inflater;
	private Context context;
	private RelativeLayout.LayoutParams imageParams;
	private boolean editMode = false;
	private List<String> selectedPaths;
	/**
	 * Keys are positions in paths. This class only fills them with false, and callers change the
	 * values.
	 */
	private HashMap<Integer, Boolean> checkedStates;

	public CameraImageAdapter(Context context, List<String> paths, int width, int height) {
		this.context = context;
		this.paths = paths;
		inflater = LayoutInflater.from(context);
		// One LayoutParams object is shared by every cell's ImageView, so all thumbnails get the
		// same size.
		imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = width;
		imageParams.height = height;
		checkedStates = new HashMap<Integer, Boolean>();
		selectedPaths = new ArrayList<String>();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Clearing and refilling on both entering and leaving edit mode starts each session with
		// nothing ticked. With 3 paths the map becomes {0:false, 1:false, 2:false}.
		selectedPaths.clear();
		checkedStates.clear();
		for (int i = 0; i < paths.size(); i++) {
			checkedStates.put(i, false);
		}
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * The same list object is cleared and refilled on each call, so a list returned earlier
	 * changes too. Its order follows HashMap iteration, not necessarily position order.
	 */
	public List<String> getSelectedPaths() {
		Set<Map.Entry<Integer, Boolean>> states = checkedStates.entrySet();
		selectedPaths.clear();
		for (Map.Entry<Integer, Boolean> entry : states) {
			if (entry.getValue()) {
				selectedPaths.add(paths.get(entry.getKey()));
			}
		}
		return selectedPaths;
	}

	public void setPaths(List<String> paths) {
		// Neither redraws nor resizes checkedStates. Run setEditMode or notifyDataSetChanged
		// afterwards.
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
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
		CameraViewHolder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.camera_image_item, null);
			holder = new CameraViewHolder();
			holder.imageView = (ImageView) contentView.findViewById(R.id.imgcamera);
			holder.imageView.setLayoutParams(imageParams);
			holder.checkBox = (CheckBox) contentView.findViewById(R.id.camera_del_cb);
			contentView.setTag(holder);
		} else {
			holder = (CameraViewHolder) contentView.getTag();
		}
		String path = paths.get(position);
		// A new ImageDisplayer is created on each bind.
		ImageDisplayer imageRequester = new ImageDisplayer(context);
		imageRequester.display(holder.imageView, path);
		// Both branches set the checkbox because a recycled cell keeps the checked state and
		// visibility of the item it showed last.
		if (editMode) {
			holder.checkBox.setChecked(checkedStates.get(position));
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.GONE);
		}
		return contentView;
	}

	public class CameraViewHolder {
		public ImageView imageView;
		public CheckBox checkBox;
	}
}
