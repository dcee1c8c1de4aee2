/*
 * Stand-in for ExoPlayer 2.5's MediaSource (2.5 is not served): what the player is prepared with.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
