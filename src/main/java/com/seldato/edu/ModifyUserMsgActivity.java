/*
 * Shows the signed-in user's profile and lets each field be edited, keeping every edit in
 * editedUser, a copy built in onCreate from the cached current user. Nickname, phone, email and
 * introduction are edited in other activities and return through onActivityResult by request code.
 * The avatar goes through the camera or gallery, then the system crop screen. Gender, address and
 * school changes are sent at once through submitChanges. Leaving by the back button or back key
 * while online runs saveTask on a new thread, and background work talks to the UI through handler
 * using the MSG_ constants.
 */
package com.seldato.edu;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.CatalogNode;
import com.seldato.edu.popup.GenderPopup;
import com.seldato.edu.popup.HeadPhotoPopup;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.ui.wheelview.AddressPicker;
import com.seldato.edu.ui.wheelview.WheelPicker;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.SubmitTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 编辑用户个人信息
 */
public class ModifyUserMsgActivity extends BaseActivity implements OnClickListener{
	
    private ImageLoader imageLoader;
    
    
    /**出生日期视图**/
	TextView birthTv;
	
	/**返回按钮**/
	private RelativeLayout backRe;
	
	/**头像图像视图**/
	ImageView headIv;

	/**昵称视图**/
	private TextView nicknameTv;
	private RelativeLayout nicknameRe;
	
	/**姓别**/
	private TextView sexTv;
	private RelativeLayout sexRe;
	
	/**出生日期**/
	private RelativeLayout birthRe;
	
	/**所在地区**/
	private TextView localityTv;
	private RelativeLayout localityRe;
	
	/**学校**/
	private TextView schoolTv;
	private RelativeLayout schoolRe;
	

	
	/**手机号码**/
	private TextView phoneTv;
	private RelativeLayout phoneRe;
		
	/**邮箱**/
	private TextView emailTv;
	private RelativeLayout emailRe;

	/**个人简介**/
	private TextView introTv;
	private RelativeLayout introRe;

	/**修改密码**/
	private RelativeLayout pwdRe;
	
	/**登出**/
	private Button logoutBtn;
	/**
	 * A new thread is created for each logout tap made while online.
	 */
	private LogoutThread logoutThread;

	
	/**
	 * Loaded once in onCreate from StorageConfig and only read here; edits go to editedUser
	 * instead.
	 */
	AccountInfo currentUser;
	
	/**头像资源引用**/
	private SoftReference<Bitmap> avatarRef;
	
	/**头像选择器**/
	HeadPhotoPopup avatarPicker;	
	
	/**性别选择器**/
	private GenderPopup genderPicker;
	
	/**区域选择选择器**/
	private AddressPicker addressPicker;
	/**
	 * Province catalog from CatalogManager; null makes initLocality stop early and the locality
	 * row show a toast. The selected indices below point into this list and its children, with -1
	 * meaning no city or district.
	 */
	private List<CatalogNode> regions;
	/**省标识索引**/
	private int selectedProvince = 0;
	/**市级标识索引**/
	private int selectedCity = -1;
	/**区县级标识索引**/
	private int selectedDistrict = -1;	
	/**当前区域下的学校**/
	String[] schoolNames = null;
	/**学校选择器**/
	private WheelPicker schoolPicker;
	/**学校列表加载中**/
	boolean schoolLoading = false;
		
	/**账户操作等待对话框**/
	LoadingDialog loadingDialog;
	
	/**账户修改**/
	AccountInfo editedUser;
	
	/**头像发生改变**/
	boolean avatarChanged = false;
	/**用户信息改变**/
	boolean infoChanged = false;
	
	/**
	 * Message codes for handler. MSG_EXIT_SAVE is sent when leaving offline with pending edits,
	 * and MSG_LOGOUT ends a logout whether or not the server confirmed it.
	 */
	static final int MSG_INFO_UPDATED = 10;
	static final int MSG_SAVE_FAILED = 11;	
	static final int MSG_EXIT_SAVE = 12;
	static final int MSG_LOGOUT = 13;
	
