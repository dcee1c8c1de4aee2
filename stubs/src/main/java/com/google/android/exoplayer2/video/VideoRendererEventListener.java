/*
 * Stand-in for ExoPlayer 2.5's VideoRendererEventListener (2.5 is not served): the stand-in renders no video, so it reports nothing to it.
 */
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
