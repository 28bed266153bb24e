/*
 * Shows a modal dialog that downloads an item's zip archive, unpacks it and marks the item
 * downloaded. Callers run prepare, then show. show displays the stored screenshot and starts
 * DownloadThread, which writes byte counts into package fields and posts codes 1 to 4 to
 * LoadHandler, so the progress bar and tip text update on the dialog's thread. Dismissal by the
 * close button, the back key or success sets cancelled, which stops the download loop and mutes
 * LoadHandler; DialogDismissListener then frees the screenshot.
 */
package com.seldato.edu.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频下载时弹出的加载窗口
 * 
 * 
 */
public class VideoLoadDialog extends Dialog implements android.view.View.OnClickListener{
	
	private float density;
	private String saveDir;
	private ImageView shotView;
	private Button closeButton;
	TextView tipText;
	ProgressBar progressBar;
	
	private int screenWidth, screenHeight;
	Bitmap shot;
	Activity activity;
	int totalBytes = 0;
	int downloadedBytes = 0;
	/**
	 * Read by the download loop and by LoadHandler; set by dismissal and reset by each show.
	 */
	boolean cancelled = false;
	String type;
	AppSettings video;
	/**
	 * Created along with the dialog, so it is bound to the Looper of the constructing thread and
	 * delivers DownloadThread's messages there.
	 */
	Handler handler = new LoadHandler(this);
	private DownloadThread downloadThread;

	public VideoLoadDialog(Activity activity) {
		super(activity, R.style.VideoLoadDialogTheme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.screenHeight = StorageConfig.peekInstance().getScreenWidth();
		this.screenWidth = StorageConfig.peekInstance().getScreenHeight();
		this.density = StorageConfig.peekInstance().getDensity();
		
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.video_load, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(layout, params);
		layout.setBackgroundColor(Color.argb(150, 0, 0, 0));
		
		// Only the close button, the back key (through DialogKeyListener) or a successful load
		// dismiss the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setOnKeyListener(new DialogKeyListener(this));
		setOnDismissListener(new DialogDismissListener(this));
		
		tipText = (TextView)findViewById(R.id.load_tip_tv);
		closeButton = (Button)findViewById(R.id.load_close_btn);
		closeButton.setOnClickListener(this);
		shotView = (ImageView)findViewById(R.id.shot_img);
		progressBar = (ProgressBar)findViewById(R.id.load_pb);
	}

	/**
	 * 加载下载视频之前，需要给对话框传的参数
	 * 
	 * @param video:要下载的视频
	 * @param type:视频类型：PERSONAL,BOUTIQUE
	 */
	public void prepare(AppSettings video, String type){
		this.video = video;
		this.type = type;
		// Any type other than "PERSONAL" uses the boutique directory; type must not be null here.
		if(type.equals("PERSONAL")){
			this.saveDir = StorageConfig.peekInstance().getPersonalDir();	
		}
		else {
			this.saveDir = StorageConfig.peekInstance().getBoutiqueDir();
		}
	}

	@Override
	public void show(){
		super.show();
		
		if("PERSONAL".equals(this.type)){
			// The screenshot is read from the item's folder under the directory that matches type,
			// requested at screen width minus 20 dp.
			shot = BitmapUtil.loadBitmap(StorageConfig.peekInstance().getPersonalDir()+video.getFolder()+File.separator+"screenshot"+".pdt", (int)(screenWidth-20*density), screenHeight);
		}
		else
		{
			shot = BitmapUtil.loadBitmap(StorageConfig.peekInstance().getBoutiqueDir()+video.getFolder()+File.separator+"screenshot"+".pdt", (int)(screenWidth-20*density), screenHeight);
		}
		// Falls back to the bundled loading image, scaled to the same size, when loadBitmap
		// returns null.
		if(shot == null){
			shot = BitmapUtil.scaleBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.loading), (int)(screenWidth-20*density), screenHeight);
		}

		shotView.setImageBitmap(shot);
		
		// Counters and cancelled are reset because the same dialog can be shown again for another
		// download.
		progressBar.setMax(0);
		progressBar.setProgress(0);
		totalBytes = 0;
		downloadedBytes = 0;
		this.tipText.setText(R.string.vedio_try_load);
		
