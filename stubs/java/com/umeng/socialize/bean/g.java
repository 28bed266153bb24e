package com.umeng.socialize.bean;

/**
 * Stand-in for the share platform type as the older listeners name it; SHARE_MEDIA is one.
 */
public interface g {
}
