/*
 * Holds one picture or material entry: its thumbnail and full image URLs, a numeric id and its
 * tags. It also has a selected flag that starts false and changes through setSelected, so a list
 * can mark chosen entries without keeping a separate set.
 */
package com.seldato.edu.model;

/**
 * One picture or material item.
 */
public class TaskInfo {
	private String thumbUrl;
	private String imageUrl;
	private int id;
	private String tags;
	private boolean selected;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
