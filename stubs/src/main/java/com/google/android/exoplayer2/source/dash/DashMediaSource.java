/*
 * Stand-in for ExoPlayer 2.5's DashMediaSource (2.5 is not served): keeps the manifest URL; loads nothing.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {
    private final Uri uri;

    public DashMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory, DashChunkSource.Factory chunkSourceFactory,
                           Handler eventHandler, AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
