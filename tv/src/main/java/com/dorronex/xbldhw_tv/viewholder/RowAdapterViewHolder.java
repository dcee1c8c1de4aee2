/*
 * Holds the views of one recommendation row: three items, each with an image and a title, plus one
 * title mask image. The constructor passes the root view to ButterKnife, which fills the annotated
 * fields through RowAdapterViewHolder_ViewBinding. A presenter then reads or swaps the views
 * through the getters and setters.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;

/**
 * 推荐viewHolder
 */
public class RowAdapterViewHolder extends RowPresenter.ViewHolder {

    /**
     * Annotated fields stay non-private because the binding class assigns them directly from the
     * same package. Each id must exist in the row layout, or binding fails.
     */
    @BindView(R.id.iv_recommend_one_content)
    ImageView oneContentImageView;
    @BindView(R.id.tv_recommend_one_title)
    TextView oneTitleTextView;
    @BindView(R.id.iv_recommend_two_content)
    ImageView twoContentImageView;
    @BindView(R.id.tv_recommend_two_title)
    TextView twoTitleTextView;
    @BindView(R.id.iv_recommend_three_content)
    ImageView threeContentImageView;
    @BindView(R.id.tv_recommend_three_title)
    TextView threeTitleTextView;
    /**
     * This is the only view here without a getter or setter, so only code in this package reaches
     * it, as the binding class does.
     */
    @BindView(R.id.iv_recommend_one_title_mask)
    ImageView threeTitleMaskImageView;

    public RowAdapterViewHolder(View view) {
        super(view);
        // Fills every annotated field from the given view. Each getter then returns that view
        // until the binding is cleared.
        ButterKnife.bind(this, view);
    }

    public ImageView getOneContentImageView() {
        return oneContentImageView;
    }

    /**
     * Setters only replace the field reference; they change nothing on screen.
     */
    public void setOneContentImageView(ImageView oneContentImageView) {
        this.oneContentImageView = oneContentImageView;
    }

    public TextView getOneTitleTextView() {
        return oneTitleTextView;
    }

    public void setOneTitleTextView(TextView oneTitleTextView) {
        this.oneTitleTextView = oneTitleTextView;
    }

    public ImageView getTwoContentImageView() {
        return twoContentImageView;
    }

    public void setTwoContentImageView(ImageView twoContentImageView) {
        this.twoContentImageView = twoContentImageView;
    }

    public TextView getTwoTitleTextView() {
        return twoTitleTextView;
    }

    public void setTwoTitleTextView(TextView twoTitleTextView) {
        this.twoTitleTextView = twoTitleTextView;
    }

    public ImageView getThreeContentImageView() {
        return threeContentImageView;
    }

    public void setThreeContentImageView(ImageView threeContentImageView) {
        this.threeContentImageView = threeContentImageView;
    }

    public TextView getThreeTitleTextView() {
        return threeTitleTextView;
    }

    public void setThreeTitleTextView(TextView threeTitleTextView) {
        this.threeTitleTextView = threeTitleTextView;
    }
}
