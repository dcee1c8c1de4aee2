/*
 * Binds home-page rows carried by PageRowListRow onto a PageViewHolder inflated from
 * presenter_recomment_page. On each bind it first attaches focus listeners to the row's focusable
 * direct children. When the row has a SpecialSubjectBean, it stores the bean and position on the
 * holder and fills the title icon and five content slots through setUpCommonPresenter. Every slot
 * is cleared before it is refilled, so a recycled holder shows no stale image or title. Glide is
 * called only while an Activity context is not finishing, and the slot and border helpers also
 * skip a destroyed Activity on API 17 and above.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.AppConstants;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.view.CornerTransform;
import com.dorronex.xbldhw_tv.viewholder.PageViewHolder;

import java.util.List;

public class OldPageAdapterPresenter extends RowPresenter {
    /**
     * Used for Glide and resources; when it is an Activity, its finishing state gates every image
     * load in this class.
     */
    private Context mContext;
    public OldPageAdapterPresenter(Context context) {
        mContext=context;
    }

    @Override
    protected PageViewHolder createRowViewHolder(ViewGroup parent) {
        // Passing parent applies its layout params, while false leaves attaching the view to the
        // framework.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.presenter_recomment_page, parent, false);
        PageViewHolder pageViewHolder=new PageViewHolder(view,mContext);
        return pageViewHolder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // Focus listeners are set again on every bind, and each replaces the previous one because
        // a view holds a single OnFocusChangeListener.
        ViewGroup viewGroup=(ViewGroup)holder.view;
        initViewFocus(viewGroup);
        // Items of any other type, or holders not created here, get only the focus listeners.
        if(item instanceof PageRowListRow && holder instanceof PageViewHolder){
            PageRowListRow pageRowListRow=(PageRowListRow)item;
            PageViewHolder pageViewHolder=(PageViewHolder)holder;
            SpecialSubjectBean specialSubjectBean= pageRowListRow.getSpecialSubjectBean();
            // Returning here skips the slot clearing inside setUpCommonPresenter, so a recycled
            // holder keeps whatever the previous row showed.
            if(specialSubjectBean==null){
                return;
            }else{
                pageViewHolder.setSpecialSubjectBean(specialSubjectBean);
                pageViewHolder.setPosition(pageRowListRow.getPosition());
                setUpCommonPresenter(pageViewHolder,pageRowListRow.getSpecialSubjectBean());
            }
        }
    }

    /**
     * 设置首页单个版位
     */
    private void initRecommendPage(PageViewHolder pageViewHolder,SpecialSubjectBean specialSubjectBean){
        CornerTransform cornerTransform=null;
        RequestOptions requestOptions=null;
        cornerTransform=new CornerTransform(
                30,
                CornerTransform.CornerType.ALL);
        requestOptions=new RequestOptions()
                .centerCrop()
                .transform(cornerTransform);
        //标题图片
        if(pageViewHolder.getTitleImageView()!=null&&specialSubjectBean.getIcon()!=null){
            // Returning while the Activity is finishing also skips the main image and the
            // description below.
            if(mContext instanceof  Activity){
                if(((Activity)mContext).isFinishing()){
                    return;
                }
            }
            Glide.with(mContext)
                    .load(specialSubjectBean.getIcon())
                    .into(pageViewHolder.getTitleImageView());
        }else{
            pageViewHolder.getTitleImageView().setVisibility(View.GONE);
        }
        //主推大图内容图片
        if(pageViewHolder.getMainContentImageView()!=null && specialSubjectBean.getVerticalImg()!=null){
            if(mContext instanceof  Activity){
                if(((Activity)mContext).isFinishing()){
                    return;
                }
            }
            Glide.with(mContext)
                    .load(specialSubjectBean.getVerticalImg())
                    .apply(requestOptions)
                    .into(pageViewHolder.getMainContentImageView());
        }
        // 主推大图标题
        if(pageViewHolder.getMainTitleTextView()!=null && specialSubjectBean.getDesc() !=null){
            pageViewHolder.getMainTitleTextView().setText(specialSubjectBean.getDesc());
        }
    }

    /**
     * 初始化首页推荐内容
     */
    private void initRecommendContent(PageViewHolder pageViewHolder,SpecialSubjectBean specialSubjectBean){

        // Needs exactly four entries: any other count, including five, leaves all four slots
        // untouched. Here index 0 maps to slot one, whereas setUpCommonPresenter maps index 0 to
        // the main slot.
        List<RelateBean> relateBeanList=specialSubjectBean.getRelateInfo();
        if(relateBeanList==null || relateBeanList.size()!=4){
            return;
        }
        RelateBean firstRelateBean=relateBeanList.get(0);
        if(firstRelateBean!=null){
            initPresenterMember(firstRelateBean,
                    pageViewHolder.getOneContentImageView(),
                    pageViewHolder.getOneTitleTextView());
        }
        RelateBean twoRelateBean=relateBeanList.get(1);
        if(twoRelateBean!=null){
            initPresenterMember(twoRelateBean,
                    pageViewHolder.getTwoContentImageView(),
                    pageViewHolder.getTwoTitleTextView());
        }
        RelateBean threeRelateBean=relateBeanList.get(2);
        if(threeRelateBean!=null){
            initPresenterMember(threeRelateBean,
                    pageViewHolder.getThreeContentImageView(),
                    pageViewHolder.getThreeTitleTextView());
        }
        RelateBean fourRelateBean=relateBeanList.get(3);
        if(fourRelateBean!=null){
            initPresenterMember(fourRelateBean,
                    pageViewHolder.getFourContentImageView(),
                    pageViewHolder.getFourTitleTextView());
        }
    }


    /**
     * 首页底部，所有子集加载图片内容,可公用
     */
    private void setUpCommonPresenter(PageViewHolder pageViewHolder,SpecialSubjectBean specialSubjectBean){
        //标题图片
        if(pageViewHolder.getTitleImageView()!=null && specialSubjectBean.getIcon()!=null){
            pageViewHolder.getTitleImageView().setVisibility(View.VISIBLE);
            if(mContext instanceof  Activity){
                if(((Activity)mContext).isFinishing()){
                    // This early return also skips clearing and filling the five slots, so a
                    // finishing Activity's row keeps its old content.
                    return;
                }
            }
            // Loaded with no request options, so unlike the slot images it gets no crop or rounded
            // corners.
            Glide.with(mContext)
                    .load(specialSubjectBean.getIcon())
                    .into(pageViewHolder.getTitleImageView());
        }else{
            // The title image is hidden when there is no icon; it is made visible again for a
            // later bound item that has one.
            pageViewHolder.getTitleImageView().setVisibility(View.GONE);
        }

        // Index 0 fills the main slot and indexes 1 to 4 fill slots one to four. For example, a
        // list of 3 fills the main slot, one and two, and leaves three and four cleared.
        clearPresenterMember(pageViewHolder.getMainContentImageView(), pageViewHolder.getMainTitleTextView());
        clearPresenterMember(pageViewHolder.getOneContentImageView(), pageViewHolder.getOneTitleTextView());
        clearPresenterMember(pageViewHolder.getTwoContentImageView(), pageViewHolder.getTwoTitleTextView());
        clearPresenterMember(pageViewHolder.getThreeContentImageView(), pageViewHolder.getThreeTitleTextView());
        clearPresenterMember(pageViewHolder.getFourContentImageView(), pageViewHolder.getFourTitleTextView());
        List<RelateBean> relateBeanList=specialSubjectBean.getRelateInfo();
        // A null or empty list returns after the clearing, so all five slots stay blank.
        if(relateBeanList==null || relateBeanList.size()==0){
            return;
        }
        // 主推大图
        RelateBean mainRelateBean=relateBeanList.get(0);
        // Null entries are skipped, so their slot stays cleared.
        if(mainRelateBean!=null){
            initPresenterMember(mainRelateBean,
                    pageViewHolder.getMainContentImageView(),
                    pageViewHolder.getMainTitleTextView());
        }
        //推荐位
        RelateBean oneRelateBean=relateBeanList.size()>1?relateBeanList.get(1):null;
        if(oneRelateBean!=null){
            initPresenterMember(oneRelateBean,
                    pageViewHolder.getOneContentImageView(),
                    pageViewHolder.getOneTitleTextView());
        }
        RelateBean twoRelateBean=relateBeanList.size()>2?relateBeanList.get(2):null;
        if(twoRelateBean!=null){
            initPresenterMember(twoRelateBean,
                    pageViewHolder.getTwoContentImageView(),
                    pageViewHolder.getTwoTitleTextView());
        }
        RelateBean threeRelateBean=relateBeanList.size()>3?relateBeanList.get(3):null;
        if(threeRelateBean!=null){
            initPresenterMember(threeRelateBean,
                    pageViewHolder.getThreeContentImageView(),
                    pageViewHolder.getThreeTitleTextView());
        }
        RelateBean fourRelateBean=relateBeanList.size()>4?relateBeanList.get(4):null;
        if(fourRelateBean!=null){
            initPresenterMember(fourRelateBean,
                    pageViewHolder.getFourContentImageView(),
                    pageViewHolder.getFourTitleTextView());
        }
    }

    /**
     * 清空底部推荐位控件
     */
    private void clearPresenterMember(ImageView imageView, TextView textView){
        // Text is blanked before the Activity checks, so titles are cleared even when the image
        // clear is skipped.
        if(textView!=null){
            textView.setText("");
        }
        if(imageView==null){
            return;
        }
        if(mContext instanceof Activity && ((Activity)mContext).isFinishing()){
            return;
        }
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext instanceof Activity && ((Activity)mContext).isDestroyed()){
            return;
        }
        // Clearing through Glide cancels any pending request for this view, so a late load from an
        // earlier bind cannot land in the recycled slot; the drawable is then set to null.
        Glide.with(mContext).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * 初始化底部推荐位控件
     */
    private void initPresenterMember(RelateBean relateBean, ImageView imageView2, TextView textView){
        CornerTransform cornerTransform=null;
        RequestOptions requestOptions=null;
        //activity已结束则不加载
        if(mContext instanceof  Activity){
            if(((Activity)mContext).isFinishing()){
                return;
            }
        }
        //activity已销毁则不加载
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(mContext instanceof Activity && ((Activity)mContext).isDestroyed()) {
                return ;
            }
        }
        // getDimension returns a float in pixels, and the cast truncates it; for example, 22.7
        // becomes a corner value of 22.
        int intValue=(int)mContext.getResources().getDimension(R.dimen.x30);
        cornerTransform=new CornerTransform(intValue,
                CornerTransform.CornerType.ALL);
        // 底部推荐位
        requestOptions=new RequestOptions()
                .centerCrop()
                .transform(cornerTransform);
        Glide.with(mContext)
                .load(relateBean.getImage())
                .apply(requestOptions)
                .into(imageView2);
        // The title is set only when both lifecycle checks pass; otherwise it stays blank from the
        // earlier clear.
        textView.setText(relateBean.getTitle());
    }

    /**
     * 设置控件焦点
     */
    private void initViewFocus(ViewGroup viewGroup){
        if(viewGroup==null){
            return;
        }
        // Only direct children get listeners; focusable views nested deeper keep their own
        // behaviour.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View rv=viewGroup.getChildAt(i);
            if(rv.isFocusable()){
                rv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Bringing the view to the front makes the enlarged child draw over
                            // its neighbours instead of under them.
                            v.bringToFront();
                            changeToFocusState(v);
                            // Grows the view by 4%, so a 300-pixel-wide card appears 312 pixels
                            // wide, and losing focus animates it back to 1.
                            v.animate().scaleY(1.04f).scaleX(1.04f).start();
                            // Shared static state holding the id of the focused child; losing
                            // focus resets it to 0.
                            AppConstants.FOCUS_VIEW_ID=v.getId();
                        } else {
                            changeToNormalState(v);
                            v.animate().scaleY(1f).scaleX(1f).start();
                            AppConstants.FOCUS_VIEW_ID=0;
                        }
                    }
                });
            }
        }
    }
    private void changeToFocusState(View v) {
       // The focused view's id selects which border child receives the selected drawable. The main
       // page uses its own border, the four index slots share one, and any other id only scales.
       switch (v.getId()){
           case R.id.arl_recommend_page:
               ImageView ivRecommendMainBorder=(ImageView)v.findViewById(R.id.iv_recommend_main_border);
               loadLocalFile(ivRecommendMainBorder,R.drawable.recommend_page_border_select);
               break;
           case R.id.arl_recommend_index_one:
               ImageView recommendIndexOneImageView=(ImageView)v.findViewById(R.id.recommend_index_one_border);
               loadLocalFile(recommendIndexOneImageView,R.drawable.recommend_index_border_select);
               break;
           case R.id.arl_recommend_index_two:
               ImageView recommendIndexTwoImageView=(ImageView)v.findViewById(R.id.recommend_index_two_border);
               loadLocalFile(recommendIndexTwoImageView,R.drawable.recommend_index_border_select);
               break;
           case R.id.arl_recommend_index_three:
               ImageView recommendIndexThreeImageView=(ImageView)v.findViewById(R.id.recommend_index_three_border);
               loadLocalFile(recommendIndexThreeImageView,R.drawable.recommend_index_border_select);
               break;
           case R.id.arl_recommend_index_four:
               ImageView recommendIndexFourImageView=(ImageView)v.findViewById(R.id.recommend_index_four_border);
               loadLocalFile(recommendIndexFourImageView,R.drawable.recommend_index_border_select);
               break;
       }
    }
    /**
     * Mirrors changeToFocusState, restoring the unselected border drawable for the same five ids.
     */
    private void changeToNormalState(View v) {
        switch (v.getId()){
            case R.id.arl_recommend_page:
                ImageView ivRecommendMainBorder=(ImageView)v.findViewById(R.id.iv_recommend_main_border);
                loadLocalFile(ivRecommendMainBorder,R.drawable.recommend_page_border);
                break;
            case R.id.arl_recommend_index_one:
                ImageView recommendIndexOneImageView=(ImageView)v.findViewById(R.id.recommend_index_one_border);
                loadLocalFile(recommendIndexOneImageView,R.drawable.recommend_index_border);
                break;
            case R.id.arl_recommend_index_two:
                ImageView recommendIndexTwoImageView=(ImageView)v.findViewById(R.id.recommend_index_two_border);
                loadLocalFile(recommendIndexTwoImageView,R.drawable.recommend_index_border);
                break;
            case R.id.arl_recommend_index_three:
                ImageView recommendIndexThreeImageView=(ImageView)v.findViewById(R.id.recommend_index_three_border);
                loadLocalFile(recommendIndexThreeImageView,R.drawable.recommend_index_border);
                break;
            case R.id.arl_recommend_index_four:
                ImageView recommendIndexFourImageView=(ImageView)v.findViewById(R.id.recommend_index_four_border);
                loadLocalFile(recommendIndexFourImageView,R.drawable.recommend_index_border);
                break;
        }
    }

    /**
     * 设置图片边框
     */
    private void loadLocalFile(ImageView imageView,int resid){
        // findViewById returns null when the focused view lacks the expected border child, and
        // this guard covers that case.
        if(imageView==null ){
            return;
        }
        if(mContext instanceof  Activity){
            if(((Activity)mContext).isFinishing()){
                return;
            }
        }
        //activity已销毁则不加载
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(mContext instanceof Activity && ((Activity)mContext).isDestroyed()) {
                return;
            }
        }
        // Loading the drawable resource through Glide puts border swaps behind the same lifecycle
        // checks as the network images.
        Glide.with(mContext)
                .load(resid)
                .into(imageView);
    }

}
