/*
 * Draws the shared glow bitmap centred on SlideView's touch point, using static fields that
 * SlideView writes. Every constructor registers the instance as SlideView.vTrace, so the most
 * recently built one is redrawn. bm must be set by SlideView.init before the first draw.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TraceView extends View {

    public static int currentX = 0, currentY = 0;
    public static Bitmap bm = null;
    public static Paint tracePaint = new Paint();

    public TraceView(Context context, AttributeSet paramAttributeSet,
                     int paramInt) {
        super(context, paramAttributeSet, paramInt);
        SlideView.vTrace = this;
    }

    public TraceView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        SlideView.vTrace = this;
    }

    public TraceView(Context context) {
        super(context);
        SlideView.vTrace = this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring uses integer halves; an 80-pixel-wide bitmap at x=200 is drawn from x=160, with
        // alpha from tracePaint.
        canvas.drawBitmap(bm, currentX - bm.getWidth() / 2 , currentY
                - bm.getHeight() / 2, tracePaint);
    }

}
