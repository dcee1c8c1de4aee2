/*
 * Stand-in for ExoPlayer 2.5's TrackGroupArray (2.5 is not served): the type of Player.EventListener's callback.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
