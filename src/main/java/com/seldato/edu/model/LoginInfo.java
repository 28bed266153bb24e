/*
 * Holds four version and flag strings as plain fields, set one by one; each setter stores its
 * value unchecked, nulls included.
 */
package com.seldato.edu.model;

/**
 * The catalog versions the server reports.
 */
public class LoginInfo {
	private String appVersion;
	private String knowledgeVersion;
	private String goodsFlag;
	private String areaVersion;

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setKnowledgeVersion(String knowledgeVersion) {
		this.knowledgeVersion = knowledgeVersion;
	}

	public void setGoodsFlag(String goodsFlag) {
		this.goodsFlag = goodsFlag;
	}

	public void setAreaVersion(String areaVersion) {
		this.areaVersion = areaVersion;
	}
}
