/*
 * Two-page dialog for picking images out of documents: page 0 is a grid of documents, page 1 a
 * grid of one document's images. DocLoadThread and ImageLoader write their results into this
 * dialog's package-visible fields and post codes 1 to 7 to uiHandler, which applies them on the
 * thread that built the dialog. Tapping a document calls initSecondPage, which starts the image
 * load and moves the pager to page 1. The finish button hands the selected images to
 * ScreenCAPActivity.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.adapter.CustomPagerAdapter;
import com.seldato.edu.adapter.PptImageAdapter;
import com.seldato.edu.adapter.RecommendImageAdapter;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.CantScrollPager;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.ui.pull.PullToRefreshGridView;
import com.seldato.edu.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialPdfDialog extends Dialog implements android.view.View.OnClickListener{
	
	private PullToRefreshGridView firstRefreshGrid;
	private PullToRefreshGridView secondRefreshGrid;
	
	private GridView firstGrid;
	private GridView secondGrid;
	
	/**
	 * Shared with the loaders and UiHandler. docsForPage1 is what page 0 shows after code 2;
	 * imagesForPage2 is what page 1 shows after code 5 and what CheckItemClickListener indexes.
	 */
	List<TaskInfo> docsForPage1;
	List<TaskInfo> imagesForPage2;
	
	private LinearLayout cancelButton;
	private LinearLayout finishButton;
	
	RecommendImageAdapter docAdapter;
	PptImageAdapter imageAdapter;
	
	/**
	 * grid item's bitmap size
	 */
	private float scale = 1.0f;
	/**
	 * Cell size is computed in onCreate from the screen size, with 10 dp of spacing between
	 * columns.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int columns = 4;
	
	protected TaskInfo docItem;
	private List<TaskInfo> parsedItems;
	protected TaskInfo imageItem;
	List<TaskInfo> docItems;
	
	ScreenCAPActivity activity;
	CantScrollPager pager;
	ApiClient apiClient;
	
	private CustomPagerAdapter pagerAdapter;
	/**
	 * Each flag is set before its loader starts and keeps that loader's loop body running; the
	 * loaders and UiHandler clear it.
	 */
	boolean loadingDocs = false;
	boolean loadingImages = false;
	private int requestPage = 0;
	
	Handler uiHandler;
	LoadingDialog loadingDialog;
	
	/**
	 * These values match the cases UiHandler switches on.
	 */
	private final int codeStart                   = 1;
	private final int codeDocsReady               = 2;
	private final int codeError                   = 3;
	private final int codeClearImages             = 4;
	private final int codeImagesReady             = 5;
	private final int codeNoImages                = 6;
	private final int codeNoDocs                  = 7;
	
	private List<View> pageViews;
	/**
	 * user has selected an image
	 */
	boolean imageSelected = false;
	
	/**
	 * Built with the dialog, and a Thread can be started only once, so this dialog fetches its
	 * document list at most once.
	 */
	Thread docThread = new DocLoadThread(this);
	
	public MaterialPdfDialog(ScreenCAPActivity activity, String title) {
		super(activity,R.style.RecommendDialogTheme);
		uiHandler = new UiHandler(this);
		this.activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.materialpdf_dialog);
		setCanceledOnTouchOutside(false);
		scale = StorageConfig.peekInstance().getDensity();
		int width = StorageConfig.peekInstance().getScreenWidth();
		int height = StorageConfig.peekInstance().getScreenHeight();
		// Example: width 1080, height 1920, density 3.0 gives (1080 - 90) / 4 = 247 px wide and
		// 1920/1080 × 247 = 439 px high.
		itemWidth = (int)((width - (columns-1)*10*scale)/columns);
		itemHeight = (int)(((float)height/width) * itemWidth);
		apiClient = ApiClient.getInstance();
		// With no network only a toast is shown: no document request is made and no loading dialog
		// is created.
		if(!CommonUtils.isNetworkConnected(activity)){
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
		}else{
			loadingDocs = true;
			// The dialog is made here, on the UI thread; the loader only closes it.
			loadingDialog = new LoadingDialog(activity, R.string.image_load);
			loadingDialog.show();
			docThread.start();
		}
		cancelButton = (LinearLayout) findViewById(R.id.mat_pdf_cancel);
		cancelButton.setOnClickListener(this);
		finishButton = (LinearLayout) findViewById(R.id.mat_pdf_finish);
		finishButton.setOnClickListener(this);
		// pager must be found before initPages, because initPageListener attaches its listener to
		// it.
		pager = (CantScrollPager) findViewById(R.id.view_pager_ppt);
		initPages();
		pagerAdapter = new CustomPagerAdapter();
		pagerAdapter.setViews(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
	}
	
	
	private void initPages(){
		initPageListener();
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// view2 stays empty until initSecondPage fills it, which is why ImageItemClickListener is
		// given it.
		View view1 = inflater.inflate(R.layout.pptimage1, null);
		View view2 = inflater.inflate(R.layout.pptimage2, null);
		firstRefreshGrid = (PullToRefreshGridView) view1.findViewById(R.id.ppt_image1);
		firstGrid = firstRefreshGrid.getRefreshableView();
		docsForPage1 = new ArrayList<TaskInfo>();
		docAdapter = new RecommendImageAdapter(activity,docsForPage1,firstGrid,itemWidth,itemHeight);
		firstGrid.setNumColumns(columns);
		firstGrid.setAdapter(docAdapter);
		firstGrid.setOnItemClickListener(new ImageItemClickListener(this,inflater,view2));
		pageViews.add(view1);
		pageViews.add(view2);
	}
	
	private void initPageListener(){
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	/**
	 * Requests once: every outcome posts code 3, 5 or 6 and clears loadingImages, here and in
	 * UiHandler.
	 */
	private class ImageLoader implements Runnable{

		@Override
		public void run() {
			uiHandler.sendEmptyMessage(codeClearImages);
			// As with DocLoadThread, the body runs once because loadingImages is cleared at its
			// end.
			while(loadingImages){
				try{
					// Nothing is kept from an earlier document.
					parsedItems = null;
					// requestPage carries the document id stored by startImageLoad.
					String jsonString = apiClient.getDocImages(requestPage);
					if(jsonString != null){
						JSONObject tempObject = new JSONObject(jsonString);
						if("1".equals(tempObject.getString("result"))){
							parsedItems = new ArrayList<TaskInfo>();
							JSONArray tempArray = tempObject.getJSONArray("data");
							for(int i = 0 , size = tempArray.length(); i< size; i++){
								tempObject = tempArray.getJSONObject(i);
								imageItem = new TaskInfo();
								imageItem.setThumbUrl(tempObject.getString("simg"));
								imageItem.setImageUrl(tempObject.getString("img"));
								parsedItems.add(imageItem);
							}
						}
					}
					if(parsedItems != null && parsedItems.size() > 0){
						imagesForPage2 = parsedItems;
						uiHandler.sendEmptyMessage(codeImagesReady);
					}else{
						uiHandler.sendEmptyMessage(codeNoImages);
					}
				}catch(Exception e){
					uiHandler.sendEmptyMessage(codeError);
					e.printStackTrace();
				}
				loadingImages = false;
			}
		}		
	}
	
	final void initSecondPage(LayoutInflater inflater, View view,int docId){
		//log uncaught exception
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionLogger(this));
		startImageLoad(docId);
		pager.setCurrentItem(1);
		secondRefreshGrid = (PullToRefreshGridView) view.findViewById(R.id.ppt_image2);
		secondGrid = secondRefreshGrid.getRefreshableView();
		// A fresh list and adapter replace those of any document opened earlier.
		imagesForPage2 = new ArrayList<TaskInfo>();
		imageAdapter = new PptImageAdapter(activity,imagesForPage2,secondGrid,itemWidth,itemHeight);
		secondGrid.setAdapter(imageAdapter);
		secondGrid.setOnItemClickListener(new CheckItemClickListener(this));
	}
	
	private void startImageLoad(int docId){
		// Both fields are set before start(), so the new thread sees them on its first read.
		requestPage = docId;
		loadingImages = true;
		new Thread(new ImageLoader()).start();
	}
	
	@Override
	public void onClick(View view) {
		if (ClickDebouncer.allowClick(view)){
			switch(view.getId()){
				case R.id.mat_pdf_cancel:
					imageSelected = false;
					// Cancel on page 1 goes back to the document list; only on page 0 does it
					// close the dialog.
					if(pager.getCurrentItem() == 1){
						pager.setCurrentItem(0);
					}else{
						dismiss();
					}
					break;
				case R.id.mat_pdf_finish:
					// imageSelected turns true as soon as a document is tapped and false on
					// cancel. Finish then takes whatever removeSelectedItems returns from the
					// page-1 adapter.
					if(imageSelected){
						ScreenCAPActivity.materialSelected = true;
						List<TaskInfo> selectedItems = imageAdapter.removeSelectedItems();
						activity.addMaterialImages(selectedItems);
						dismiss();
					}else{
						Toast.makeText(activity, R.string.select_image, Toast.LENGTH_SHORT).show();
					}
					break;
					default:break;
			}
		}
	}
	
	/**
	 * This only stops a document load whose loop has not yet begun; a request already under way
	 * still completes.
	 */
	public void stopLoadingDocs(){
		loadingDocs = false;
	}
}
