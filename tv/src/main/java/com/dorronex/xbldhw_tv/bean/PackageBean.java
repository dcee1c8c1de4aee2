package com.dorronex.xbldhw_tv.bean;

/**
 * Payload of common/getsetinfo (no field is read yet).
 */
public class PackageBean {
}
