/*
 * Handles a click on one search history row by passing that row's history string to the activity
 * as the selected grade, then sending message 1 through the adapter's handler.
 */
package com.seldato.edu.adapter;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	private final int position;
	final SearchHistoryAdapter adapter;
	
	HistoryClickListener(SearchHistoryAdapter searchHistoryAdapter,int position) {
		this.adapter = searchHistoryAdapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		adapter.activity.setSelectedGrade(adapter.history.get(position));
		adapter.handler.sendEmptyMessage(1);
	}
}
