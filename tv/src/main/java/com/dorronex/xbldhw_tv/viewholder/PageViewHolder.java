/*
 * Binds one recommendation row of five slots: a main slot plus slots one to four, each showing an
 * image and a title from a subject's related list, with a header image from the subject's icon.
 * The caller sets the subject and row position, then calls setUpRecommendPageContent to fill the
 * views. Clicks on the item's direct children map to slot indexes 0 to 4, and that index is used
 * twice: to build statistics and play-time keys from the row position, and to pick the related
 * entry whose ids go to the player screen.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.activity.MainActivity;
import com.dorronex.xbldhw_tv.activity.PlayVideoActivity;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.view.CornerTransform;

import java.util.List;

/**
 * Recommend Page content
 */
public class PageViewHolder extends RowPresenter.ViewHolder implements View.OnClickListener {

    /**
     * The subject this row shows. While it is null, clicks are ignored and
     * setUpRecommendPageContent leaves the views untouched.
     */
    private SpecialSubjectBean mSpecialSubjectBean;

    @BindView(R.id.iv_recommend_page_title)
    ImageView titleImageView;
    @BindView(R.id.iv_recommend_main_content)
    ImageView mainContentImageView;
    @BindView(R.id.tv_recommend_main_title)
    TextView mainTitleTextView;

    @BindView(R.id.iv_recommend_index_one_content)
    ImageView oneContentImageView;
    @BindView(R.id.iv_recommend_index_one_content_mask)
    ImageView oneMaskImageView;
    @BindView(R.id.tv_recommend_index_one_title)
    TextView oneTitleTextView;

    @BindView(R.id.iv_recommend_index_two_content)
    ImageView twoContentImageView;
    @BindView(R.id.iv_recommend_index_two_content_mask)
    ImageView twoMaskImageView;
    @BindView(R.id.tv_recommend_index_two_title)
    TextView twoTitleTextView;

    @BindView(R.id.iv_recommend_index_three_content)
    ImageView threeContentImageView;
    @BindView(R.id.iv_recommend_index_three_content_mask)
    ImageView threeMaskImageView;
    @BindView(R.id.tv_recommend_index_three_title)
    TextView threeTitleTextView;

    @BindView(R.id.iv_recommend_index_four_content)
    ImageView fourContentImageView;
    @BindView(R.id.iv_recommend_index_four_content_mask)
    ImageView fourMaskImageView;
    @BindView(R.id.tv_recommend_index_four_title)
    TextView fourTitleTextView;

    /**
     * Row index of this holder. It is multiplied by 5 in the click keys, so each row gets its own
     * block of five slot numbers; it should be set before a click happens.
     */
    private int position;

    /**
     * Used for Glide loads, dimension lookup and starting the player screen.
     */
    private Context mContext;

    /**
     * Kept so setUpRecommendPageContent can hide or show the whole row.
     */
    private View itemView ;

    /**
     * These accessors return or replace the bound views. A replaced view receives later image and
     * text loads, but the click listeners stay on the original children.
     */
    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public void setTitleImageView(ImageView titleImageView) {
        this.titleImageView = titleImageView;
    }

    public ImageView getMainContentImageView() {
        return mainContentImageView;
    }

    public void setMainContentImageView(ImageView mainContentImageView) {
        this.mainContentImageView = mainContentImageView;
    }

    public TextView getMainTitleTextView() {
        return mainTitleTextView;
    }

    public void setMainTitleTextView(TextView mainTitleTextView) {
        this.mainTitleTextView = mainTitleTextView;
    }

    public ImageView getOneContentImageView() {
        return oneContentImageView;
    }

    public void setOneContentImageView(ImageView oneContentImageView) {
        this.oneContentImageView = oneContentImageView;
    }

    public ImageView getOneMaskImageView() {
        return oneMaskImageView;
    }

