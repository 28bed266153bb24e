/*
 * Shows a list of TitledPair entries, one text row each displaying the pair's key. Row views are
 * recycled through a holder stored in each view's tag.
 */
package com.seldato.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.model.TitledPair;

import java.util.List;

public class BluetoothListAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, so changes the caller makes to it appear after the list
	 * view refreshes.
	 */
	private List<TitledPair> devices;
	private LayoutInflater inflater;

	public BluetoothListAdapter(Context context, List<TitledPair> devices) {
		this.devices = devices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the TitledPair, so callers look the entry
		// up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Delegates to BaseAdapter, which leaves every row enabled.
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		BluetoothViewHolder holder = null;
		// A null view means there is no row to recycle. One is inflated, and its TextView is
		// cached in a holder so later reuse skips findViewById.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.bluetooth_line_item, null);
			holder = new BluetoothViewHolder();
			holder.nameView = (TextView) contentView
					.findViewById(R.id.bluetooth_name);
			contentView.setTag(holder);
		} else {
			holder = (BluetoothViewHolder) contentView.getTag();
		}
		TitledPair tp = devices.get(position);
		holder.nameView.setText(tp.getKey());
		return contentView;
	}

	public class BluetoothViewHolder {
		TextView nameView;
	}
}
