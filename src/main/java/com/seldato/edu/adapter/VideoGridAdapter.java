/*
 * Binds a list of video settings to grid rows of thumbnail, title, date and a more button, and
 * hides the button when the activity is a VideoSearchActivity. Thumbnails come from the screenshot
 * url only when the network is up and the url is non-empty; in every other case the local
 * screenshot file is used. Edit mode keeps a position-to-selected map that callers fill through
 * getSelection and read back as videos through getSelectedVideos. Each count query sends message
 * 21 for an empty list, or 22 otherwise, through the handler.
 */
package com.seldato.edu.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 视频列表展示适配器
 * 
 * 
 */
public class VideoGridAdapter extends BaseAdapter {
	
	Activity activity;
	private LayoutInflater inflater;
	private RelativeLayout.LayoutParams layoutParams;
	private List<AppSettings> videos;

	Handler handler;
	private ImageView currentImage;
	
	private com.image.display.ImageDisplayer imageLoader;
	
	private ImageLoader imageCache; 
	private GridView gridView;
	private List<AppSettings> selectedVideos;
	private boolean editMode = false;
	/**
	 * Maps each position to a selected flag; the flag is reset to false for each current position
	 * whenever setEditMode runs.
	 */
	private HashMap<Integer,Boolean> selection;
	
	/**
	 * Clears both the selection and the selected list, then redraws. Rows added later have no
	 * entry until the next call.
	 */
	public void setEditMode( boolean editMode ){
		this.editMode = editMode;
		
		selectedVideos.clear();
		selection.clear();
		
		for(int i = 0; i < videos.size(); i++ ){
			selection.put(i, false);
		}
		
		notifyDataSetChanged();
	}
	
	public boolean getEditMode(){
		return editMode;
	}
	
	public HashMap<Integer,Boolean> getSelection(){
		return selection;
	}
	
	/**
	 * Returns the same list instance rebuilt from the selection map, in HashMap order rather than
	 * position order.
	 */
	public List<AppSettings> getSelectedVideos(){
		
		selectedVideos.clear();
		for( Map.Entry<Integer,Boolean> entry: selection.entrySet()){
			if( entry.getValue() ){
				selectedVideos.add(videos.get(entry.getKey()));
			}
		}
		
		return selectedVideos;
	}
	
    public VideoGridAdapter(Handler handler,Activity activity,
    			 List<AppSettings> videos,GridView gridView,
    			 int width,int height) {
        
    	this.handler = handler;
    	this.activity = activity;
        this.videos = videos;
        this.gridView = gridView;
        
        inflater = LayoutInflater.from(activity);
        
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        
        imageLoader = new com.image.display.ImageDisplayer(activity);
        
        imageCache = new ImageLoader();
        
        selectedVideos = new ArrayList<AppSettings>();
        selection = new HashMap<Integer,Boolean>();
    }

    /**
     * The list calls this whenever it needs the size, so message 21 or 22 can be sent many times
     * in a row.
     */
    public int getCount() {
    	if(videos.size()<1){
    		handler.sendEmptyMessage(21);
    	} else {
    		handler.sendEmptyMessage(22);
    	}
    	
        return videos.size();
    }

    /**
     * Returns the position, not the video object.
     */
    public Object getItem(int position) {
    	return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	MineViewHolder holder = null;

    	if(convertView == null){
    		holder = new MineViewHolder();
    	
    		convertView = inflater.inflate(R.layout.video_mine_item, null);
    		holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_img);
    		holder.thumbnail.setLayoutParams(layoutParams);
    		holder.title = (TextView)convertView.findViewById(R.id.video_title);
    		holder.time = (TextView)convertView.findViewById(R.id.rec_time);
    		holder.moreButton = (ImageView) convertView.findViewById(R.id.video_more);
    		// Set only when the row is inflated. Since this adapter's activity never changes,
    		// recycled rows keep the hidden, disabled button.
    		if( activity instanceof VideoSearchActivity ){
    			holder.moreButton.setVisibility(View.INVISIBLE);
    			holder.moreButton.setEnabled(false);
    		}
    		
    		convertView.setTag(holder);
    	}else{
    		holder = (MineViewHolder)convertView.getTag();
    	}
    	
    	// The first button bound to a position stays in the map for MoreClickListener to find;
    	// later binds of that position do not replace it.
    	if( !imageViews.containsKey(position)){
    		imageViews.put(position, holder.moreButton);
    	}

    	holder.title.setText( videos.get(position).getTitle() );
    	if("".equals(videos.get(position).getTitle()))
    		holder.title.setText(R.string.my_draft);
    	
    	String time = videos.get(position).getCreateTime();
		// Takes characters 5 to 9 of the creation time, the MM-dd part of a yyyy-MM-dd prefix; a
		// string shorter than 10 characters throws.
		holder.time.setText( time.subSequence(5, 10) );
    	
    	String path = StorageConfig.peekInstance().getPersonalDir()
    			+ videos.get(position).getFolder() + File.separator 
    			+ "screenshot" + ".pdt";
    	
    	String url = videos.get(position).getScreenshotS();
    	
    	// When offline, or when the url is empty, the thumbnail comes from the local path, and the
    	// loading image is shown if displaying it throws.
    	if( CommonUtils.isNetworkConnected(activity)
    			&& !"".equals(url) ){
    		
        	imageLoader.display(holder.thumbnail, url);
        	
    	} else try{
    		
        	imageLoader.display(holder.thumbnail, path);
        	
    	}catch( Exception e){
        	
    		holder.thumbnail.setImageResource(R.drawable.loading);
    	}
    	
    	// A new listener on each bind keeps the click tied to this row's current position.
    	holder.moreButton.setOnClickListener(new MoreClickListener(this,position));
    	
        return convertView;
    }
    
    Map<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();
    
    class MineViewHolder{
    	public ImageView thumbnail;
    	public TextView title;
    	public TextView time;
    	public ImageView moreButton;
    }
    

}
