package com.seldato.edu.model;

import java.io.Serializable;

/**
 * One lesson or note (a T_VIDEO or T_BOUTIQUE row), also the lesson being recorded. Each comment
 * says which column and server key the field holds. Two records are equal when their local ids are.
 */
public class AppSettings implements Serializable {
	public static boolean debugMode;
	public static boolean reloginRequired;

	private String serverHost;	// VIDEO_ID, the local id
	private String serverAddress;	// NET_ID, "id" on the server
	private String language;	// VIDEO_NAME, "title"
	private String theme;	// VIDEO_DESC
	private String userAgent;	// VIDEO_PATH, the folder name
	private String appVersion;	// VIDEO_VOICE, the audio file
	private String channel;	// VIDEO_TEXT, the command file
	private String logFilePath;	// VIDEO_FILES, comma-joined
	private String apiBaseUrl;	// USER_ID, "uid"
	private String loginPage;	// SUBJECT_ID, "did"
	private String cookie;	// GRADE_ID, "phid"
	private String homePage;	// KNOW_FIRST, "k1"
	private String splashImage;	// KNOW_SECOND, "k2"
	private String sdkKey;	// KNOW_THIRD, "k3"
	private String updateUrl;	// VIDEO_TIME, "duration"
	private String crashReportUrl;	// VIDEO_TYPE, "video" or "note"
	private String imageCachePath;	// KEYS, "tags"
	private String downloadPath;	// ROLES, "role"
	private String shareUrl;	// SCREENSHOT_L, "screenshot"
	private String feedbackUrl;	// SCREENSHOT_M, "screenshot_m"
	private String helpUrl;	// SCREENSHOT_S, "screenshot_s"
	private String agreementUrl;	// ZIP_URL, "downurl"
	private String privacyUrl;	// WEB_URL, "weburl"
	private String pushToken;	// NOTEIMAGES, the note page files
	private int pageSize;	// ISDOWNLOAD
	private int retryTimes;	// ISUPLOAD
	private String proxyHost;	// CREATE_TIME, "createtime"
	private int maxCacheSize;	// VIDEO_PAGES, "pages"
	private int connectTimeout;	// T_BOUTIQUE VIDEO_ORDER, "sort"
	private String wechatId;	// T_BOUTIQUE UPDATE_TIME, "updatetime"
	private String payUrl;	// T_BOUTIQUE USER_NAME, "uname"
	private String qrCodeUrl;	// T_BOUTIQUE HEAD_URL, "uimg"
	private String contactPhone;	// T_BOUTIQUE HEAD_NAME

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getLogFilePath() {
		return logFilePath;
	}

	public void setLogFilePath(String logFilePath) {
		this.logFilePath = logFilePath;
	}

	public String getApiBaseUrl() {
		return apiBaseUrl;
	}

	public void setApiBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	public String getLoginPage() {
		return loginPage;
	}

	public void setLoginPage(String loginPage) {
		this.loginPage = loginPage;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getSplashImage() {
		return splashImage;
	}

	public void setSplashImage(String splashImage) {
		this.splashImage = splashImage;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public void setSdkKey(String sdkKey) {
		this.sdkKey = sdkKey;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getCrashReportUrl() {
		return crashReportUrl;
	}

	public void setCrashReportUrl(String crashReportUrl) {
		this.crashReportUrl = crashReportUrl;
	}

	public String getImageCachePath() {
		return imageCachePath;
	}

	public void setImageCachePath(String imageCachePath) {
		this.imageCachePath = imageCachePath;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public String getPrivacyUrl() {
		return privacyUrl;
	}

	public void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public int getMaxCacheSize() {
		return maxCacheSize;
	}

	public void setMaxCacheSize(int maxCacheSize) {
		this.maxCacheSize = maxCacheSize;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof AppSettings && serverHost != null
				&& serverHost.equals(((AppSettings) o).serverHost);
	}

	@Override
	public int hashCode() {
		return serverHost == null ? 0 : serverHost.hashCode();
	}
}
