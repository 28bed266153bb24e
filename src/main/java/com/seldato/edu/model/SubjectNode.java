/*
 * Holds one knowledge tree node as plain fields. children nests the next level, from grade phase
 * to subject to knowledge point, and stays null for a leaf unless it is set. The list is stored by
 * reference, not copied, so changes made through the caller's reference show here too.
 */
package com.seldato.edu.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the knowledge tree (grade phase, subject or knowledge point): title is its id,
 * subtitle its name.
 */
public class SubjectNode implements Serializable {
	private String title;
	private String subtitle;
	private List<SubjectNode> children;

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

	public List<SubjectNode> getChildren() {
		return children;
	}

	public void setChildren(List<SubjectNode> children) {
		this.children = children;
	}
}
