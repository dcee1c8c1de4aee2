/*
 * Renders a row of three recommendation tiles. On bind it attaches click and focus listeners to
 * the row root's focusable children. Only when the row supplies exactly three subjects does it
 * fill each tile, through Glide, with a rounded, center-cropped image and a description. Focus
 * raises a tile, scales it to 1.04 and swaps in the selected border drawable; losing focus
 * restores both. A click maps the tile's view id to an index from 0 to 2, sends a statistics event
 * and opens PlayVideoActivity with that subject's type, set id and group id, taken from the list
 * stored by the last valid bind.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.activity.PlayVideoActivity;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.view.CornerTransform;
import com.dorronex.xbldhw_tv.viewholder.RowAdapterViewHolder;

import java.util.List;

/**
 * 首页导航页面的三个推荐位
 */
public class RowAdapterPresenter extends RowPresenter implements View.OnClickListener {
    /**
     * Used for resource lookups, Glide requests, statistics and starting the player;
     * initRowContent treats it as an Activity.
     */
    private Context mContext;
    /**
     * Set only after a bind whose list has exactly three entries, so the indexes 0 to 2 used by
     * responseOnclickEvents are in range; it stays null until then, and each later valid bind
     * replaces it, so clicks resolve against the last row bound.
     */
    private List<SpecialSubjectBean> mSpecialSubjectBean;

