package com.dorronex.xbldhw_tv.bean;

/**
 * Payload of common/getvideo (no field is read yet).
 */
public class SingleVideo {
}
