/*
 * Stand-in for ExoPlayer 2.5's DefaultHttpDataSourceFactory (2.5 is not served): keeps the user
 * agent and listener for the player.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    final String userAgent;
    final DefaultBandwidthMeter listener;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
