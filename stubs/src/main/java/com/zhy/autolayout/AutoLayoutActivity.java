/*
 * Stand-in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served): an
 * AppCompatActivity whose content, laid out in pixels for the design size given by the manifest
 * meta-data design_width and design_height, is scaled to the screen once it is set: fixed widths,
 * heights, margins and paddings, and text sizes.
 */
package com.zhy.autolayout;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoLayoutActivity extends AppCompatActivity {
    private float scaleX = 1f, scaleY = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int designWidth = info.metaData.getInt("design_width");
            int designHeight = info.metaData.getInt("design_height");
            scaleX = (float) dm.widthPixels / designWidth;
            scaleY = (float) dm.heightPixels / designHeight;
        } catch (Exception e) {
            throw new RuntimeException("AutoLayout needs the meta-data design_width and design_height", e);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        scale(findViewById(android.R.id.content));
    }

    private void scale(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && view.getId() != android.R.id.content) {
            if (lp.width > 0) lp.width = Math.round(lp.width * scaleX);
            if (lp.height > 0) lp.height = Math.round(lp.height * scaleY);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(Math.round(m.leftMargin * scaleX), Math.round(m.topMargin * scaleY),
                        Math.round(m.rightMargin * scaleX), Math.round(m.bottomMargin * scaleY));
            }
            view.setPadding(Math.round(view.getPaddingLeft() * scaleX), Math.round(view.getPaddingTop() * scaleY),
                    Math.round(view.getPaddingRight() * scaleX), Math.round(view.getPaddingBottom() * scaleY));
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scaleY);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
