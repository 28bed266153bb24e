/*
 * Settings screen for the current user: it shows avatar, nickname, VIP state, the video and draft
 * counts passed in by the caller, and switches for auto sync and auto update. onCreate loads the
 * auto-update flag from the "config" preferences into AppConfig. onResume pushes AppConfig into
 * the switches, and onDestroy writes both flags back to preferences and the T_USER_SET table.
 * checkForUpdates starts AppSetCheckThread. isUpToDate, showNoNewVersion, showUpdateDialog,
 * downloadApk and installApk are visible within the package, so helper classes there can call
 * them. Back, the system back key and the list rows leave through ActivityStack.
 */
package com.seldato.edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.pen.PenConnectActivity;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.ui.SwitchButton;
import com.seldato.edu.util.CommonUtils;
import com.net.http.HttpDownloader;

import java.io.File;

import org.json.JSONObject;

/**
 * 应用程序设置
 */
public class AppSetActivity extends BaseActivity implements View.OnClickListener {

    /**用户信息*/
    private AccountInfo userInfo;

    /**草稿视频*/
    private RelativeLayout videoListLayout,draftListLayout;
    /**返回键*/
    private RelativeLayout backLayout;
    /**数字笔*/
    private RelativeLayout digitalPenLayout;
    /**升级VIP*/
    private RelativeLayout upgradeVipLayout;
    /**vip标识*/
    private ImageView vipGradeImage;
    /**升级VIP标识*/
    private TextView upgradeVipText;
    /**使用帮助*/
    private RelativeLayout helpLayout;
    /**关于我们*/
    private RelativeLayout aboutUsLayout;
    /**检测更新*/
    private RelativeLayout checkUpdatesLayout;
    /**用户头像*/
    ImageView userHead;
    /**用户真实姓名*/
    private TextView realName;
    /**画笔连接的数字笔*/
    private TextView penName;
    /**我的微课、草稿箱条目数*/
    private TextView videoCount,draftCount;

    private static final int firstCode=10;
    private static final int secondCode=20;
    private static final int thirdCode=30;
    /**
     * Request codes passed to startActivityForResult when opening the pen and VIP screens.
     */
    private final int penRequestCode = 1;
    private final int vipRequestCode = 2;

    /**我的微课、草稿箱列表标识*/
    private int currentPager;


    /**
     * Private "config" preferences; key "update" holds the auto-update flag and reads as true when
     * absent.
     */
    private SharedPreferences preferences;
    /**更新新版本*/
    private String responseText;
    /**
     * Filled by isUpToDate from the reply's data object, then read by showUpdateDialog and
     * downloadApk. They stay null until a reply with result "1" has been parsed.
     */
    private String downloadUrl;
    private String newVersion;
    private String updateMessage = "";
    LoadingDialog progressDialog;
    
    private ImageLoader imageLoader;
    
