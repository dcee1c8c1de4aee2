/*
 * Stand-in for ExoPlayer 2.5's AdaptiveMediaSourceEventListener (2.5 is not served): the stand-in sources load nothing, so they report nothing to it.
 */
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
