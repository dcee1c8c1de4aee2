/*
 * Shows one recommendation page row and turns clicks on it into video playback. ButterKnife binds
 * a title icon, a main tile with image and title, and four numbered tiles, each with image, mask
 * and title. The holder registers itself as the click listener on every direct child of the row
 * view. After the bean, type and position are set, a click maps the child id to an index from 0 to
 * 4, logs a click statistic and starts PlayVideoActivity with ids read from the bean.
 * setUpRecommendPageContent loads the bean's icon into the title view.
 */
package com.dorronex.xbldhw_tv.viewholder;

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
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.activity.MainActivity;
import com.dorronex.xbldhw_tv.activity.PlayVideoActivity;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;

import java.util.List;

public class PageAdapterViewHolder extends RowPresenter.ViewHolder implements View.OnClickListener {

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
     * Used for the Glide request, the statistic call and starting the activity. It is assigned
     * after the listeners are attached, which works because clicks only arrive later.
     */
    private Context mContext;

    /**
     * Selects how a click index maps into the relate list. With 0, index 0 is the subject itself
     * and tiles 1–4 read entries 0–3; with any other value, the index reads the entry directly.
     */
    private int mType;

    /**
     * Source of every id sent on click and of the title icon; while it is null, clicks and
     * setUpRecommendPageContent do nothing.
     */
    private SpecialSubjectBean mSpecialSubjectBean;

    /**
     * Only feeds the statistics event name built in responseOnclickEvents.
     */
    private int position;

    public PageAdapterViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this,view);
        initOnClickListener(view);

        mContext = context;
    }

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

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public SpecialSubjectBean getSpecialSubjectBean() {
        return mSpecialSubjectBean;
    }

    public void setSpecialSubjectBean(SpecialSubjectBean specialSubjectBean) {
        mSpecialSubjectBean = specialSubjectBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only the row's direct children become clickable and get this holder as listener; deeper
     * views are not wired, so a tile container must be a direct child for onClick to see its id. A
     * view that is not a ViewGroup gets no listeners at all.
     */
    private void initOnClickListener(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            childView.setClickable(true);
            childView.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Ids other than the five containers fall to default and are ignored. The page container
        // passes index 0 and the numbered tiles pass 1–4.
        switch (v.getId()) {

            //  点击recommend
            case R.id.arl_recommend_page:

                responseOnclickEvents(0);

                break;

            //  点击第一个item
            case R.id.arl_recommend_index_one:

                responseOnclickEvents(1);

                break;

            //  点击第二个item
            case R.id.arl_recommend_index_two:

                responseOnclickEvents(2);

                break;

            //  点击第三个item
            case R.id.arl_recommend_index_three:

                responseOnclickEvents(3);

                break;

            //  点击第四个item
            case R.id.arl_recommend_index_four:

                responseOnclickEvents(4);

                break;

            default:break;

        }

    }


    /**
     *  页面点击事件
     */

    private void responseOnclickEvents(int index) {

        // A click before a bean is set is dropped: no statistic is logged and no activity is
        // started.
        if (mSpecialSubjectBean == null) {
            return;
        }
        // The event name joins the play index plus one with (index + 1) * position + 6; for
        // example, mPlayIndex 0, index 2 and position 1 give "daohang1_click_topic9". The third
        // argument is a fixed label.
        StatisticsUtil.clickStatistics(mContext, "daohang" + (MainActivity.mPlayIndex + 1) +
                "_click_topic" + ((index + 1) * position + 6),
                "\u70b9\u51fb\u975e\u7cbe\u9009\u9875");
        // Type and group id come from the bean itself for every tile; only the set and resource
        // ids depend on which tile was clicked.
        int recommendType = mSpecialSubjectBean.getType();
        int groupId = mSpecialSubjectBean.getGroupId();
        // Both ids default to 0, and the activity is started even when no relate entry is read.
        int setId = 0;
        int resId = 0;
        List<RelateBean> recommendRelateInfos = mSpecialSubjectBean.getRelateInfo();
        // For type 0 item tiles, index - 1 is compared with the list size since that entry is read;
        // an index past the list leaves both ids at 0.
        if (recommendRelateInfos != null
                && (mType == 0 && index > 0 ? index - 1 : index) < recommendRelateInfos.size()) {
            // With type 0 the page tile takes the bean's own set id and leaves resId at 0. Because
            // the guard compared 0 with the list size, this still needs at least one relate entry.
            if (mType == 0 && index == 0) {
                setId = mSpecialSubjectBean.getSetId();
            }else {
                if (mType == 0) {
                    // Type 0 shifts by one: tile 1 reads entry 0 and tile 4 reads entry 3.
                    RelateBean recommendRelateInfo = recommendRelateInfos.get(index - 1);
                    resId = recommendRelateInfo.getResId();
                    setId = recommendRelateInfo.getSetId();
                }else {
                    // Other types read the entry directly: the page tile reads entry 0 and tile 4
                    // reads entry 4, so five entries are needed to serve every tile.
                    RelateBean recommendRelateInfo = recommendRelateInfos.get(index);
                    resId = recommendRelateInfo.getResId();
                    setId = recommendRelateInfo.getSetId();
                }
            }
        }

        // resId travels under the key "info_id", next to "type", "set_id" and "group_id", as the
        // extras of the PlayVideoActivity intent.
        Bundle bundle = new Bundle();
        bundle.putInt("type", recommendType);
        bundle.putInt("set_id", setId);
        bundle.putInt("info_id", resId);
        bundle.putInt("group_id", groupId);

        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Call this after setSpecialSubjectBean; it fills only the title icon and leaves every other
     * bound view untouched.
     */
    public void setUpRecommendPageContent() {
        if (mSpecialSubjectBean == null) {
            return;
        }
        initRecommendTitle(mSpecialSubjectBean.getIcon());
    }

    private void initRecommendTitle(String iconUrl) {

        // titleImageView is null if a setter passed null, and then loading is skipped rather than
        // handing Glide a null target.
        if (titleImageView != null) {
            Glide.with(mContext).load(iconUrl).into(titleImageView);
        }

    }
}
