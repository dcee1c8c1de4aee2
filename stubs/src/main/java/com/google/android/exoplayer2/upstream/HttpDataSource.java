/*
 * Stand-in for ExoPlayer 2.5's HttpDataSource (2.5 is not served): a DataSource over HTTP.
 */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
