/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served), a plain stand-in: a
 * listener of PLVideoTextureView.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
