/*
 * Feeds a dropdown with one text row per SubjectNode, showing its subtitle. Row views are recycled
 * through a holder kept in each view's tag.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.model.SubjectNode;

import java.util.List;

public class KnowDropdownAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, and it is never replaced after construction.
	 */
	private List<SubjectNode> items;
	private LayoutInflater inflater;

	public KnowDropdownAdapter(Context context, List<SubjectNode> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the SubjectNode, so selection handlers
		// must index into their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		KnowViewHolder holder = null;
		// Inflating only when nothing is recycled limits findViewById to once per row view.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.know_dropdown_item, null);
			holder = new KnowViewHolder();
			holder.textView = (TextView) contentView.findViewById(R.id.know_tv);
			contentView.setTag(holder);
		} else {
			holder = (KnowViewHolder) contentView.getTag();
		}
		holder.textView.setText(items.get(position).getSubtitle());
		return contentView;
	}

	public class KnowViewHolder {
		TextView textView;
	}
}
