/*
 * Stand-in for ExoPlayer 2.5's ExtractorsFactory (2.5 is not served): the factory type.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
