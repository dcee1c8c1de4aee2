/*
 * Stand-in for ExoPlayer 2.5's MetadataRenderer (2.5 is not served): the output type the app registers; the stand-in has no metadata to give it.
 */
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {
    public interface Output {
    }
}
