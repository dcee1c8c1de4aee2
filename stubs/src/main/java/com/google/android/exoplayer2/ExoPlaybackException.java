/*
 * Stand-in for ExoPlayer 2.5's ExoPlaybackException (2.5 is not served): the error type of Player.EventListener.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
