/*
 * Binds a list of video settings to grid rows of thumbnail, title, date and a more button for
 * VideoActivity. When the network is up, each thumbnail comes from its screenshot url or local
 * screenshot file through an image displayer. When it is down, a cache loader supplies the
 * thumbnail, and results that arrive late reach the row by view tag. Edit mode keeps a
 * position-to-selected map that callers update through getSelection and read back as video objects
 * through getSelectedVideos. Each count query also tells the activity, through the handler,
 * whether the list is empty.
 */
package com.seldato.edu.adapter;

import android.graphics.Bitmap;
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
import com.seldato.edu.VideoActivity;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

/**
 * 视频列表展示适配器
 * 
 * 
 */
public class VideoAdapter extends BaseAdapter {

	VideoActivity activity;
	private LayoutInflater inflater;
	/**
	 * One params object, sized by the constructor, is applied to every thumbnail, so changing it
	 * would change all rows.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	List<AppSettings> videos;
	Handler handler;
	private com.image.display.ImageDisplayer imageLoader;
	GridView gridView;
	private ImageLoader imageCache; 
	private List<AppSettings> selectedVideos;
	private boolean editMode = false;
	/**
	 * Maps each position to whether it is selected; setEditMode resets it to false for every
	 * current position.
	 */
	private HashMap<Integer,Boolean> selection;
	
	/**
	 * Entering or leaving edit mode clears any selection and redraws every row. Positions added to
	 * the list afterwards have no entry until the next call.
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
	 * Rebuilds and returns the same list instance on each call, so an earlier result changes on
	 * the next call. Because a HashMap is iterated, the videos need not come back in position
	 * order.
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
	
    public VideoAdapter(Handler handler,VideoActivity activity,
    			 List<AppSettings> videos,GridView gridView,int width,int height) {
        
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

    public int getCount() {
    	// Runs on every count query the list makes, so the show or hide message can be sent many
    	// times for one layout pass.
    	if(videos.size()<1){
    		handler.sendEmptyMessage(VideoActivity.MSG_SHOW_NO_VIDEO);
    	} else {
    		handler.sendEmptyMessage(VideoActivity.MSG_HIDE_NO_VIDEO);
    	}
    	
        return videos.size();
    }

    public Object getItem(int position) {
    	return videos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	VideoViewHolder holder = null;

    	if(convertView == null){
    		holder = new VideoViewHolder();
    	
    		convertView = inflater.inflate(R.layout.video_mine_item, null);
    		holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_img);
    		holder.thumbnail.setLayoutParams(layoutParams);
    		holder.title = (TextView)convertView.findViewById(R.id.video_title);
    		holder.time = (TextView)convertView.findViewById(R.id.rec_time);
    		holder.moreButton = (ImageView) convertView.findViewById(R.id.video_more);
    		
    		convertView.setTag(holder);
    	}else{
    		holder = (VideoViewHolder)convertView.getTag();
    	}
    	
    	// Only the first button seen for a position is stored; later binds of the same position
    	// keep the earlier entry.
    	if( !imageViews.containsKey(position)){
    		imageViews.put(position, holder.moreButton);
    	}

    	holder.title.setText( videos.get(position).getTitle() );
    	if("".equals(videos.get(position).getTitle()))
    		holder.title.setText(R.string.my_videos);
    	
    	String time = videos.get(position).getCreateTime();
		// Takes characters 5 to 9 of the creation time, which for a yyyy-MM-dd prefix is the MM-dd
		// part. The string must be at least 10 characters long.
		holder.time.setText( time.subSequence(5, 10) );
    	
    	// The personal directory is joined straight to the folder name, so any separator between
    	// them has to come from one of those two values.
    	String path = StorageConfig.peekInstance().getPersonalDir()
    			+ videos.get(position).getFolder() + File.separator + "screenshot"
    			+ ".pdt";
    	
    	String url = videos.get(position).getScreenshotS();
    	
    	// VideoAdapterClickListener matches buttons by this path tag, and ThumbnailLoadListener finds
    	// the thumbnail by this url tag, or by its path when it has no url (the thumbnail comes
    	// before the button in the row). Rows sharing a path cannot be told apart.
    	holder.moreButton.setTag(path);
    	String thumbTag = "".equals(url) ? path : url;
    	holder.thumbnail.setTag(thumbTag);
    	
    	if( CommonUtils.isNetworkConnected(activity) ) {
    		
    		// Online, a non-empty url is displayed from the network. An empty url falls back to
    		// the local screenshot file, and the loading image is shown if that display throws.
    		if(!"".equals(url)){
    			
    			imageLoader.display(holder.thumbnail, url);
    			
    		} else try{
    			
            	imageLoader.display(holder.thumbnail, path); 
            	
        	}catch( Exception e){
            	
        		holder.thumbnail.setImageResource(R.drawable.loading);
        	}
    		
    	} else {
    		
    		// Offline, the cache loader returns a bitmap it already holds, or returns null and the
    		// loading image is shown until the callback delivers one.
    		Bitmap bitmap = imageCache.load(url, path, new ThumbnailLoadListener(this, thumbTag) );
    		
            if(bitmap == null){
            	
            	holder.thumbnail.setImageResource(R.drawable.loading);
            	
            } else {
            	
            	holder.thumbnail.setImageBitmap(bitmap);
            }
    	}

    	// Holds the button of whichever row was bound last. VideoAdapterClickListener uses it for
    	// position 0.
    	moreButton = holder.moreButton;
    	
    	// Each bind sets a new listener that carries this row's current position and path.
    	moreButton.setOnClickListener(new VideoAdapterClickListener(this,position,path));
    	
        return convertView;
    }
    
    public Map<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();
    
    ImageView moreButton;
    
    class VideoViewHolder{
    	public ImageView thumbnail;
    	public TextView title;
    	public TextView time;
    	public ImageView moreButton;
    }

}
