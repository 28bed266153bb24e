/*
 * Runs a two-page picker inside a pager. A background thread loads the material list into the
 * first grid; a tap on an item fills the second grid with that document's pages; finish hands the
 * page list to the activity. Worker threads report to ListLoadHandler through numbered messages,
 * and the fields are package-visible so that the handler and listeners can share them. Finish does
 * nothing until itemSelected is true.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.adapter.CustomPagerAdapter;
import com.seldato.edu.adapter.PptImageAdapter;
import com.seldato.edu.adapter.RecommendImageAdapter;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.CantScrollPager;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.ui.pull.PullToRefreshGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server's materials of one type: the first page lists them, a tap shows the chosen one's
 * pages on the second, and finish puts the checked pages on the board.
 */
public class FodderListDialog extends Dialog implements View.OnClickListener {
	/**
	 * Both grids use this column count, and the item size is derived from it.
	 */
	private static final int COLUMNS = 4;
	final ScreenCAPActivity activity;
	final String type;
	ApiClient apiClient;
	ListLoadHandler handler;
	LoadingDialog loadingDialog;
	List<TaskInfo> items;
	List<TaskInfo> firstItems;
	/**
	 * Starts as an empty list, so finish has a list even before any document is opened.
	 */
	List<TaskInfo> secondItems = new ArrayList<TaskInfo>();
	TaskInfo currentItem;
	RecommendImageAdapter firstAdapter;
	PptImageAdapter secondAdapter;
	boolean itemSelected;
	CantScrollPager viewPager;
	private int itemWidth, itemHeight;

	public FodderListDialog(ScreenCAPActivity activity, String type) {
		super(activity, R.style.RecommendDialogTheme);
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.materialppt_dialog);
		apiClient = ApiClient.getInstance();
		handler = new ListLoadHandler(this);
		float scale = StorageConfig.peekInstance().getDensity();
		int width = StorageConfig.peekInstance().getScreenWidth();
		// Four columns share the screen width minus three 10 dp gaps, and the height keeps the
		// screen's aspect ratio. At 1280 by 800 px and density 2, the width is (1280 - 60) / 4 =
		// 305 and the height is 800 / 1280 * 305 = 190.
		itemWidth = (int) ((width - (COLUMNS - 1) * 10 * scale) / COLUMNS);
		itemHeight = (int) ((float) StorageConfig.peekInstance().getScreenHeight() / width * itemWidth);
		findViewById(R.id.mat_ppt_cancel).setOnClickListener(this);
		findViewById(R.id.mat_ppt_finish).setOnClickListener(this);
		LayoutInflater inflater = getLayoutInflater();
		View first = inflater.inflate(R.layout.pptimage1, null);
		View second = inflater.inflate(R.layout.pptimage2, null);
		GridView grid = ((PullToRefreshGridView) first.findViewById(R.id.ppt_image1)).getRefreshableView();
		firstAdapter = new RecommendImageAdapter(activity, new ArrayList<TaskInfo>(), grid, itemWidth, itemHeight);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(firstAdapter);
		grid.setOnItemClickListener(new ListItemClickListener(this, inflater, second));
		viewPager = (CantScrollPager) findViewById(R.id.view_pager_ppt);
		viewPager.setOnPageChangeListener(new ViewPagerScrollListener(this));
		CustomPagerAdapter pages = new CustomPagerAdapter();
		pages.setViews(Arrays.asList(first, second));
		viewPager.setAdapter(pages);
		loadingDialog = new LoadingDialog(activity, R.string.image_load);
		// The loading dialog is shown before the list thread starts.
		loadingDialog.show();
		new ListLoadThread(this).start();
	}

	/** Shows the pages of the material docId on the second page. */
	final void initSecondPage(LayoutInflater inflater, View view, final int docId) {
		GridView grid = ((PullToRefreshGridView) view.findViewById(R.id.ppt_image2)).getRefreshableView();
		// A new list and adapter replace the previous document's, so pages from an earlier tap do
		// not carry over.
		secondItems = new ArrayList<TaskInfo>();
		secondAdapter = new PptImageAdapter(activity, secondItems, grid, itemWidth, itemHeight);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(secondAdapter);
		grid.setOnItemClickListener(new ItemCheckToggler(this));
		// Switches to the second page and shows the loading dialog before the fetch. Message 4 is
		// sent at once.
		viewPager.setCurrentItem(1);
		loadingDialog.show();
		handler.sendEmptyMessage(4);
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject answer = new JSONObject(apiClient.getDocImages(docId));
					// A result other than "1" is treated as an empty page list, which leads to
					// message 6 instead of 5.
					JSONArray data = "1".equals(answer.getString("result")) ? answer.getJSONArray("data") : new JSONArray();
					List<TaskInfo> pages = new ArrayList<TaskInfo>();
					for (int i = 0; i < data.length(); i++) {
						TaskInfo page = new TaskInfo();
						page.setThumbUrl(data.getJSONObject(i).getString("simg"));
						page.setImageUrl(data.getJSONObject(i).getString("img"));
						pages.add(page);
					}
					// secondItems is replaced only after every page is parsed. An exception leaves
					// the empty list set above in place and sends 3.
					secondItems = pages;
					handler.sendEmptyMessage(pages.isEmpty() ? 6 : 5);
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mat_ppt_cancel) {
			// On the pages view, cancel steps back to the list; only on the list does it close the
			// dialog.
			if (viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem(0);
			} else {
				dismiss();
			}
		} else if (itemSelected) {
			// The static flag is set before the pages are handed over.
			ScreenCAPActivity.materialSelected = true;
			activity.addMaterialImages(secondItems);
			dismiss();
		} else {
			// Finish with nothing selected only shows a hint.
			Toast.makeText(activity, R.string.select_image, Toast.LENGTH_SHORT).show();
		}
	}
}
