/*
 * Stand-in for ExoPlayer 2.5's AudioRendererEventListener (2.5 is not served): the stand-in renders no audio, so it reports nothing to it.
 */
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
