/*
 * Holds one area tree node as plain fields. children nests the next level, so a province holds its
 * cities and a city holds its districts. For a leaf, children stays null unless it is set. The
 * list is stored by reference, not copied.
 */
package com.seldato.edu.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the area tree (province, city or district): title is its id, subtitle its name.
 */
public class CatalogNode implements Serializable {
	private String title;
	private String subtitle;
	private List<CatalogNode> children;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public List<CatalogNode> getChildren() {
		return children;
	}

	public void setChildren(List<CatalogNode> children) {
		this.children = children;
	}
}
