/*
 * Stand-in for ExoPlayer 2.5's DashChunkSource (2.5 is not served): the chunk source factory type.
 */
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
