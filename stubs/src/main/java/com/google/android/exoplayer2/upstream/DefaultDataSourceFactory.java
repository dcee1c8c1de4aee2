/*
 * Stand-in for ExoPlayer 2.5's DefaultDataSourceFactory (2.5 is not served): keeps what it is
 * built from for the player.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    final Context context;
    final DefaultBandwidthMeter listener;
    final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {
        this.context = context;
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
