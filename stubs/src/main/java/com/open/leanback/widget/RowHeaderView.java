/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): the text view of a row header.
 */
package com.open.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RowHeaderView extends TextView {

    public RowHeaderView(Context context) {
        super(context);
    }

    public RowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
