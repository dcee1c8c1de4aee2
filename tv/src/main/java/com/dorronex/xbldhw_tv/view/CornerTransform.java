/*
 * Glide bitmap transformation that center-crops an image to the requested size through the
 * inherited CenterCrop, then repaints the cropped bitmap through a rounded-rectangle path so only
 * the corners picked by the CornerType get the radius. transform hands the crop to roundCrop,
 * which sets up a bitmap-shader paint, and drawRoundRect maps the corner type to an eight-value
 * radii array that drawPath fills. equals, hashCode and updateDiskCacheKey together let Glide's
 * caches keep results for different radius or corner settings apart.
 */
package com.dorronex.xbldhw_tv.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * Center-crops first, then masks the chosen corners with the given radius.
 */
public class CornerTransform extends CenterCrop {

    /**
     * Identifies this transform in Glide's caches; the radius and corner type are added to the
     * key.
     */
    private static final String ID = "com.bumptech.glideCornerTransform.1";
    /**
     * Bytes of ID in the inherited CHARSET, computed once and written first into every disk cache
     * key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    /**
     * 角的半径
     */
    private float mRadius;

    /**
     * 圆角类型
     */
    private CornerType mCornerType;

    /**
     * Neither argument is checked here; the radius is in pixels of the cropped output bitmap, and
     * a null corner type fails only when a bitmap is drawn.
     */
    public CornerTransform(float radius, CornerType cornerType) {
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The cropped bitmap already has the output size, so the rounded result matches it.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    /**
     * Returns null for a null source; otherwise returns a new or pooled ARGB_8888 bitmap of the
     * source's size holding the source clipped to the rounded path.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled bitmap when possible; a pooled one is not cleared here before drawing.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            // Fallback when the pool has no bitmap of that size and config; it uses the same width
            // and height read above.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source through the path, so pixels outside the rounded
        // corners stay untouched.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A fresh empty path per call, so drawPath adds exactly one rounded rectangle to it.
        Path path = new Path();
        drawRoundRect(canvas, paint, path, width, height);
        return result;
    }

    /**
     * 画圆角矩形
     */
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // radii holds x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as
        // Path.addRoundRect expects.
        switch (mCornerType) {
            case ALL:
                // Example with radius 8: ALL passes {8,8,8,8,8,8,8,8}, so each corner gets an 8 px
                // horizontal and vertical radius.
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius,
                                mRadius, mRadius, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                // With radius 8 the array is {8,8,0,0,8,8,0,0}: top-left and bottom-right round,
                // the other two stay square.
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius,
                                mRadius, mRadius, 0, 0},
                        canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius,
                                mRadius, mRadius},
                        canvas, paint, path, width, height);
                break;
            default:
                // Also reached when mCornerType is null, through a NullPointerException from the
                // switch instead.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle spans the whole result bitmap, so everything inside the path gets source
        // pixels at the same coordinates.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }


    /**
     * Two instances compare equal only when their radius and corner type match.
     */
    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN radii as equal and 0.0 and -0.0 as different, unlike ==.
        return o instanceof CornerTransform
                && Float.compare(((CornerTransform) o).mRadius, mRadius) == 0
                && ((CornerTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which keeps equal instances hashing alike;
        // instances with a different radius or type are then told apart by equals.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius and type name, e.g. radius 12 with TOP adds the text "12.0_TOP", so
        // keys differ per setting.
        messageDigest.update((mRadius + "_" + mCornerType).getBytes(CHARSET));
    }

    /**
     * Each constant names the corners that get the radius, and each has its own case in
     * drawRoundRect, so the default branch is not hit by any constant.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
