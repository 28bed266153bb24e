/*
 * Holds one user account's profile as plain mutable fields, each with a getter and setter pair.
 * The same object can carry a logged-in user, a registration form or an edit in progress. Every
 * setter stores its value as given, nulls included, and every getter returns it unchanged. The
 * class itself neither reads nor writes the T_USER columns or the login answer that the field
 * comments name.
 */
package com.seldato.edu.model;

/**
 * A user account: the logged-in user, or one being registered or edited. Each comment says which
 * T_USER column and login answer key the field holds.
 */
public class AccountInfo {
	private String userId;	// USER_ID, "id"
	private String account;	// USER_NAME
	private String password;	// USER_PWD
	private String nickname;	// REAL_NAME, "realname"
	private String avatarUrl;	// HEAD_URL, "medium_head"
	private String headName;	// HEAD_NAME
	/**
	 * A new object reads 0 here, the secret choice, because an int field starts at zero. setSex
	 * checks no range, so any other number is stored as given.
	 */
	private int sex;	// 0 secret, 1 male, 2 female: USER_SEX, "sex"
	private String province;	// PROVINCE, "province"
	private String city;	// CITY, "city"
	private String district;	// DISTRICT, "district"
	private String sinaUid;	// SINA_UID, "sina_uid"
	private String txwbId;	// TXWB_ID, "txwb_id"
	private String qqId;	// QQ_ID, "qq_id"
	private String schoolName;	// SCHOOL_NAME, "school"
	private String email;	// EMAIL, "email"
	private String mobile;	// MOBILE, "mobile"
	/**
	 * Kept as the raw string taken from BORNDATE or the answer; no date parsing happens here.
	 */
	private String birthday;	// BORNDATE, "birthday"
	private String loginTime;	// LOGIN_TIME
	private String description;	// DESCRIPTION, "description"
	/**
	 * Starting at the empty string rather than null lets callers use getRemark without a null
	 * check, unless setRemark is later given null.
	 */
	private String remark = "";	// pen key: KEYS, "key"; a user starts with none
	private String vipTimes;	// VIPTIMES, "viptimes"
	/**
	 * Being a long field, it starts at 0, so a new object reads as not VIP until setLastLoginTime
	 * is called.
	 */
	private long lastLoginTime;	// VIP until, 0 when not VIP
	/**
	 * Kept apart from avatarUrl, so choosing a picture to upload leaves the stored HEAD_URL value
	 * untouched.
	 */
	private String headPath;	// a new avatar picture to upload

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSinaUid() {
		return sinaUid;
	}

	public void setSinaUid(String sinaUid) {
		this.sinaUid = sinaUid;
	}

	public String getTxwbId() {
		return txwbId;
	}

	public void setTxwbId(String txwbId) {
		this.txwbId = txwbId;
	}

	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVipTimes() {
		return vipTimes;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}
}
