package com.umeng.socialize.bean;

/**
 * Stand-in for the share targets the app offers.
 */
public enum SHARE_MEDIA {
	EMAIL, WEIXIN, WEIXIN_CIRCLE, QQ, SINA, EVERNOTE
}
