package com.seldato.edu.model;

/**
 * A user account: the logged-in user, or one being registered or edited. Each comment says which
 * T_USER column and login answer key the field holds.
 */
public class AccountInfo {
	private String userName;	// user id: USER_ID, "id"
	private String avatarUrl;	// login account: USER_NAME
	private String email;	// password: USER_PWD
	private String phone;	// nickname: REAL_NAME, "realname"
	private String address;	// avatar URL: HEAD_URL, "medium_head"
	private String city;	// local avatar file: HEAD_NAME
	private int age;	// sex, 0 secret, 1 male, 2 female: USER_SEX, "sex"
	private String school;	// province id: PROVINCE, "province"
	private String grade;	// city id: CITY, "city"
	private String className;	// district id: DISTRICT, "district"
	private String studentNo;	// SINA_UID, "sina_uid"
	private String realName;	// TXWB_ID, "txwb_id"
	private String idCard;	// QQ_ID, "qq_id"
	private String nationality;	// school name: SCHOOL_NAME, "school"
	private String title;	// e-mail: EMAIL, "email"
	private String status;	// mobile: MOBILE, "mobile"
	private String token;	// birthday: BORNDATE, "birthday"
	private String occupation;	// LOGIN_TIME
	private String hometown;	// self-description: DESCRIPTION, "description"
	private String remark = "";	// pen key: KEYS, "key"; a user starts with none
	private String vipTimes;	// VIPTIMES, "viptimes"
	private long lastLoginTime;	// VIP until, 0 when not VIP
	private String headPath;	// a new avatar picture to upload

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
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
