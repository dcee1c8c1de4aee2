/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): told when a grid's selected child
 * changes.
 */
package com.open.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildSelectedListener {
    void onChildSelected(ViewGroup parent, View view, int position, long id);
}
