/*
 * On click, stores the hot word at its position as the activity's selected subject, then queues
 * message 0 on the adapter's handler. The handler therefore runs after the subject is set.
 */
package com.seldato.edu.adapter;

import android.view.View;

 class SearchHotClickListener implements View.OnClickListener{
	final SearchHotAdapter adapter;
	
     private final int position;

     SearchHotClickListener(SearchHotAdapter searchhotadapter, int position)
     {
         adapter = searchhotadapter;
         this.position = position;
     }

     @Override
     public void onClick(View view)
     {
         adapter.activity.setSelectedSubject(adapter.hotWords.get(position));
         adapter.handler.sendEmptyMessage(0);
     }
}
