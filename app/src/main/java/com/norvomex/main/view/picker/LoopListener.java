/*
 * Callback that receives the index of a selected item.
 */
package com.norvomex.main.view.picker;

public interface LoopListener {
    void onItemSelect(int index);
}
