/*
 * Callback for a WheelView whose value changes from oldValue to newValue.
 */
package com.norvomex.main.widgit;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheelview, int oldValue, int newValue);
}