    public RowAdapterPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.presenter_handpick_recomment_row, parent, false);//加载视图
        return new RowAdapterViewHolder(view);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        // Listeners are attached before the size check, so tiles stay focusable and clickable even
        // when their content is skipped; a click then reads whatever list an earlier bind stored.
        initViewFocus((ViewGroup) vh.view);
        if (item instanceof ButtonListRow && vh instanceof RowAdapterViewHolder) {
            ButtonListRow row = (ButtonListRow) item;
            RowAdapterViewHolder holder = (RowAdapterViewHolder) vh;
            // A null list, or any size other than three, leaves both the tiles and the stored list
            // unchanged.
            if (row.getSpecialSubjectBeans() == null || row.getSpecialSubjectBeans().size() != 3)
                return;
            mSpecialSubjectBean = row.getSpecialSubjectBeans();
            initRowView(holder, row.getSpecialSubjectBeans());
        }
    }

    /**
     * 给行填充内容
     *
     * @param holder
     * @param specialSubjectBeans
     */
    private void initRowView(RowAdapterViewHolder holder, List<SpecialSubjectBean> specialSubjectBeans) {
        // Tile order matches the click mapping: entry 0 fills the first tile, entry 1 the second
        // and entry 2 the third.
        initRowContent(holder.getOneContentImageView(), holder.getOneTitleTextView(), specialSubjectBeans.get(0));
        initRowContent(holder.getTwoContentImageView(), holder.getTwoTitleTextView(), specialSubjectBeans.get(1));
        initRowContent(holder.getThreeContentImageView(), holder.getThreeTitleTextView(), specialSubjectBeans.get(2));
    }

    /**
     * 给某个内容添加数据
     *
     * @param contentImageView
     * @param titleTextView
     * @param specialSubjectBean
     */
    private void initRowContent(ImageView contentImageView, TextView titleTextView, SpecialSubjectBean specialSubjectBean) {
        if (contentImageView == null || titleTextView == null || specialSubjectBean == null) {
            return;
        }

        // Nothing is loaded once the Activity is finishing, so the tiles keep whatever they showed
        // before.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        float x30 = mContext.getResources().getDimension(R.dimen.x30);
        // getDimension returns pixels as a float and the cast truncates, so 30.7 px becomes a
        // radius of 30.
        int roundingRadius = (int) x30;
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new CornerTransform(roundingRadius, CornerTransform.CornerType.ALL));

        Glide.with(mContext)
                .load(specialSubjectBean.getHorizonImg())
                .apply(requestOptions)
                .into(contentImageView);

        titleTextView.setText(specialSubjectBean.getDesc());

    }

    /**
     * 为每个标签添加焦点监听和点击监听
     *
     * @param trackLayout
     */
    private void initViewFocus(ViewGroup trackLayout) {
        if (trackLayout == null) {
            return;
        }
        // Only direct children of the row root are checked; focusable views nested deeper get no
        // listeners.
        for (int i = 0; i < trackLayout.getChildCount(); i++) {
            View child = trackLayout.getChildAt(i);
            // Each bind installs new listeners, replacing the ones set on the previous bind of a
            // recycled view.
            if (child.isFocusable()) {
                child.setClickable(true);
                child.setOnClickListener(this);
                child.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Raising the view lets the enlarged tile draw over its neighbours
                            // instead of under them.
                            v.bringToFront();
                            changeToFocusState(v);
                            v.animate().scaleY(1.04f).scaleX(1.04f).start();
                        } else {
                            changeToNormalState(v);
                            v.animate().scaleY(1.0f).scaleX(1.0f).start();
                        }
                    }
                });
            }
        }
    }

    /**
     * 变为普通状态
     *
     * @param view
     */
    private void changeToNormalState(View view) {
        // Ids other than the three tile containers fall through, so other focusable children scale
        // without any border change.
        switch (view.getId()) {
            case R.id.arl_recommend_one:
                ImageView ivRecommendOneBorder = (ImageView) view.findViewById(R.id.iv_recommend_one_border);
                loadLocalFile(ivRecommendOneBorder, R.drawable.tuijianwei_border);
                break;
            case R.id.arl_recommend_two:
                ImageView ivRecommendTwoBorder = (ImageView) view.findViewById(R.id.iv_recommend_two_border);
                loadLocalFile(ivRecommendTwoBorder, R.drawable.tuijianwei_border);
                break;
            case R.id.arl_recommend_three:
                ImageView ivThreeOneBorder = (ImageView) view.findViewById(R.id.iv_recommend_three_border);
                loadLocalFile(ivThreeOneBorder, R.drawable.tuijianwei_border);
                break;
        }
    }

    /**
     * 变为焦点状态
     *
     * @param view
     */
    private void changeToFocusState(View view) {
        switch (view.getId()) {
            case R.id.arl_recommend_one:
                ImageView ivRecommendOneBorder = (ImageView) view.findViewById(R.id.iv_recommend_one_border);
                loadLocalFile(ivRecommendOneBorder, R.drawable.tuijianwei_border_select);
                break;
            case R.id.arl_recommend_two:
                ImageView ivRecommendTwoBorder = (ImageView) view.findViewById(R.id.iv_recommend_two_border);
                loadLocalFile(ivRecommendTwoBorder, R.drawable.tuijianwei_border_select);
                break;
            case R.id.arl_recommend_three:
                ImageView ivRecommendThreeBorder = (ImageView) view.findViewById(R.id.iv_recommend_three_border);
                loadLocalFile(ivRecommendThreeBorder, R.drawable.tuijianwei_border_select);
                break;
        }
    }

    /**
     * 加载本地文件
     *
     * @param imageView
     * @param resId
     */
    private void loadLocalFile(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check before it
        // is called; older devices check only the finishing state.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        Glide.with(mContext)
                .load(resId)
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Any other id does nothing.
        switch (v.getId()) {
            case R.id.arl_recommend_one:
                responseOnclickEvents(0);
                break;
            case R.id.arl_recommend_two:
                responseOnclickEvents(1);
                break;
            case R.id.arl_recommend_three:
                responseOnclickEvents(2);
                break;
        }
    }

    /**
     * 响应点击事件
     *
     * @param i
     */
    private void responseOnclickEvents(int i) {
        //统计点击事件
        StatisticsUtil.clickStatistics(mContext, "daohang1_click_topic" + (i+4), "点击首页导航页面的推荐位");

        // The statistics event above is sent before this check, so a click is counted even when no
        // list is stored yet. Keys are offset by four: index 0 gives daohang1_click_topic4 and
        // index 2 gives daohang1_click_topic6.
        if(mSpecialSubjectBean == null || mSpecialSubjectBean.get(i) == null)return;
        // 跳转页面
        SpecialSubjectBean mSpecialSubject = mSpecialSubjectBean.get(i);

        int type = mSpecialSubject.getType();
        int setId = mSpecialSubject.getSetId();
        int groupId = mSpecialSubject.getGroupId();
        // Uses the same +4 offset as the statistics key, so index 1 gives
        // daohang1_topic5_playtime.
        String fromPosition = "daohang1_topic" + (i+4) + "_playtime";
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("set_id", setId);
        // info_id is always 0 from this entry point.
        bundle.putInt("info_id", 0);
        bundle.putInt("group_id", groupId);
        bundle.putString("from_position", fromPosition);
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }
}