		cancelled = false;
		// A fresh thread for each show; prepare must run first, since the thread reads video, type
		// and saveDir.
		downloadThread = new DownloadThread();
		downloadThread.start();
	}
	
	class DownloadThread extends Thread{
		@Override
		public void run(){
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			OutputStream outputStream = null;
			File zipFile = null;
			try{
				URL url = new URL(video.getZipUrl());
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(15000);
				conn.setUseCaches(false);
				//开始下载
				conn.setDoInput(true);
				inputStream = conn.getInputStream();
				
				// The zip goes into the temp dir, named after the item's folder with .zip
				// appended; the finally block later clears the whole temp dir.
				zipFile = new File(StorageConfig.peekInstance().getTempDir() + video.getFolder()+".zip");
				outputStream = new FileOutputStream(zipFile);
				byte[] buffer = new byte[4096];
				int length = -1;
				// getContentLength gives -1 when the server sends no length; code 1 tells
				// LoadHandler to use this value as the progress maximum.
				totalBytes = conn.getContentLength();
				handler.sendEmptyMessage(1);
				// cancelled is checked after each read, so a dismissal stops writing at the next
				// chunk of at most 4096 bytes.
				while((length = inputStream.read(buffer)) != -1 && !cancelled){
					outputStream.write(buffer, 0, length);
					downloadedBytes += length;
					handler.sendEmptyMessage(2);
				}
				// After the loop, a cancelled download skips unpacking and sends neither the
				// completion code nor the failure code.
				outputStream.flush();
				//如果用户点击取消退出点击按钮，则下载终止，所以需要在这里判断一下
				if(!cancelled){
					//在这里去解压ZIP文件
					boolean result = CommonUtils.unzipFile(StorageConfig.peekInstance().getTempDir() + video.getFolder()+".zip", saveDir + video.getFolder()+File.separator);
					// A failed unzip or database update becomes an exception, so the catch block
					// deletes the zip and posts code 4.
					if(result){
						if(type.equals("PERSONAL")){
							// The table depends on type; quotes in the id are doubled to fit
							// inside the SQL string literal.
							result = DbUtils.execSql("update T_VIDEO set ISDOWNLOAD=1 where VIDEO_ID='"+String.valueOf(video.getVideoId()).replace("'", "''")+"'");
						}
						else {
							result = DbUtils.execSql("update T_BOUTIQUE set ISDOWNLOAD=1 where VIDEO_ID='"+String.valueOf(video.getVideoId()).replace("'", "''")+"'");
						}
						if(result){
							//与数据库保持一致，置为1
							video.setDownloaded(1);
							handler.sendEmptyMessage(3);
						}
						else
						{
							// On database failure, the unpacked folder is removed before failure
							// is reported.
							CommonUtils.deleteFile(saveDir + video.getFolder() + File.separator, true);
							throw new Exception("更新数据库失败");
						}
					}
					else
					{						
						throw new Exception("视频解压失败");
					}
				}
			}
			catch(Exception e){
				// zipFile is still null if the connection failed before the file was created.
				if(zipFile != null)
					zipFile.delete();
				// Code 4 makes LoadHandler show the failure text; the dialog stays open until the
				// user closes it.
				handler.sendEmptyMessage(4);
			}
			finally{
				//删除临时目录下面的所有文件
				CommonUtils.deleteFile(StorageConfig.peekInstance().getTempDir(), false);
				//关闭网络连接和输入输出流
				try{
					if(outputStream != null){
						outputStream.close();
					}			
					if(inputStream != null){
						inputStream.close();
					}	
				}
				catch(Exception e1)
				{
					
				}
				try{
					// conn is null when the URL is malformed or the connection cannot be opened;
					// the resulting exception is caught here.
					conn.disconnect();
				}
				catch(Exception e1)
				{
					
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid=v.getId();
		switch(vid){
		case R.id.load_close_btn:
			// Closing triggers DialogDismissListener, which stops a running download at its next
			// chunk.
			dismiss();
			break;
		}
		
	}
}
