package com.umeng.socialize.bean;

/**
 * Stand-in for what a share posted.
 */
public class SocializeEntity {
}
