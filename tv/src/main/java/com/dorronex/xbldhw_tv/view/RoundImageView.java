/*
 * Draws its drawable clipped to a circle, a rounded rectangle or a rectangle rounded only at the
 * top, chosen by the type attribute. onDraw first renders the drawable, scaled to cover the view,
 * into an off-screen bitmap. It then combines that bitmap with a mask from getBitmap using DST_IN,
 * so only pixels under the mask's opaque shape survive. The composite is held through a weak
 * reference and the mask in a field, and invalidate drops both so the next draw rebuilds them.
 * setImageUrl loads a drawable from a URL on a new thread and posts it back to the view's thread.
 */
package com.dorronex.xbldhw_tv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dorronex.xbldhw_tv.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * <h1>圆形、圆角、半圆角头像控件</h1>
 * <br>
 */

@Deprecated
public class RoundImageView extends AppCompatImageView {
    /**
     * Values of the type attribute; TYPE_FULL_ROUND is used when the attribute is absent.
     */
    public static final int TYPE_CIRCLE = 0;//圆形
    public static final int TYPE_FULL_ROUND = 1;//圆角
    public static final int TYPE_HALF_ROUND = 2;//顶部圆角，底部正方形
    /**
     * Fallback radius; applyDimension with COMPLEX_UNIT_PX returns it unchanged, so it is 30 px on
     * every screen.
     */
    private static final int DEFAULT_BORDER = 30;//默认圆角半径
    private int type;//默认圆角
    private int mBorderRadius;//圆角半径
    private Paint mPaint;
    private Bitmap mMaskBitmap;

    /**
     * DST_IN keeps the already drawn image only where the mask drawn on top is opaque, scaling its
     * alpha by the mask's alpha.
     */
    private Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Weak so the cached composite can be reclaimed under memory pressure; onDraw rebuilds it once
     * the reference is cleared or the bitmap recycled.
     */
    private WeakReference<Bitmap> mWeakBitmap;


    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With the one-argument constructor attrs is null and both values fall back to their
        // defaults; recycle returns the TypedArray to the framework once the values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mBorderRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFAULT_BORDER, getResources().getDisplayMetrics()));
        type = typedArray.getInt(R.styleable.RoundImageView_type, TYPE_FULL_ROUND);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果是圆形的，设置宽高一致
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After normal measuring, the circle type shrinks to a square of the smaller side, e.g.
        // 200x120 becomes 120x120, so a circle of radius width/2 fits.
        if (type == TYPE_CIRCLE) {
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        }
    }

    @Override
    public void invalidate() {
        // Every redraw request discards the cached composite and recycles the mask, so a new size
        // or drawable is picked up at the cost of a full rebuild.
        mWeakBitmap = null;
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Reuses the cached composite when it is still reachable and not recycled; otherwise it
        // rebuilds from the current drawable, and with no drawable nothing is drawn.
        Bitmap bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int dWidth = drawable.getIntrinsicWidth();
                int dHeight = drawable.getIntrinsicHeight();
                // Sized to the view, not the drawable; createBitmap rejects a zero width or
                // height, so this needs a laid-out view.
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas drawCanvas = new Canvas(bitmap);
                float scale;
                if (type == TYPE_FULL_ROUND || type == TYPE_HALF_ROUND) {
                    /** 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；*/
                    scale = Math.max(getWidth() * 1.0f / dWidth, getHeight() * 1.0f / dHeight);
                } else {
                    // The circle type scales the shorter drawable side to the view width; e.g. a
                    // 400x300 drawable in a 150-wide view gets scale 0.5 and bounds 200x150.
                    scale = getWidth() * 1.0f / Math.min(dWidth, dHeight);
                }
                // Bounds start at 0,0, so any overflow lies right and below and is cut off by the
                // bitmap edge; e.g. view 200x100 with a 100x100 drawable gives scale max(2,1)=2,
                // bounds 200x200, and the lower half is lost.
                drawable.setBounds(0, 0, (int) (scale * dWidth), (int) (scale * dHeight));
                drawable.draw(drawCanvas);
                // The mask is built once and reused until invalidate recycles it.
                if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                    mMaskBitmap = getBitmap();
                }
                // Apply the mask.
                mPaint.reset();
                mPaint.setFilterBitmap(false);
                mPaint.setXfermode(mode);
                drawCanvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
                // Draw the image to the target canvas.
                mPaint.setXfermode(null);
                canvas.drawBitmap(bitmap, 0, 0, null);
                mWeakBitmap = new WeakReference<>(bitmap);

            }
        }
        if (bitmap != null) {
            mPaint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        }
    }

    /**
     * 获取圆角遮罩
     *
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        // Under DST_IN only the alpha of this mask matters: the black shape keeps image pixels and
        // the transparent rest removes them.
        Bitmap circleBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas targetCanvas = new Canvas(circleBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        RectF rect = null;
        switch (type) {
            case TYPE_CIRCLE:
                // Centre and radius both use width/2, which relies on onMeasure having made the
                // circle type square.
                targetCanvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
                break;
            case TYPE_FULL_ROUND:
                rect = new RectF(0, 0, getWidth(), getHeight());
                targetCanvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, paint);
                break;
            case TYPE_HALF_ROUND:
                // Draw the square bottom part.
                rect = new RectF(0, mBorderRadius, getWidth(), getHeight());
                targetCanvas.drawRect(rect, mPaint);
                // Draw the rounded top part.
                rect = new RectF(0, 0, getWidth(), 2 * mBorderRadius);
                targetCanvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, paint);
                break;
        }
        return circleBitmap;
    }

    /**
     * 通过URL获取drawable
     */
    private Drawable getDrawable(String imageUrl) {
        // Does blocking network I/O, so it has to run off the main thread as setImageUrl arranges;
        // any IOException is printed and null is returned.
        URL url;
        Drawable drawable = null;
        InputStream i;
        try {
            url = new URL(imageUrl);
            i = url.openStream();
            drawable = Drawable.createFromStream(i, "netimage");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Each call starts its own thread and nothing cancels earlier calls, so when several loads
     * overlap, whichever finishes last sets the image.
     */
    public void setImageUrl(final String url) {
        //开启异步线程进行加载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = getDrawable(url);
                //回到主线程进行图片赋值
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load leaves the current image unchanged.
                        if (drawable != null) {
                            setImageDrawable(drawable);
                        }
                    }
                });
            }
        }).start();
    }
}