    /**自动同步开关、自动升级开关*/
    private SwitchButton syncSwitch,upgradeSwitch;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_set);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        // autoUpdate is loaded before the switches are wired, and refreshSwitches in onResume
        // shows it. autoSync is not loaded here, so its switch shows whatever AppConfig already
        // holds.
        AppConfig.autoUpdate = preferences.getBoolean("update", true);
        userInfo = StorageConfig.peekInstance().getCurrentUser();
        // The menu opens this screen without the counts; they are then 0.
        Intent extras=getIntent();
        int minVideos=extras.getIntExtra("minVideos", 0);
        int minDrafts=extras.getIntExtra("minDrafts", 0);
        // currPager chooses the back animation in returnToVideos; a missing extra gives 0.
        currentPager=extras.getIntExtra("currPager", 0);
        videoListLayout = (RelativeLayout) findViewById(R.id.appset_videolist_rl);
        draftListLayout = (RelativeLayout) findViewById(R.id.appset_draftlist_rl);
        videoListLayout.setOnClickListener(this);
        draftListLayout.setOnClickListener(this);

        vipGradeImage = (ImageView) findViewById(R.id.vip_grade_image);
        upgradeVipLayout = (RelativeLayout) findViewById(R.id.appset_upgrade_vip_rl);
        upgradeVipText = (TextView) findViewById(R.id.appset_upgrade_vip_tv);
        upgradeVipLayout.setOnClickListener(this);

        backLayout = (RelativeLayout) findViewById(R.id.appset_back_re);
        backLayout.setOnClickListener(this);
        userHead = (ImageView) findViewById(R.id.appset_user_head);
        userHead.setOnClickListener(this);
        penName = (TextView) findViewById(R.id.appset_penname);
        digitalPenLayout = (RelativeLayout) findViewById(R.id.appset_digital_pen_re);
        digitalPenLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) findViewById(R.id.usinghelp_re);
        helpLayout.setOnClickListener(this);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_re);
        aboutUsLayout.setOnClickListener(this);
        checkUpdatesLayout = (RelativeLayout) findViewById(R.id.check_updates_re);
        checkUpdatesLayout.setOnClickListener(this);
        
        //设置同步开关和更新开关
        syncSwitch=(SwitchButton)findViewById(R.id.synchronization_bt);
        syncSwitch.setOnCheckedChangeListener(new AppSetCheckListener(this));
        upgradeSwitch=(SwitchButton)findViewById(R.id.upgrade_bt);
        upgradeSwitch.setOnCheckedChangeListener(new AppSetUpdateCheckListener(this));

        realName = (TextView) findViewById(R.id.appset_user_realname);
        videoCount = (TextView) findViewById(R.id.appset_myweike);
        draftCount = (TextView) findViewById(R.id.appset_mydraft);
        // Appending "" turns each count into text. An int passed straight to setText would be
        // taken as a string resource id.
        videoCount.setText(minVideos+"");
        draftCount.setText(minDrafts+"");
    }

    /**加载用户头像**/
    @Override
    protected void onResume() {
        // The user is read again on every resume, so changes to the current user since onCreate
        // show up in the avatar and nickname.
        AccountInfo accountInfo=StorageConfig.peekInstance().getCurrentUser();
        imageLoader = new ImageLoader();
        // The avatar is cached under the user directory in "head" with the user's head name. When
        // load returns null the view keeps its current image, and AppSetImageListener receives
        // this activity.
        Bitmap bm = imageLoader.load(accountInfo.getAvatarUrl(), StorageConfig.peekInstance().getUserDir()+"head"+File.separator+accountInfo.getHeadName(), new AppSetImageListener(this));
        if(bm!=null){
            userHead.setImageBitmap(bm);
        }

        //设置真实姓名
        realName.setText(accountInfo.getNickname());
        // VIP state uses userInfo captured in onCreate, not the fresh accountInfo. Any last login
        // time whose text is not "0" shows the badge and the senior-member label; "0" hides the
        // badge and clears the label.
        if(!"0".equals(userInfo.getLastLoginTime()+"")){
            //vip会员
            vipGradeImage.setVisibility(View.VISIBLE);
            upgradeVipText.setText(R.string.senior_member);
        }else{
            //普通会员
            vipGradeImage.setVisibility(View.GONE);
            upgradeVipText.setText("");
        }

        //设置两个开关的初始状态
        refreshSwitches();
        super.onResume();
    }

    /**
     * 消息处理
     */
    Handler handler = new AppSetHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    /**
     * 设置同步开关和更新开关的状态
     * */
    private void refreshSwitches() {
    	//同步设置
        if(AppConfig.autoSync){
        	syncSwitch.setChecked(true);
        }else{
        	syncSwitch.setChecked(false);
        }
        
        //更新设置
        if(AppConfig.autoUpdate){
        	upgradeSwitch.setChecked(true);
        }else{
        	upgradeSwitch.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
    	 // Clicks that ClickDebouncer rejects do nothing.
    	 if(ClickDebouncer.allowClick(v))
             switch (v.getId()) {
             case R.id.appset_user_head://头像
                 Intent intent=new Intent(AppSetActivity.this,ModifyUserMsgActivity.class);
                 startActivity(intent);
            break;
             case R.id.appset_back_re://返回
                 returnToVideos();
            break;
             case R.id.appset_videolist_rl://我的微课
                 // false opens the video list and true opens the draft list; see openList.
                 openList(false);
            break;
             case R.id.appset_draftlist_rl://草稿箱
                 openList(true);
            break;
             case R.id.appset_upgrade_vip_rl://升级VIP
                 startActivityForResult(new Intent(AppSetActivity.this,UpdateVIPActivity.class), vipRequestCode);
            break;
             case R.id.appset_digital_pen_re://数字笔
                 // An empty remark shows the upgrade toast instead of opening the pen screen. The
                 // return leaves onClick before startActivityForResult.
                 if("".equals(userInfo.getRemark())){
                	 showThrottledToast(R.string.connect_fail_upgrade_vip);
                     return;
                 }
                 startActivityForResult(new Intent(AppSetActivity.this,PenConnectActivity.class), penRequestCode);
            break;
             case R.id.about_us_re://关于我们
                 startActivity(new Intent(AppSetActivity.this,AboutUsActivty.class));
            break;
             case R.id.check_updates_re://检测更新
            	 checkForUpdates();
            break;
            default:
            break;
    }
    }

    /**
     * 系统返回事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            // Back is consumed whatever the action, but only ACTION_DOWN calls returnToVideos, so
            // one press navigates once. Other keys keep default handling.
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    returnToVideos();
                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
    
    /**
     * 查看我的微课列表或草稿箱列表
     * @param isDraft
     */
    private void openList(boolean isDraft) {
        // isNoteRecorde tells the caller which list to show: true for drafts, false for videos.
        // setResult has to come before the activity ends for the caller to receive it.
        Intent intent=new Intent();
        //设置返回参数
        intent.putExtra("isNoteRecorde",isDraft);
        setResult(Activity.RESULT_OK,intent);
        //移除当前页面
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 回到首页
     */
    private void returnToVideos() {
        Intent intent=new Intent(this,VideoActivity.class);
        startActivity(intent);
        // overridePendingTransition right after startActivity sets this transition. Pager 0 slides
        // in from the right, pager 1 from the left, and any other value keeps the default
        // animation.
        if(currentPager == 0){
        	 overridePendingTransition(R.anim.activity_from_right_in,  R.anim.activity_from_right_out);
        }else if(currentPager == 1){
        	 overridePendingTransition(R.anim.activity_from_left_in,  R.anim.activity_from_left_out);
        }
        //移除当前页面
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 无新版本时提示
     */
    final void showNoNewVersion(){
    	 Toast.makeText(getApplicationContext(), R.string.no_newversion, Toast.LENGTH_SHORT).show();
         // Guarded so that a null or already closed dialog is left alone.
         if(progressDialog!=null && progressDialog.isShowing()){
        	 progressDialog.dismiss();
         }
    }
    
    /***
     * 检测更新
     */
    private void checkForUpdates() {
    	// A new LoadingDialog is made for each check and kept in progressDialog so that
    	// showNoNewVersion can close it later.
    	progressDialog = new LoadingDialog(this, R.string.check_version);
    	progressDialog.show();
    	//异步检测更新
    	if(CommonUtils.isNetworkConnected(getApplicationContext())){
    		startUpdateCheck();
    	}else{
    		progressDialog.dismiss();
    		Toast.makeText(getApplicationContext(), R.string.no_net_toupdata, Toast.LENGTH_SHORT).show();
    	}
    }

    private void startUpdateCheck() {
        new AppSetCheckThread(this).start();
    }
    
    /**检测是否有新版本，无新版本时返回true*/
    final boolean isUpToDate(){
        boolean result = true;
        try {
            // Any exception from the request, the parsing or a missing key is caught and leaves
            // result true, so a failed check reads as up to date. Example: a reply with result "0"
            // skips the data block and returns true.
            String versionName = CommonUtils.getVersionName(getApplicationContext());
            ApiClient reqClient=new ApiClient();
            responseText=reqClient.fetchVersionInfo(versionName);
            JSONObject json = new JSONObject(responseText);
            String code=json.getString("result");
            if("1".equals(code)){
            	JSONObject dataJson = json.getJSONObject("data");
            	newVersion = dataJson.getString("version");
            	String description = dataJson.getString("content");
            	downloadUrl = dataJson.getString("downurl");
                Log.e("版本描述信息", "============="+description);
                updateMessage = description;
                // Only a positive comparison of server version against installed version makes the
                // method return false and so report an update.
                int newVer = CommonUtils.compareVersions(newVersion, versionName);
                //判断服务器是否有新版本
                if(newVer>0){
                	result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 显示更新对话框
     */
    protected void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(""+newVersion+")，是否更新？");
        builder.setMessage(updateMessage);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton(R.string.download, new AppSetDownloadClickListener(this));
        builder.setNegativeButton(R.string.dont_download, new AppSetCancelListener(this));
        builder.show();
    }
    
    /**
     * 下载APK
     */
    private String apkPath = getStoragePath()+"";
    final void downloadApk(){
    	HttpDownloader http = new HttpDownloader();
    	// The download reports to AppSetDownloadCallback, which is built around this activity.
    	http.download(downloadUrl, apkPath, new AppSetDownloadCallback(this));
    }
    
    /**
     * 安装APK
     */
    protected void installApk() {
            Intent intent_update = new Intent(Intent.ACTION_VIEW);
            intent_update.addCategory(Intent.CATEGORY_DEFAULT);
            // The package-archive MIME type targets the system package installer with this view
            // intent.
            intent_update.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            startActivityForResult(intent_update, 0);
    }

    public String getStoragePath(){
        // Defaults to the data directory and switches to the external storage root only when that
        // storage is mounted.
        String path = Environment.getDataDirectory().toString();
        if (  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    @Override
    protected void onDestroy() {
    	
    	//保存用户设置
    	saveUserSetting();
    	//保存更新设置
    	saveUpdateSetting();
        super.onDestroy();
    }

	private void saveUpdateSetting() {
    	SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("update", AppConfig.autoUpdate);
        // commit writes synchronously, and its success result is not checked.
        editor.commit();
	}

	private void saveUserSetting() {
		// 转义单引号，防止SQL注入
		String userId=String.valueOf(StorageConfig.peekInstance().getCurrentUser().getUserId()).replace("'", "''");
		// Each flag is written as '1' or '0'. With autoSync true and autoUpdate false the
		// statement sets AUTO_SYNC ='1' and AUTO_UPDATE ='0' for that user.
		String sql="update T_USER_SET set AUTO_SYNC ='"+(AppConfig.autoSync?1:0)+"' ,AUTO_UPDATE ='"+(AppConfig.autoUpdate?1:0)+"' where USER_ID ='"+userId+"'";
		boolean isSuc=DbUtils.execSql(sql);
		// The result of execSql is only logged.
		Log.d("","=============="+isSuc);
	}
}
