package com.norvomex.main.bean;

/**
 * The screenshots of a NativeContent item; NativeContent only holds them.
 */
public class ScreenShots {
}
