/*
 * Carries one lesson or note record as mutable fields with getter and setter pairs, so one object
 * can move between the local tables, the server's answers and the recording screen without
 * conversion. Setters store what they are given unchecked. The int fields start at 0 and the
 * strings at null. Identity rests on the local videoId alone: equals and hashCode read only that
 * field, so two records with the same local id stand for the same lesson even when their other
 * fields differ. Being Serializable, a record can be passed whole as an intent extra.
 */
package com.seldato.edu.model;

import java.io.Serializable;

/**
 * One lesson or note (a T_VIDEO or T_BOUTIQUE row), also the lesson being recorded. Each comment
 * says which column and server key the field holds. Two records are equal when their local ids are.
 */
public class AppSettings implements Serializable {
	/**
	 * Static, so one value is shared by every record in the process, and it is not written out
	 * when a record is serialized.
	 */
	public static boolean debugMode;
	/**
	 * Also static and not serialized; it stays false until some code sets it.
	 */
	public static boolean reloginRequired;

	private String videoId;	// VIDEO_ID, the local id
	private String netId;	// NET_ID, "id" on the server
	private String title;	// VIDEO_NAME, "title"
	private String description;	// VIDEO_DESC
	private String folder;	// VIDEO_PATH, the folder name
	private String audioFile;	// VIDEO_VOICE, the audio file
	private String commandFile;	// VIDEO_TEXT, the command file
	/**
	 * One string holding every file name joined by commas; splitting it is left to the caller.
	 */
	private String files;	// VIDEO_FILES, comma-joined
	private String userId;	// USER_ID, "uid"
	private String subjectId;	// SUBJECT_ID, "did"
	private String gradeId;	// GRADE_ID, "phid"
	private String knowFirst;	// KNOW_FIRST, "k1"
	private String knowSecond;	// KNOW_SECOND, "k2"
	private String knowThird;	// KNOW_THIRD, "k3"
	private String duration;	// VIDEO_TIME, "duration"
	/**
	 * Kept as a raw string, so a value other than video or note is stored as given.
	 */
	private String videoType;	// VIDEO_TYPE, "video" or "note"
	private String tags;	// KEYS, "tags"
	private String roles;	// ROLES, "role"
	private String screenshot;	// SCREENSHOT_L, "screenshot"
	private String screenshotM;	// SCREENSHOT_M, "screenshot_m"
	private String screenshotS;	// SCREENSHOT_S, "screenshot_s"
	private String zipUrl;	// ZIP_URL, "downurl"
	private String webUrl;	// WEB_URL, "weburl"
	/**
	 * NotePlayerActivity splits this on commas, skips empty and "null" entries, and resolves each
	 * name inside folder under the personal directory.
	 */
	private String noteImages;	// NOTEIMAGES, the note page files
	/**
	 * Both flags start at 0 in a new record; this class gives them no range and no other meaning.
	 */
	private int downloaded;	// ISDOWNLOAD
	private int uploaded;	// ISUPLOAD
	private String createTime;	// CREATE_TIME, "createtime"
	private int pages;	// VIDEO_PAGES, "pages"
	private int sortOrder;	// T_BOUTIQUE VIDEO_ORDER, "sort"
	private String updateTime;	// T_BOUTIQUE UPDATE_TIME, "updatetime"
	private String authorName;	// T_BOUTIQUE USER_NAME, "uname"
	private String authorHeadUrl;	// T_BOUTIQUE HEAD_URL, "uimg"
	private String authorHeadName;	// T_BOUTIQUE HEAD_NAME

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getAudioFile() {
		return audioFile;
	}

	public void setAudioFile(String audioFile) {
		this.audioFile = audioFile;
	}

	public String getCommandFile() {
		return commandFile;
	}

	public void setCommandFile(String commandFile) {
		this.commandFile = commandFile;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getKnowFirst() {
		return knowFirst;
	}

	public void setKnowFirst(String knowFirst) {
		this.knowFirst = knowFirst;
	}

	public String getKnowSecond() {
		return knowSecond;
	}

	public void setKnowSecond(String knowSecond) {
		this.knowSecond = knowSecond;
	}

	public String getKnowThird() {
		return knowThird;
	}

	public void setKnowThird(String knowThird) {
		this.knowThird = knowThird;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getScreenshot() {
		return screenshot;
	}

	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}

	public String getScreenshotM() {
		return screenshotM;
	}

	public void setScreenshotM(String screenshotM) {
		this.screenshotM = screenshotM;
	}

	public String getScreenshotS() {
		return screenshotS;
	}

	public void setScreenshotS(String screenshotS) {
		this.screenshotS = screenshotS;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getNoteImages() {
		return noteImages;
	}

	public void setNoteImages(String noteImages) {
		this.noteImages = noteImages;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public int getUploaded() {
		return uploaded;
	}

	public void setUploaded(int uploaded) {
		this.uploaded = uploaded;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorHeadUrl() {
		return authorHeadUrl;
	}

	public void setAuthorHeadUrl(String authorHeadUrl) {
		this.authorHeadUrl = authorHeadUrl;
	}

	public String getAuthorHeadName() {
		return authorHeadName;
	}

	@Override
	public boolean equals(Object o) {
		// True for the same object, or for another AppSettings whose videoId equals this one's. A
		// record with a null videoId equals only itself. The instanceof test makes null and other
		// types give false before any cast is tried.
		return o == this || o instanceof AppSettings && videoId != null
				&& videoId.equals(((AppSettings) o).videoId);
	}

	@Override
	public int hashCode() {
		// Hashes only videoId, to match equals: records that are equal by videoId get the same
		// hash, and every record with a null videoId hashes to 0.
		return videoId == null ? 0 : videoId.hashCode();
	}
}
