/*
 * Lays out hot search words as buttons in a grid. Each button gets a SearchHotClickListener that
 * holds this adapter and the button's position. A click stores the word on the VideoSearchActivity
 * and sends message 0 to the handler, which is why those fields are package-visible.
 */
package com.seldato.edu.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.seldato.edu.R;
import com.seldato.edu.VideoSearchActivity;

import java.util.ArrayList;

public class SearchHotAdapter extends BaseAdapter {
	Handler handler;
	VideoSearchActivity activity;
	ArrayList<String> hotWords;
	private LayoutInflater inflater;

	public SearchHotAdapter(Handler handler, VideoSearchActivity activity,
			ArrayList<String> hotWords) {
		this.handler = handler;
		this.hotWords = hotWords;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return hotWords.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the word itself rather than its position.
		return hotWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		HotWordViewHolder holder = null;
		if (contentView == null) {
			holder = new HotWordViewHolder();
			contentView = inflater.inflate(R.layout.search_hot_gv_item, null);
			holder.button = (Button) contentView
					.findViewById(R.id.search_hot_gv_bt);
			contentView.setTag(holder);
		} else {
			holder = (HotWordViewHolder) contentView.getTag();
		}
		holder.button.setText(hotWords.get(position));
		// A new listener is set on every bind, because a recycled button must report its current
		// position rather than an old one.
		holder.button.setOnClickListener(new SearchHotClickListener(this, position));
		return contentView;
	}

	class HotWordViewHolder {
		public Button button;
	}
}
