package com.umeng.socialize.bean;

/**
 * Stand-in for the shared entity as the older listeners name it; SocializeEntity is one.
 */
public class m {
}
