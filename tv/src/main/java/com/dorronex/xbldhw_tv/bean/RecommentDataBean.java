/*
 * Declares an empty bean with no fields or methods, so it holds no data.
 */
package com.dorronex.xbldhw_tv.bean;

public class RecommentDataBean {}
