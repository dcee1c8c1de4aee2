/*
 * Stand-in for ExoPlayer 2.5's TrackSelector (2.5 is not served): a type the player is built with.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
