/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): the header of a row.
 */
package com.open.leanback.widget;

public class HeaderItem {
    private final long mId;
    private final String mName;

    public HeaderItem(long id, String name) {
        mId = id;
        mName = name;
    }

    public final long getId() {
        return mId;
    }

    public final String getName() {
        return mName;
    }
}
