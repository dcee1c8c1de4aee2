/*
 * Stand-in for ExoPlayer 2.5's Timeline (2.5 is not served): the type of Player.EventListener's callback.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
