/*
 * Stand-in for ExoPlayer 2.5's DefaultLoadControl (2.5 is not served): loads nothing.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
