package com.norvomex.main.bean;

/**
 * The icon of a NativeContent item; NativeContent only holds it.
 */
public class Icon {
}