    public void setOneMaskImageView(ImageView oneMaskImageView) {
        this.oneMaskImageView = oneMaskImageView;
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

    public ImageView getTwoMaskImageView() {
        return twoMaskImageView;
    }

    public void setTwoMaskImageView(ImageView twoMaskImageView) {
        this.twoMaskImageView = twoMaskImageView;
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

    public ImageView getThreeMaskImageView() {
        return threeMaskImageView;
    }

    public void setThreeMaskImageView(ImageView threeMaskImageView) {
        this.threeMaskImageView = threeMaskImageView;
    }

    public TextView getThreeTitleTextView() {
        return threeTitleTextView;
    }

    public void setThreeTitleTextView(TextView threeTitleTextView) {
        this.threeTitleTextView = threeTitleTextView;
    }

    public ImageView getFourContentImageView() {
        return fourContentImageView;
    }

    public void setFourContentImageView(ImageView fourContentImageView) {
        this.fourContentImageView = fourContentImageView;
    }

    public ImageView getFourMaskImageView() {
        return fourMaskImageView;
    }

    public void setFourMaskImageView(ImageView fourMaskImageView) {
        this.fourMaskImageView = fourMaskImageView;
    }

    public TextView getFourTitleTextView() {
        return fourTitleTextView;
    }

    public void setFourTitleTextView(TextView fourTitleTextView) {
        this.fourTitleTextView = fourTitleTextView;
    }

    public SpecialSubjectBean getSpecialSubjectBean() {
        return mSpecialSubjectBean;
    }

    public void setSpecialSubjectBean(SpecialSubjectBean mSpecialSubjectBean) {
        this.mSpecialSubjectBean = mSpecialSubjectBean;
    }

    /**
     * ButterKnife.bind runs first so the annotated views are filled before anything uses them.
     * Listeners are attached before mContext is set, which is fine because it is only read when a
     * click arrives.
     */
    public PageViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        initOnClickListener(itemView);
        mContext = context;
        this.itemView = itemView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     *  初始化各个item的点击跳转
     */
    private void initOnClickListener(View itemView) {
        // Only direct children get listeners; deeper descendants are not walked. If the root is
        // not a ViewGroup, no listener is attached at all.
        if (itemView instanceof ViewGroup){
            int count = ((ViewGroup) itemView).getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) itemView).getChildAt(i);
                child.setClickable(true);
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The slot number passed on is also the index into the related list, so the whole-page id
        // maps to entry 0, the main slot. A child whose id matches none of these cases does
        // nothing.
        switch (v.getId()) {
            case R.id.arl_recommend_index_four :
                responseOnclickEvents(4);
                break;
            case R.id.arl_recommend_index_one :
                responseOnclickEvents(1);
                break;
            case R.id.arl_recommend_index_three :
                responseOnclickEvents(3);
                break;
            case R.id.arl_recommend_index_two :
                responseOnclickEvents(2);
                break;
            case R.id.arl_recommend_page :
                responseOnclickEvents(0);
                break;
        }
    }

    /**
     *  点击事件处理
     */
    private void responseOnclickEvents(int index) {
        // Without a subject there is nothing to report or play, so no statistics are sent either.
        if (getSpecialSubjectBean() == null) {
            return;
        }
        //点击事件
        StatisticsUtil.clickStatistics(mContext, "daohang" + (MainActivity.mPlayIndex + 1) + "_click_recommend" + (position * 5 + (index + 1)),
                "\u70b9\u51fb\u9996\u9875\u63a8\u8350\u4f4d\u7f6e");
        
        String fromPosition = "";
        // The slot number is position * 5 + index + 1. For example, row 2 with slot 3 gives 2 * 5
        // + 4 = 14, and MainActivity.mPlayIndex 0 gives "daohang1_recommend14_playtime". The
        // statistics key above uses the same numbers.
        fromPosition = "daohang" + (MainActivity.mPlayIndex + 1) + "_recommend" + (position * 5 + (index + 1)) + "_playtime";

        int type = getSpecialSubjectBean().getType();
        //组id
        int groupId = getSpecialSubjectBean().getGroupId();
        // setId is assigned in both branches below. resId starts at 0, so it is 0 whenever no
        // entry exists.
        int setId ;
        int resId = 0;
        // With a null or short relate list, set_id and info_id fall back to 0 while type and
        // group_id still come from the subject.
        List<RelateBean> relateBeanList = getSpecialSubjectBean().getRelateInfo();
        // index comes from onClick as 0 to 4, so only the upper bound needs checking. For example,
        // a three-item list clicked at slot 4 falls through to the else branch.
        if (relateBeanList != null && index < relateBeanList.size()) {
            RelateBean relateBean = relateBeanList.get(index);
            resId = relateBean.getResId();
            setId = relateBean.getSetId();
        } else {
            setId = 0;
        }
        // The key names in this bundle are what the player reads, so renaming them breaks
        // playback.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("set_id", setId);
        bundle.putInt("info_id", resId);
        bundle.putInt("group_id", groupId);
        bundle.putString("from_position", fromPosition);
        // The extras travel with an explicit Intent to PlayVideoActivity, started from the stored
        // context.
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     *  填充各个item显示内容
     */
    public void setUpRecommendPageContent() {
        // With no subject, the row keeps whatever visibility and content it had before.
        if (getSpecialSubjectBean() == null) {
            return;
        }
        List<RelateBean> relateBeanList = getSpecialSubjectBean().getRelateInfo();

        // Exactly five entries are required, one per slot. A list of 4 or 6 hides the row rather
        // than filling only some slots or ignoring extras.
        if (relateBeanList == null || relateBeanList.size() != 5) {
            // A hidden item is shown again by a later call with a complete list.
            itemView.setVisibility(View.GONE);
            return;
        }
        // Restores visibility for a holder that an earlier call hid.
        itemView.setVisibility(View.VISIBLE);
        // List order fixes slot order: entry 0 goes to the main slot and entries 1 to 4 go to
        // slots one to four, matching the indexes used by onClick.
        initRecommendTitle(getSpecialSubjectBean().getIcon());
        initRecommendSingleContent(mainContentImageView, mainTitleTextView, relateBeanList.get(0));
        initRecommendSingleContent(oneContentImageView, oneTitleTextView, relateBeanList.get(1));
        initRecommendSingleContent(twoContentImageView, twoTitleTextView, relateBeanList.get(2));
        initRecommendSingleContent(threeContentImageView, threeTitleTextView, relateBeanList.get(3));
        initRecommendSingleContent(fourContentImageView, fourTitleTextView, relateBeanList.get(4));

    }

    /**
     *  加载各个item的title
     */
    private void initRecommendTitle(String picUrl) {
        // Glide.with on a finishing Activity throws, so loading is skipped once the screen is
        // closing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // The header loads the subject icon with no crop or corner options. It is skipped if the
        // view was not bound or was set to null.
        if (titleImageView != null) Glide.with(mContext).load(picUrl).into(titleImageView);
    }

    /**
     *  加载各个item的文字和图片内容
     */
    private void initRecommendSingleContent(ImageView imageView,TextView textView, RelateBean relateBean) {
        // A null entry leaves this slot's image and title as they were, so they may still show an
        // earlier subject.
        if (relateBean == null) {
            return;
        }
        // The dimension resource is used as the corner radius for all four corners.
        final int padding = (int) mContext.getResources().getDimension(R.dimen.x30);
        // Crop is applied before rounding, so the rounded corners sit on the cropped image's
        // edges.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new CornerTransform(padding, CornerTransform.CornerType.ALL));
        // The image is loaded asynchronously, but the title is set right away, so text can appear
        // before its picture.
        Glide.with(mContext).load(relateBean.getImage()).apply(options).into(imageView);
        textView.setText(relateBean.getTitle());
    }

}
