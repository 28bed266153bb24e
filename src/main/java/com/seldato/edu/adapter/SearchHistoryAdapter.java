/*
 * Lists search history strings as text rows, recycling row views through a holder kept in each
 * view's tag. The handler, activity and list are package-visible so HistoryClickListener can read
 * them when a row is clicked. Each bind gives the row a new listener for its current position.
 */
package com.seldato.edu.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.VideoSearchActivity;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
	
	ArrayList<String> history;
	Handler handler;
	VideoSearchActivity activity;
	
	private LayoutInflater inflater;
	
	public SearchHistoryAdapter(
				  Handler handler,
				  VideoSearchActivity activity,
				  ArrayList<String> history){
		this.handler = handler;
		this.history = history;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		
	}
	
	public int getCount() {
		return history.size();
	}
	
	public Object getItem(int position) {
		return history.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		
		if(convertView == null){
			holder = new HistoryViewHolder();
			
			// Inflated without a parent, so layout params on the item layout's root are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.search_histroy_list_item, null);
			holder.text = (TextView)convertView.findViewById(R.id.search_histroy_list_tv);

			convertView.setTag(holder);
		}else{
			holder = (HistoryViewHolder)convertView.getTag();
		}
		holder.text.setText(history.get(position));
		
		// The listener is replaced on every bind, so a recycled row never keeps the position of
		// the row it showed before.
		convertView.setOnClickListener(new HistoryClickListener(this,position));
		
		return convertView;
	}
	
	class HistoryViewHolder{
		public TextView text;
	}
	
}
