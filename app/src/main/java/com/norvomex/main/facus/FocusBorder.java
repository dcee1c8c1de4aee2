package com.norvomex.main.facus;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A border drawn over the focused item of a TV list: it follows the view given to onFocus,
 * scales that view up (and the previous one back), and can be shown or hidden.
 */
public class FocusBorder {
    private final View mBorderView;
    private final Rect mPadding;
    private View mFocused;
    private boolean mVisible = true;

    private FocusBorder(Activity activity, Drawable drawable, Rect padding) {
        mPadding = padding;
        mBorderView = new View(activity);
        mBorderView.setBackground(drawable);
        mBorderView.setFocusable(false);
        mBorderView.setVisibility(View.INVISIBLE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(mBorderView, new FrameLayout.LayoutParams(0, 0));
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mBorderView.setVisibility(visible && mFocused != null ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** Moves the border over the view, which is scaled by the options; the last view is scaled back. */
    public void onFocus(View focusedView, Options options) {
        if (mFocused != null && mFocused != focusedView) {
            mFocused.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
        mFocused = focusedView;
        focusedView.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(150).start();
        int[] at = new int[2];
        int[] origin = new int[2];
        focusedView.getLocationInWindow(at);
        ((View) mBorderView.getParent()).getLocationInWindow(origin);
        int w = Math.round(focusedView.getWidth() * options.scaleX);
        int h = Math.round(focusedView.getHeight() * options.scaleY);
        int left = at[0] - origin[0] - (w - focusedView.getWidth()) / 2 - mPadding.left;
        int top = at[1] - origin[1] - (h - focusedView.getHeight()) / 2 - mPadding.top;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w + mPadding.left + mPadding.right,
                h + mPadding.top + mPadding.bottom);
        lp.leftMargin = left;
        lp.topMargin = top;
        mBorderView.setLayoutParams(lp);
        mBorderView.bringToFront();
        setVisible(mVisible);
    }

    /** How much the focused view grows. */
    public static class Options {
        final float scaleX;
        final float scaleY;

        Options(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scaleX, float scaleY) {
            return new Options(scaleX, scaleY);
        }
    }

    public static class Builder {
        private int mBorderResId;
        private int mShadowResId;
        private final Rect mPadding = new Rect();

        /** The border is drawn from drawable resources. */
        public Builder asDrawable() {
            return this;
        }

        /** The border drawable, drawn over the shadow drawable (0 for none). */
        public Builder borderResId(int borderResId, int shadowResId) {
            mBorderResId = borderResId;
            mShadowResId = shadowResId;
            return this;
        }

        /** Space between the focused view and the border, in pixels. */
        public Builder padding(float left, float top, float right, float bottom) {
            mPadding.set(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
            return this;
        }

        public Builder padding(int left, int top, int right, int bottom) {
            mPadding.set(left, top, right, bottom);
            return this;
        }

        public FocusBorder build(Activity activity) {
            Drawable border = activity.getResources().getDrawable(mBorderResId);
            Drawable drawable = mShadowResId == 0 ? border
                    : new LayerDrawable(new Drawable[]{activity.getResources().getDrawable(mShadowResId), border});
            return new FocusBorder(activity, drawable, mPadding);
        }
    }
}
