package com.seldato.edu.model;

/**
 * One picture or material item: path is its thumbnail URL, fileName the full-size URL, priority
 * its id, url its tags, active whether it is selected.
 */
public class TaskInfo {
	private String path;
	private String fileName;
	private int priority;
	private String url;
	private boolean active;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
