/*
 * Pair of callbacks for when a WheelView starts and finishes scrolling.
 */
package com.norvomex.main.widgit;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheelview);

    void onScrollingFinished(WheelView wheelview);
}
