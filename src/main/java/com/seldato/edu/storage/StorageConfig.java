/*
 * Holds device screen metrics and the app's storage folders in one lazily built singleton, along
 * with the current user, lesson and login info that callers set. The first getInstance call
 * measures the display through that activity's window and creates the folder tree under external
 * storage. peekInstance returns the same object, or null before the first getInstance.
 */
package com.seldato.edu.storage;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.LoginInfo;
import com.seldato.edu.model.AppSettings;

import java.io.File;

public class StorageConfig {
	private static StorageConfig instance = null;
	
	/**
	 * After construction this holds the longer side, and screenHeight holds the shorter.
	 */
	private int screenWidth; 
	
	private int screenHeight;
	
	private float density;
	
	private float scaledDensity;
	
	private int dpi;
	
	private String rootDir;
	
	private String boutiqueDir;

    private String personalDir;

    private String userDir;

    private String tempDir;

    private AppSettings currentLesson; 

    private LoginInfo versionInfo = null;

	private AccountInfo currentUser;
	
	private StorageConfig(Activity activity){
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		this.screenHeight = metric.heightPixels;
		this.density = metric.density;
		this.scaledDensity = metric.scaledDensity;
		setDpi(metric.densityDpi);
		// keep the width as the longer side
		if(screenWidth <= screenHeight){
			// Swaps the values without a temporary: 720x1280 gives width 2000, then height 720,
			// then width 1280. Equal sides swap to the same values.
			screenWidth = screenWidth +  screenHeight;
			screenHeight = screenWidth - screenHeight;
			screenWidth = screenWidth - screenHeight;
		}
		// mkdir makes a single level, so the root is created before its subfolders.
		rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "iweike" + File.separator;
		File f = new File(rootDir);
		if(!f.exists()){
			f.mkdir();
		}
		boutiqueDir = rootDir + "boutique" + File.separator;
		f = new File(boutiqueDir);
		if(!f.exists()){
			f.mkdir();
		}
		personalDir = rootDir + "personal" + File.separator;
		f = new File(personalDir);
		if(!f.exists()){
			f.mkdir();
		}
		userDir = rootDir + "user" + File.separator;
		f = new File(userDir);
		if(!f.exists()){
			f.mkdir();
		}
        // The head folder sits inside user, so it must be created after the user folder.
        File userHead = new File(userDir + "head");
        if(!userHead.exists()){
            userHead.mkdir();
        }
		tempDir = rootDir + "temp" + File.separator;
		f = new File(tempDir);
		if(!f.exists()){
			f.mkdir();
		}
	}
	
	/**
	 * The first caller's activity fixes the metrics and folders for the process; the argument of
	 * any later call is ignored.
	 */
	public static StorageConfig getInstance(Activity activity){
		if(null == instance){
			instance = new StorageConfig(activity);
		}
		return instance;
	}
	
	public static StorageConfig peekInstance(){
		return instance;
	}
	
	/**
	 * Rounds to the nearest value by adding 0.5 before truncating: with density 1.5, 11 dp gives
	 * 16.5 + 0.5, so 17 px.
	 */
	public int dpToPx(float dp) {   
        return (int) (dp * density + 0.5f);   
    }   
  
    /**
     * Inverse of dpToPx with the same rounding: with density 1.5, 17 px gives 11.33 + 0.5, so 11
     * dp.
     */
    public int pxToDp(float px) {   
        return (int) (px / density + 0.5f);   
    }

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public float getScaledDensity() {
		return scaledDensity;
	}

	public void setScaledDensity(float scaledDensity) {
		this.scaledDensity = scaledDensity;
	}

	public String getBoutiqueDir() {
		return boutiqueDir;
	}

	public void setBoutiqueDir(String boutiqueDir) {
		this.boutiqueDir = boutiqueDir;
	}

	public String getPersonalDir() {
		return personalDir;
	}

	public void setPersonalDir(String personalDir) {
		this.personalDir = personalDir;
	}

	public String getUserDir() {
		return userDir;
	}

	public void setUserDir(String userDir) {
		this.userDir = userDir;
	}

	public String getTempDir() {
		return tempDir;
	}

	public AccountInfo getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(AccountInfo currentUser) {
		this.currentUser = currentUser;
	}

	public AppSettings getCurrentLesson() {
		return currentLesson;
	}

	public void setCurrentLesson(AppSettings currentLesson) {
		this.currentLesson = currentLesson;
	}

	public LoginInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(LoginInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public int getDpi() {
		return dpi;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}
}
