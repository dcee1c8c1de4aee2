/*
 * Stand-in for ExoPlayer 2.5's DefaultTrackSelector (2.5 is not served): selects nothing.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
