package com.norvomex.main.util;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 播放画面圆角裁剪（API 21 起）
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SurfaceViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public SurfaceViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(rect, mRadius);
    }
}
