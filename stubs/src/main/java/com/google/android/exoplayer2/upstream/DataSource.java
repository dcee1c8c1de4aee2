/*
 * Stand-in for ExoPlayer 2.5's DataSource (2.5 is not served): the type BaseApplication's
 * factories are declared with; the player's members come with the player.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
