/*
 * Stand-in for ExoPlayer 2.5's SsChunkSource (2.5 is not served): the chunk source factory type.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}
