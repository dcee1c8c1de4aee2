package com.dorronex.xbldhw_tv.leanback;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.Presenter;
import com.open.leanback.widget.Row;
import com.dorronex.xbldhw_tv.R;

/**
 * 自定义presenter 用Glide按HeaderItem的名称加载图片作为行标题
 */
public class ImageHeaderPresenter extends Presenter {

    private final Context mContext;

    /**
     * Set whether or not to visually indicate the absence of a HeaderItem
     * by setting a visibility of View.GONE. Default is false.
     */
    private boolean mNullItemVisibilityGone;

    /** Desired layout resource ID */
    private final int mLayoutResourceId;

    /** This paint is reused only to measure text descent. */
    private final Paint mFontMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Indicates whether or not levels changes should be animated with alpha */
    private final boolean mAnimateSelect;

    public static class ViewHolder extends Presenter.ViewHolder {
        /**
         * Stores the selection level.
         */
        float mSelectLevel;

        /** The alpha hint to apply to the view when it is not selected */
        float mUnselectAlpha;

        int mOriginalTextColor;

        /** Convenience method for accessing the selection level field */
        public final float getSelectLevel() { return mSelectLevel; }

        /** Constructor for the ViewHolder */
        public ViewHolder(View view) {
            super(view);
        }
    }

    public ImageHeaderPresenter(int layoutResourceId, boolean animateSelect, Context context) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
        mContext = context;
    }

    public ImageHeaderPresenter(Context context) {
        // Uses the default image header layout with select animation on.
        this(R.layout.leanback_image_header, context);
    }

    /**
     * Refer {@link #mLayoutResourceId}
     * @param resourceId
     *            Desired layout resource ID
     * @param context
     */
    public ImageHeaderPresenter(int resourceId, Context context) {
        this(resourceId, true, context);
    }

    /**
     * Refer {@link #mNullItemVisibilityGone}
     * @param flag
     *            Whether or not to visually indicate the absence of a HeaderItem
     */
    public void setNullItemVisibilityGone(boolean flag) {
        mNullItemVisibilityGone = flag;
    }

    public boolean isNullItemVisibilityGone() {
        return mNullItemVisibilityGone;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be an ImageHeaderView, or this cast fails.
        final ImageHeaderView imageHeaderView =
                (ImageHeaderView) LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResourceId, parent, false);

        ViewHolder vh = new ViewHolder(imageHeaderView);
        vh.mUnselectAlpha = parent.getResources().getFraction(
                R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        if (mAnimateSelect) {
            // Starts fully at the unselected alpha when animation is on.
            setSelectLevel(vh, 0f);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        HeaderItem headerItem;
        if (item == null) {
            headerItem = null;
        } else {
            headerItem = ((Row) item).getHeaderItem();
        }
        ImageHeaderView view = (ImageHeaderView) vh.view;
        if (headerItem == null) {
            // The image is cleared so a recycled view never shows another row's picture.
            view.setImageBitmap(null);
            if (mNullItemVisibilityGone) {
                vh.view.setVisibility(View.GONE);
            }
        } else {
            // Set back to visible because a recycled view may have been hidden by the null-item
            // case.
            vh.view.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(headerItem.getName()).into(view);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        ImageHeaderView view = (ImageHeaderView) vh.view;
        view.setImageBitmap(null);
        if (mAnimateSelect) {
            setSelectLevel((ViewHolder) vh, 0f);
        }
    }

    /**
     * Sets the view's alpha from the selection level subsequently changing the selection level of
     * the view accordingly.
     *
     * @param selectLevel level of alpha to be applied. Must be in the range of [0, 1]
     */
    public final void setSelectLevel(ViewHolder vh, float selectLevel) {
        vh.mSelectLevel = selectLevel;
        onSelectLevelChanged(vh);
    }

    /**
     * Applies selected level to view.
     */
    protected void onSelectLevelChanged(ViewHolder vh) {
        if (mAnimateSelect) {
            // Linear blend from mUnselectAlpha at level 0 to 1 at level 1; for example, an
            // unselected alpha of 0.5 at level 0.5 gives 0.75.
            vh.view.setAlpha(vh.mUnselectAlpha + vh.mSelectLevel *
                    (1.0f - vh.mUnselectAlpha));
        }
    }

    public int getSpaceUnderBaseline(ViewHolder vh) {
        int spaceUnderBaseline = vh.view.getPaddingBottom();
        // An ImageHeaderView is not a TextView, so here only the bottom padding counts.
        if (vh.view instanceof TextView) {
            spaceUnderBaseline += (int) getFontDescent((TextView) vh.view, mFontMeasurePaint);
        }
        return spaceUnderBaseline;
    }

    protected static float getFontDescent(TextView textView, Paint fontPaint) {
        // The shared paint is updated only when the size or typeface differs, keeping the descent
        // measurement current.
        if (fontPaint.getTextSize() != textView.getTextSize()) {
            fontPaint.setTextSize(textView.getTextSize());
        }
        if (fontPaint.getTypeface() != textView.getTypeface()) {
            fontPaint.setTypeface(textView.getTypeface());
        }
        return fontPaint.descent();
    }
}
