/*
 * Shows a saved note's page images in a ViewPager, with a page counter, previous and next buttons,
 * and a share menu. onCreate reads the note record from the intent, builds the page paths from its
 * comma-joined image names inside its folder, and hands them to the pager adapter. onPageSelected
 * keeps the counter current. Both the back button and the back key go through back, so the caller
 * gets the same result either way.
 */
package com.seldato.edu.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.adapter.NotePagerAdapter;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.popup.NoteSharePopup;
import com.seldato.edu.storage.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a note (extra NOTE) page by page, with its share and edit menu. Going back answers
 * RESULT_OK with isNoteRecorde, so the list shows the notes.
 */
public class NotePlayerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private AppSettings note;
	private ViewPager pager;
	private TextView pageNumber;
	private NoteSharePopup menu;
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_player);
		note = (AppSettings) getIntent().getSerializableExtra("NOTE");
		String folder = StorageConfig.peekInstance().getPersonalDir() + note.getFolder() + File.separator;
		List<String> pages = new ArrayList<String>();
		// String.valueOf turns a null name list into the text "null", which the check below drops.
		// A note with no pages therefore gives an empty pager instead of an exception.
		for (String name : String.valueOf(note.getNoteImages()).split(",")) {
			if (!name.isEmpty() && !"null".equals(name)) {
				pages.add(folder + name);
			}
		}
		pageCount = pages.size();
		((TextView) findViewById(R.id.note_name_tv)).setText(note.getTitle());
		pageNumber = (TextView) findViewById(R.id.note_num);
		pager = (ViewPager) findViewById(R.id.note_viewPager);
		NotePagerAdapter adapter = new NotePagerAdapter(this, pager);
		adapter.setPaths(pages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// Sets the counter for the first page right away, since only later page changes reach the
		// listener.
		onPageSelected(0);
		for (int id : new int[] { R.id.note_back, R.id.note_more, R.id.pre_btn, R.id.next_btn }) {
			findViewById(id).setOnClickListener(this);
		}
		menu = new NoteSharePopup(this, getWindowManager().getDefaultDisplay().getWidth());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.note_back:
			back();
			break;
		case R.id.note_more:
			menu.show((ImageView) v, pager.getCurrentItem(), note);
			break;
		case R.id.pre_btn:
			// ViewPager keeps the index within its page range, so previous on the first page, or
			// next on the last, leaves the page where it is.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			break;
		case R.id.next_btn:
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		pageNumber.setText(getString(R.string.note_play_pages, position + 1, pageCount));
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void back() {
		setResult(RESULT_OK, new Intent().putExtra("isNoteRecorde", true));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
