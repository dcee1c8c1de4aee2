/*
 * Stand-in for ExoPlayer 2.5's TrackSelection (2.5 is not served): the factory type.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
