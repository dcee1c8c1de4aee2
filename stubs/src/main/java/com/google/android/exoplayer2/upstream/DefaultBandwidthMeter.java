/*
 * Stand-in for ExoPlayer 2.5's DefaultBandwidthMeter (2.5 is not served): measures nothing.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