	/**
	 * Both tasks and the handler receive this activity at field initialisation. onClick and
	 * onKeyDown run the tasks on fresh threads.
	 */
	Runnable schoolTask = new ModifyUserMsgLoadTask(this);
	Runnable saveTask = new ModifyUserMsgSaveTask(this);
	Handler handler = new ModifyUserMsgHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_usermsg);				
							
		this.backRe = (RelativeLayout)this.findViewById(R.id.mod_user_back_re);
		this.backRe.setOnClickListener(this);
		
		this.headIv = (ImageView)this.findViewById(R.id.iv_user_head);
		this.headIv.setOnClickListener(this);	
		
		this.nicknameTv = (TextView)this.findViewById(R.id.mod_user_nickname_tv);
		this.nicknameRe = (RelativeLayout)this.findViewById(R.id.mod_user_nickname_re);
		this.nicknameRe.setOnClickListener(this);
		
		this.sexTv = (TextView)this.findViewById(R.id.mod_user_sex_tv);
		this.sexRe = (RelativeLayout)this.findViewById(R.id.mod_user_sex_re);
		this.sexRe.setOnClickListener(this);


	    //出生日期
	    this.birthTv = (TextView) this.findViewById(R.id.mod_user_birth_tv);
	    this.birthRe = (RelativeLayout) this.findViewById(R.id.mod_user_birth_re);
	    this.birthRe.setOnClickListener(this);

		this.localityTv = (TextView)this.findViewById(R.id.mod_user_locality_tv);
		this.localityRe = (RelativeLayout)this.findViewById(R.id.mod_user_locality_re);
		this.localityRe.setOnClickListener(this);	
		
		this.schoolTv = (TextView)this.findViewById(R.id.mod_user_school_tv);
		this.schoolRe = (RelativeLayout)this.findViewById(R.id.mod_user_school_re);
		this.schoolRe.setOnClickListener(this);	
		
		this.phoneTv = (TextView)this.findViewById(R.id.mod_user_phone_tv);
		this.phoneRe = (RelativeLayout)this.findViewById(R.id.mod_user_phone_re);
		this.phoneRe.setOnClickListener(this);
		
		this.emailTv = (TextView)this.findViewById(R.id.mod_user_email_tv);
		this.emailRe = (RelativeLayout)this.findViewById(R.id.mod_user_email_re);
		this.emailRe.setOnClickListener(this);
		
		this.introTv = (TextView)this.findViewById(R.id.mod_user_intro_tv);
		this.introRe = (RelativeLayout)this.findViewById(R.id.mod_user_intro_re);
		this.introRe.setOnClickListener(this);		

		this.pwdRe = (RelativeLayout)this.findViewById(R.id.mod_user_pwd_re);
		this.pwdRe.setOnClickListener(this);
		
		this.logoutBtn = (Button)this.findViewById(R.id.mod_user_loginout_bt);
		this.logoutBtn.setOnClickListener(this);
		
		//从缓冲区域获得用户信息
		currentUser = StorageConfig.peekInstance().getCurrentUser();				
		// Sex codes: 1 shows the male text, 2 the female text, and any other value the secrecy
		// text.
		this.nicknameTv.setText(this.currentUser.getNickname());
		if(this.currentUser.getSex()==1){
			this.sexTv.setText(getResources().getString(R.string.male));
		} else if(this.currentUser.getSex()==2){
			this.sexTv.setText(getResources().getString(R.string.female));
		} else {
			//保密
		    this.sexTv.setText(getResources().getString(R.string.secrecy));
		}
		this.birthTv.setText(this.currentUser.getBirthday());
		//用户没有设置生日
		if ("".equals(this.currentUser.getBirthday())){
			this.birthTv.setText("1900-01-01");
		}
		this.birthTv.setText(this.currentUser.getBirthday());
		this.phoneTv.setText(this.currentUser.getMobile());
		this.emailTv.setText(this.currentUser.getEmail());
		this.schoolTv.setText(this.currentUser.getSchoolName());
		this.introTv.setText(this.currentUser.getDescription());
		// initLocality must run before the AddressPicker is built below, because the picker is
		// given the indices it finds.
		this.initLocality();
			
		//编辑用户信息初始化
		editedUser = new AccountInfo();
		// Copies each editable field so edits never touch currentUser. The avatar is not copied;
		// avatarChanged tracks it.
		editedUser.setUserId(this.currentUser.getUserId());
		editedUser.setNickname(this.currentUser.getNickname());
		editedUser.setSex(this.currentUser.getSex());
		editedUser.setBirthday(this.currentUser.getBirthday());
		editedUser.setMobile(this.currentUser.getMobile());
		editedUser.setEmail(this.currentUser.getEmail());
		editedUser.setProvince(this.currentUser.getProvince());
		editedUser.setCity(this.currentUser.getCity());
		editedUser.setDistrict(this.currentUser.getDistrict());
		editedUser.setSchoolName(this.currentUser.getSchoolName());
		editedUser.setDescription(this.currentUser.getDescription());
		
		
		//初始化 ： 头像获取窗口、选择性别、选择就读学校时的地址
		this.avatarPicker = new HeadPhotoPopup(this);
	    this.genderPicker = new GenderPopup(this);
	    this.addressPicker = new AddressPicker(this, selectedProvince, selectedCity, selectedDistrict);
	    this.schoolPicker = new WheelPicker(this);
	    
		//用户头像
		this.imageLoader = new ImageLoader();
		// The cached file is the user directory's head folder plus the account's head name. A
		// non-null return is shown at once; a null return leaves the layout's image in place.
		Bitmap headBitmap = this.imageLoader.load(this.currentUser.getAvatarUrl(), 
				StorageConfig.peekInstance().getUserDir()+"head"+File.separator+this.currentUser.getHeadName(),										
				new ModifyUserMsgAvatarListener(this));
		if (headBitmap!=null){
			this.headIv.setImageBitmap(headBitmap);
		} 
				
		String birth = this.birthTv.getText().toString();
		// An empty birthday falls back to 1900-01-01 so the split below has three parts.
		if (birth==null||"".equals(birth)){
			birth = "1900-01-01";
		}
		String [] dates = birth.split("-");	
		// DatePickerDialog months start at zero, so "2005-03-09" opens on year 2005, month index
		// 2, day 9.
		this.birthPicker = new DatePickerDialog(this,  new ModifyUserMsgDateListener(this),
			Integer.parseInt(dates[0]), Integer.parseInt(dates[1])-1, Integer.parseInt(dates[2]));			
	}
	
	/**
	 * 出生日期选择器
	 */
	private DatePickerDialog birthPicker;
	
	/**
	 * 初始化地址等信息
	 */
	private void initLocality() {
		// Matches the stored province, city and district titles against the catalog level by
		// level, recording each index and joining subtitles for display. An empty value or missing
		// child list stops the search, leaving deeper indices at -1. For example, province found
		// at 3 and city at 0 with no district match gives 3, 0, -1, and the text is the province
		// subtitle followed by the city subtitle.
		regions = CatalogManager.getInstance().getCatalogs();
		String address = "";
		// With no catalog or no province, the locality text is left as the layout set it.
		if(regions == null||"".equals(this.currentUser.getProvince())){
			return;
		}		
		for(int i=0; i < regions.size(); i++){
			if(this.currentUser.getProvince().equals(regions.get(i).getTitle())){
				selectedProvince = i;
				address = regions.get(i).getSubtitle();
				List<CatalogNode> cities = regions.get(i).getChildren();
				if(cities == null||"".equals(this.currentUser.getCity())){
					break;
				}
				for(int j=0; j < cities.size();j++){
					if(this.currentUser.getCity().equals(cities.get(j).getTitle())){
						selectedCity = j;
						address = address + cities.get(j).getSubtitle();
						List<CatalogNode> districts = cities.get(j).getChildren();
						if(districts == null||"".equals(this.currentUser.getDistrict())){
							break;
						}
						for(int k=0; k< districts.size(); k++){
							if(this.currentUser.getDistrict().equals(districts.get(k).getTitle())){
								selectedDistrict = k;
								address = address + districts.get(k).getSubtitle();
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
		this.localityTv.setText(address);
	}

	/**
	 * 修改用户信息
	 */
	@Override
	public void onClick(View v) {
		if(!ClickDebouncer.allowClick(v)) {
	    	return;
	    }
		switch (v.getId()) {
			case R.id.mod_user_back_re: //返回按钮				
				// Online, saveTask handles the exit on its own thread. Offline, pending edits go
				// to the MSG_EXIT_SAVE handling, and an untouched profile just closes.
				if(CommonUtils.isNetworkConnected(getApplicationContext())){
					//有网络时在后台线程中处理退出
					Thread newThread = new Thread(saveTask);
					newThread.start();						
				} else {
					//用户信息发生了修改
					if(infoChanged || avatarChanged){											
						handler.sendEmptyMessage(MSG_EXIT_SAVE);													
					} else {
						ActivityStack.getInstance().removeActivity(ModifyUserMsgActivity.this);
					}
				}	
				break;
			case R.id.iv_user_head:  //用户头像
				this.avatarPicker.show(v);
				break;
			case R.id.mod_user_nickname_re: //用户昵称
				Intent nicknameIntent = new Intent(ModifyUserMsgActivity.this, ModifyNickNameActivity.class);
				nicknameIntent.putExtra("nickNameStr", this.nicknameTv.getText().toString());
				// Request codes 301 to 304 match the cases in onActivityResult that copy the
				// returned text into the view and editedUser.
				startActivityForResult(nicknameIntent,301);
				break;
			case R.id.mod_user_sex_re: //用户性别
				this.genderPicker.show(v);
				break;
			case R.id.mod_user_birth_re: //出生日期
				this.birthPicker.show();				
				break;
			case R.id.mod_user_locality_re: //所在城市				
				if(regions == null){
					showThrottledToast(R.string.no_adress);
				} else {
					this.addressPicker.show(textOf(this.localityTv));
				}		
				break;
			case R.id.mod_user_school_re: //学校 
				// Schools are offered only once a city or district is set. With no list yet, this
				// tap only starts schoolTask, and only if no load is running. The picker opens
				// from here only when schoolNames already holds a list, and its title is the
				// locality plus the current school.
				if(!"".equals(this.editedUser.getCity())|| !"".equals(this.editedUser.getDistrict())){					
				    if(this.schoolNames == null){
					   if(!schoolLoading){
					       new Thread(schoolTask).start();   
				       }
				    } else {
				        this.schoolPicker.show(textOf(this.localityTv) + " "+ textOf(this.schoolTv), schoolNames);
				    }					
				}			
				break;
			
			case R.id.mod_user_phone_re: //手机号码
				Intent phoneIntent = new Intent(ModifyUserMsgActivity.this, ModifyPhoneActivity.class);
				phoneIntent.putExtra("phoneStr", this.phoneTv.getText().toString());
				startActivityForResult(phoneIntent, 303);
				break;
				
     		case R.id.mod_user_email_re: //邮箱
     			Intent emailIntent = new Intent(ModifyUserMsgActivity.this, ModifyEamilActivity.class);
				emailIntent.putExtra("emailStr", this.emailTv.getText().toString());
				startActivityForResult(emailIntent,302);
				break;
			case R.id.mod_user_intro_re: //个人简介
				Intent introIntent = new Intent(ModifyUserMsgActivity.this, ModifyDescActivity.class);
				introIntent.putExtra("descStr", this.introTv.getText().toString());
				startActivityForResult(introIntent,304);
				break;
			case R.id.mod_user_pwd_re: // 密码
				startActivity(new Intent(ModifyUserMsgActivity.this, ModifyPwdActivity.class));
				break;
			case R.id.mod_user_loginout_bt: // 退出
				// The logged-in flag is cleared before any request, so it stays cleared even if
				// the server call fails.
				AppConfig.loggedIn = false;
				if(CommonUtils.isNetworkConnected(getApplicationContext())){
					logoutThread = new LogoutThread();
					logoutThread.start();		
				} else {
					//无网络时直接登出
					handler.sendEmptyMessage(MSG_LOGOUT);					
				}		
				break;
			default:
				break;
		}

	}

	/**
	 * 返回结束是保存数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String string  = "";
			switch(requestCode) {
			case 100: // 拍摄新照片
				// The camera wrote to the temp file named by avatarPicker. It is cropped to
				// 100x100, and the result comes back as request 300.
				startCrop(Uri.fromFile(new File(StorageConfig.peekInstance().getTempDir() + this.avatarPicker.tempFileName)), 100, 100, 300);
				break;
			case 200: // 从相册获得
				if (data != null && data.getData() != null) {
					//启动裁切
					startCrop(data.getData(), 100, 100, 300);
				} else {
					// 图像加载失败!
					this.showThrottledToast(R.string.Image_load_fail);
				}
				break;

			case 300: // 裁切拍摄的照片完毕
				Bitmap mHeadPic = null;
				// Tries a file behind the returned URI first, then the bitmap in the "data" extra
				// that startCrop requests with return-data.
				if (data!=null&&data.getData() != null) {
					mHeadPic = BitmapFactory.decodeFile(data.getData().getPath());
				}
				if (mHeadPic == null && data != null) {
					Bundle bundle = data.getExtras();  
					if (bundle != null && bundle.get("data") != null) {  
			            mHeadPic = (Bitmap) bundle.get("data");              
			            ByteArrayOutputStream stream = new ByteArrayOutputStream();  
			            mHeadPic.compress(Bitmap.CompressFormat.JPEG, 100, stream); 
			        } 
				}
				if (mHeadPic != null) {
					// The bitmap is saved as PNG over the temp file. avatarChanged is set only
					// when the write completes, so a failed write leaves it false.
					try {														
						// 将bitmap数据写入到文件中
						FileOutputStream outputStream = new FileOutputStream(StorageConfig.peekInstance().getTempDir()+ this.avatarPicker.tempFileName);
						mHeadPic.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
						outputStream.close();					
						this.avatarChanged = true;	
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}					
				//显示头像				
				this.avatarRef = new SoftReference<Bitmap>(mHeadPic);
				this.headIv.setImageBitmap(this.avatarRef.get());				
				break;
			//修改昵称完成
			case 301:
				// Each child activity must return its text under the key it was given. The
				// nickname is the exception: it is sent as nickNameStr and returns as nickStr.
				string = data.getExtras().getString("nickStr");
				this.nicknameTv.setText(string);																
				this.editedUser.setNickname(string);	
				infoChanged = true;
				break;
			//修改email完成
			case 302:
				string = data.getExtras().getString("emailStr");
				this.emailTv.setText(string);						
				this.editedUser.setEmail(string);
				infoChanged = true;
				break;
				
			//修改手机号码完成
			case 303:
				string = data.getExtras().getString("phoneStr");
				this.phoneTv.setText(string);								
				this.editedUser.setMobile(string);
				infoChanged = true;
				break;
			//修改个人介绍完成
			case 304:
				string = data.getExtras().getString("descStr");			
				this.introTv.setText(string);								
				this.editedUser.setDescription(string);
				infoChanged = true;
				break;
				
			}
		} 
	}

	/**
	 * 启动系统裁切容器对拍摄照片进行裁剪
	 * 
	 * @param uri
	 *            : 待裁剪图像URI
	 * @param settedWidth
	 *            : 裁剪容器宽度
	 * @param settedHeight
	 *            : 裁剪容器高度
	 * @param requestCode
	 *            : 请求代码标识
	 */
	public void startCrop(Uri uri, int settedWidth, int settedHeight,
			int requestCode) {
		// Asks whichever app handles the crop action for a 1:1 crop of the given size. return-data
		// true makes it put the bitmap in the result Intent, which the 300 case reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 可裁剪
		intent.putExtra("crop", "true");
		// 宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出尺寸
		intent.putExtra("outputX", settedWidth);
		intent.putExtra("outputY", settedHeight);
		// 保持长宽比例
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		// 关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		// 采用Intent返回数据
		intent.putExtra("return-data", true);

		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 设置昵称
	 * @param mNewName
	 */
	public void setNickname(String mNewName) {
		// Only a different name updates the view and editedUser. Unlike setSex, this neither marks
		// infoChanged nor submits.
		if (!this.editedUser.getNickname().equals(mNewName)) {
			this.nicknameTv.setText(mNewName);	
			editedUser.setNickname(mNewName);
		}	
	}
	
	/**
	 * 设置个人介绍
	 * @param intro
	 */
	public void setIntro(String intro){
		if (!this.editedUser.getDescription().equals(intro)) {
			this.introTv.setText(intro);	
			editedUser.setDescription(intro);
		}
	}
	

	/**
	 * 设置性别: 男-1  女-2
	 * @param sex
	 */
	public void setSex(int sex) {
		// Passing the current value does nothing. A new value updates the text, marks infoChanged
		// and submits at once.
		if (this.editedUser.getSex()!=sex) {		
			if (sex == 1) {
				sexTv.setText(getResources().getString(R.string.male));
			} else if (sex == 2){
				sexTv.setText(getResources().getString(R.string.female));
				
			} else {
				sexTv.setText(getResources().getString(R.string.secrecy));			    
			}
			this.editedUser.setSex(sex);
			infoChanged = true;
			this.submitChanges();
		}
	
	}

	
	
	public void onAddressSelected(int province, int city, int district) {  
		// Picking the current indices again does nothing. Otherwise the indices are stored first,
		// even if regions turns out null below.
		if(this.selectedProvince == province && this.selectedCity==city && this.selectedDistrict==district){
			return;
		}
		this.selectedProvince = province;
		this.selectedCity = city;
		this.selectedDistrict = district;
		if(regions == null){
			return;
		}
        // Builds the display text from subtitles and stores titles in editedUser. A -1 index or
        // missing child list clears the deeper level; for example, province 2 with city -1 shows
        // that province's subtitle and sets an empty city.
        String title = regions.get(province).getSubtitle();
        this.editedUser.setProvince(regions.get(province).getTitle());
		List<CatalogNode> cities = regions.get(province).getChildren();
		if (city != -1 && cities!=null) {
			title = title + cities.get(city).getSubtitle();
			this.editedUser.setCity(cities.get(city).getTitle());
			List<CatalogNode> districs = cities.get(city).getChildren();
			if(district != -1 && districs!=null){
			    title = title + districs.get(district).getSubtitle();
			    this.editedUser.setDistrict(districs.get(district).getTitle());
			} else {
				this.editedUser.setDistrict("");
			}
		} else {
			this.editedUser.setCity("");
			
		}
		this.localityTv.setText(title);	
		// A new region makes the old school invalid: its text is cleared and schoolNames is reset,
		// so the next school tap loads again.
		this.schoolTv.setText("");
		this.schoolNames = null;
		infoChanged = true;		
		this.submitChanges();
    }   
	
	
	/**
	 * 提交修改的信息
	 */
	final void submitChanges(){
		// Each call creates a new dialog. Offline, the dialog is dismissed at once and nothing is
		// sent.
		loadingDialog = new LoadingDialog(this, R.string.modify_data);
		loadingDialog.show();		
		if(CommonUtils.isNetworkConnected(this)){
			new SubmitTask(this.handler, this, this.editedUser).start();
		} else {
			loadingDialog.dismiss();
			showToast("没有网络，无法修改");			
		}		
	}
	
	
	/**
	 * 设置学校
	 */
	public void onSchoolSelected(int position) {
		// position indexes schoolNames as schoolPicker showed it. infoChanged is set and a submit
		// happens even when the same school is picked again.
		if (!this.editedUser.getSchoolName().equals(schoolNames[position])) {
			schoolTv.setText(schoolNames[position]);	
			editedUser.setSchoolName(schoolNames[position]);			
		}	
		infoChanged = true;
		this.submitChanges();
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		// The back key takes the same path as the back button and returns true, so the default
		// back handling never runs.
		case KeyEvent.KEYCODE_BACK:
			//非离线启动
			if(CommonUtils.isNetworkConnected(getApplicationContext())){
				Thread newThread = new Thread(this.saveTask);
				newThread.start();
			} else {				
				//用户信息发生了修改
				if(infoChanged || avatarChanged){						
					handler.sendEmptyMessage(MSG_EXIT_SAVE);
				} else {
					ActivityStack.getInstance().removeActivity(ModifyUserMsgActivity.this);
				}
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	
	/**
	 * 发送登出请求
	 */
	class LogoutThread extends Thread{		
		@Override
		public void run(){
			try {					
				// Any failure here, such as a non-numeric user id, a null response or bad JSON,
				// still sends MSG_LOGOUT. Only a parsed result other than "1" sends nothing.
				int code = Integer.parseInt(StorageConfig.peekInstance().getCurrentUser().getUserId());
				String result = ApiClient.getInstance().logout(code);				
				if(result == null){
					throw new Exception("操作失败");
				}
				JSONObject jsonObject = new JSONObject(result);		
				String responseCode = jsonObject.getString("result");
				// 登出成功
				if ("1".equals(responseCode)) {	
				    handler.sendEmptyMessage(MSG_LOGOUT);
				} 			
			} catch (Exception e){
			    handler.sendEmptyMessage(MSG_LOGOUT);
				e.printStackTrace();
			}  
		}
    }


}
