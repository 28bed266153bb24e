/*
 * Backs a grid of video entries held as AppSettings, each cell showing a thumbnail, a title, a
 * short creation-time text and a more button. getCount tells the handler whether the list is
 * empty. getView binds each cell and wires its more button to a VideoClickListener, which reads
 * this adapter's handler, videos, activity and moreButtonsByPosition. Thumbnails come from
 * ImageLoader with a VideoThumbCallback when there is no network, and otherwise from
 * ImageDisplayer. setEditMode resets a position-to-checked map, and getSelectedVideos turns that
 * map back into entries.
 */
package com.seldato.edu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.display.ImageDisplayer;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.R;
import com.seldato.edu.VideoSearchActivity;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoMineAdapter extends BaseAdapter {
	Handler handler;
	List<AppSettings> videos;
	Activity activity;
	private ImageLoader imageLoader;
	/**
	 * Written on every bind with the button bound last. Nothing in this class reads it.
	 */
	ImageView lastMoreView;
	GridView gridView;
	private LayoutInflater inflater;
	private RelativeLayout.LayoutParams imageParams;
	private boolean editMode = false;
	private ImageDisplayer imageRequester;
	private List<AppSettings> selectedVideos;
	/**
	 * Keys are positions in videos, filled with false by setEditMode. Callers change the values
	 * through getCheckedStates.
	 */
	private HashMap<Integer, Boolean> checkedStates;

	/**
	 * Keeps the first more button bound at each position and never replaces it. With recycling, a
	 * stored view may now show another video, so VideoClickListener matches by tag rather than by
	 * key.
	 */
	public Map<Integer, ImageView> moreButtonsByPosition = new HashMap<Integer, ImageView>();

	public VideoMineAdapter(Handler handler, Activity activity, List<AppSettings> videos, 
			GridView gridView, int width, int height) {
		this.gridView = gridView;
		this.handler = handler;
		this.activity = activity;
		this.videos = videos;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader();
		imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.width = width;
		imageParams.height = height;
		imageRequester = new ImageDisplayer(activity);
		selectedVideos = new ArrayList<AppSettings>();
		checkedStates = new HashMap<Integer, Boolean>();
	}
	
	/**
	 * Entering or leaving edit mode resets every position to unchecked and redraws. With 4 videos
	 * the map becomes {0:false, 1:false, 2:false, 3:false}.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selectedVideos.clear();
		checkedStates.clear();
		for (int i = 0; i < videos.size(); i++) {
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
	 * The same list is cleared and refilled on each call, so a list returned earlier changes too.
	 * Its order follows HashMap iteration.
	 */
	public List<AppSettings> getSelectedVideos() {
		Set<Map.Entry<Integer, Boolean>> states = checkedStates.entrySet();
		selectedVideos.clear();
		for (Map.Entry<Integer, Boolean> entry : states) {
			if (entry.getValue()) {
				selectedVideos.add(videos.get(entry.getKey()));
			}
		}
		return selectedVideos;
	}

	/**
	 * The list view may call getCount many times, and each call sends the empty or non-empty
	 * message again, so the handler sees repeats.
	 */
	@Override
	public int getCount() {
		// Tells the handler whether the list is empty
		if (videos.size() < 1)
			handler.sendEmptyMessage(VideoActivity.MSG_SHOW_NO_DRAFT);
		else
			handler.sendEmptyMessage(VideoActivity.MSG_HIDE_NO_DRAFT);
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the AppSettings entry itself.
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		VideoViewHolder holder = null;
		if (contentView == null) {
			holder = new VideoViewHolder();
			contentView = inflater.inflate(R.layout.video_mine_item, null);
			holder.thumb = (ImageView) contentView.findViewById(R.id.video_img);
			holder.thumb.setLayoutParams(imageParams);
			holder.titleView = (TextView) contentView
					.findViewById(R.id.video_title);
			holder.timeView = (TextView) contentView
					.findViewById(R.id.rec_time);
			holder.moreView = (ImageView) contentView
					.findViewById(R.id.video_more);
			contentView.setTag(holder);
		} else {
			holder = (VideoViewHolder) contentView.getTag();
		}
		// On the search screen the more button is hidden and disabled, so VideoClickListener never
		// runs there.
		if (activity instanceof VideoSearchActivity) {
			holder.moreView.setVisibility(View.INVISIBLE);
			holder.moreView.setEnabled(false);
		}
		if (!moreButtonsByPosition.containsKey(position)) {
			moreButtonsByPosition.put(position, holder.moreView);
		}
		// The title is set first, and an empty title is then replaced by the draft label.
		holder.titleView.setText(videos.get(position).getTitle());
		// 草稿箱
		if ("".equals(videos.get(position).getTitle())) {
			holder.titleView.setText(R.string.my_draft);
		}
		// Only the characters at indexes 5 to 9 are shown.
		String encodeString = videos.get(position).getCreateTime();
		// Shows the five characters at indexes 5 to 9. getCreateTime must return at least 10
		// characters.
		holder.timeView.setText(encodeString.subSequence(5, 10));
		// Local thumbnail: personal dir + getFolder() + separator + "screenshot.pdt".
		String thumbUrl = StorageConfig.peekInstance().getPersonalDir()
				+ videos.get(position).getFolder() + File.separator
				+ "screenshot" + ".pdt";
		String imgPath = videos.get(position).getScreenshotS();
		// VideoClickListener matches the more button by thumbUrl. VideoThumbCallback finds the
		// thumbnail by imgPath, or by thumbUrl when it has none (the thumbnail comes first).
		holder.moreView.setTag(thumbUrl);
		String thumbTag = "".equals(imgPath) ? thumbUrl : imgPath;
		holder.thumb.setTag(thumbTag);
		// Offline, ImageLoader receives both the screenshot path and the local file path. A null
		// return shows the loading drawable until VideoThumbCallback finds the view by thumbTag.
		if (!CommonUtils.isNetworkConnected(activity)) {
			Bitmap bitmap = imageLoader.load(imgPath, thumbUrl,
					new VideoThumbCallback(this, thumbTag));
			if (bitmap == null) {
				holder.thumb.setImageResource(R.drawable.loading);
			} else {
				holder.thumb.setImageBitmap(bitmap);
			}
		} else {
			// Online with a screenshot path, ImageDisplayer loads that path. Without one, it
			// displays the local file, and any exception falls back to the loading drawable.
			if (CommonUtils.isNetworkConnected(activity)
					&& !"".equals(imgPath)) {
				imageRequester.display(holder.thumb, imgPath);
			} else {
				try {
					imageRequester.display(holder.thumb, thumbUrl);
				} catch (Exception e) {
					holder.thumb.setImageResource(R.drawable.loading);
				}
			}
		}
		// The listener is replaced on each bind so a recycled button reports its new position and
		// path.
		lastMoreView = holder.moreView;
		lastMoreView.setOnClickListener(new VideoClickListener(this, position,
				thumbUrl));
		return contentView;
	}

	class VideoViewHolder {
		public ImageView thumb;
		public TextView titleView;
		public TextView timeView;
		public ImageView moreView;
	}

}
