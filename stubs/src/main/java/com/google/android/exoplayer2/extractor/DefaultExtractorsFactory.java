/*
 * Stand-in for ExoPlayer 2.5's DefaultExtractorsFactory (2.5 is not served): extracts nothing.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
