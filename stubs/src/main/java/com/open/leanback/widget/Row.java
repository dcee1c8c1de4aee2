/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a row with an optional header.
 */
package com.open.leanback.widget;

public class Row {
    private HeaderItem mHeaderItem;

    public Row(long id, HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public Row(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public Row() {
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }
}
