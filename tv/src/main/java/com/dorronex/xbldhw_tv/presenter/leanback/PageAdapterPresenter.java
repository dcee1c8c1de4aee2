/*
 * Inflates a shared recommendation layout into a PageViewHolder, stores the PageListRow's
 * SpecialSubjectBean and position on it, and lets the holder draw the content. Each bind also
 * installs focus listeners on the root's focusable direct children. On focus gain a child is
 * brought to front, its border drawable is swapped to the selected one, it scales to 1.04 and its
 * id goes into AppConstants.FOCUS_VIEW_ID. Focus loss restores the border, the scale and the id.
 * Border loads go through Glide and are skipped when the context is null or is a finishing or
 * destroyed Activity.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.AppConstants;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.viewholder.PageViewHolder;

/**
 * 首页适配器
 */
public class PageAdapterPresenter extends RowPresenter {
    /**
     * Row presenter for PageListRow items; the content binding is done by
     * PageViewHolder.setUpRecommendPageContent.
     */
    private static final String TAG="PageAdapterPresenter";
    /**
     * Context given at construction, passed to each PageViewHolder and used for every Glide.with
     * call; loadLocalFile checks it as an Activity before loading.
     */
    private Context mContext;
    public PageAdapterPresenter(Context context) {
        mContext=context;
    }

    @Override
    protected PageViewHolder createRowViewHolder(ViewGroup parent) {
        // Same layout as OldPageAdapterPresenter, so the border and focus ids below match.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.presenter_recomment_page, parent, false);
        // The holder gets the constructor context, not the parent's context.
        PageViewHolder pageViewHolder=new PageViewHolder(view,mContext);
        return pageViewHolder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // The cast needs the layout root to be a ViewGroup, otherwise it throws
        // ClassCastException.
        ViewGroup viewGroup=(ViewGroup)(holder.view);
        // Listeners are re-set on every bind, before the item type is checked, so recycled views
        // keep the focus behaviour.
        initViewFocus(viewGroup);
        // Any other row or holder type gets only the focus listeners from the line above.
        if(item instanceof PageListRow && holder instanceof PageViewHolder){
            PageListRow pageListRow=(PageListRow)item;
            PageViewHolder pageViewHolder=(PageViewHolder)holder;
            SpecialSubjectBean specialSubjectBean= pageListRow.getSpecialSubjectBean();
            // A null subject bean leaves the holder showing its previous content.
            if(specialSubjectBean==null){
                return;
            }else{
                pageViewHolder.setSpecialSubjectBean(specialSubjectBean);
                pageViewHolder.setPosition(pageListRow.getPosition());
                // The bean and position must be stored on the holder before this call, which reads
                // them.
                pageViewHolder.setUpRecommendPageContent();
            }
        }
    }

    /**
     * 设置控件焦点
     */
    private void initViewFocus(ViewGroup viewGroup){
        if(viewGroup==null){
            return;
        }
        // A child made focusable after this bind gets no listener until the next bind.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View rv=viewGroup.getChildAt(i);
            if(rv.isFocusable()){
                // Each bind installs a new listener, replacing the earlier one on the same view.
                rv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // The scale grows a child past its own bounds, for example a 200 px
                            // wide cell becomes 208 px and overhangs each side by 4 px, so it is
                            // drawn above its siblings.
                            v.bringToFront();
                            changeToFocusState(v);
                            v.animate().scaleY(1.04f).scaleX(1.04f).start();
                            // The global FOCUS_VIEW_ID holds the focused child id and is reset to
                            // 0 when that child loses focus.
                            AppConstants.FOCUS_VIEW_ID=v.getId();
                        } else {
                            // The border goes back to the unselected drawable before the scale
                            // animates back to 1.
                            changeToNormalState(v);
                            v.animate().scaleY(1f).scaleX(1f).start();
                            // The reset writes 0 whatever id is stored, so it also clears an id
                            // that another child stored in the meantime.
                            AppConstants.FOCUS_VIEW_ID=0;
                        }
                    }
                });
            }
        }
    }
    /**
     * Uses the _select border drawables; changeToNormalState below uses the same ids with the
     * plain drawables.
     */
    private void changeToFocusState(View v) {
       // Only the main page and the four index cells swap their border drawables; other ids just
       // scale.
       switch (v.getId()){
           case R.id.arl_recommend_page:
               // findViewById looks in the child and its descendants and returns null when no
               // border view is found; loadLocalFile then skips it.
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
     * Mirror of changeToFocusState. Both switches must list the same ids, or a border could stay
     * selected after focus leaves.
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
        // A child without the expected border view gets no border swap, but it still scales.
        if(imageView==null ){
            return;
        }
        // Unlike the older presenter, a null context is also tolerated here.
        if(mContext==null){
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
        // Loading the resource id replaces the border drawable already in the view, so focus and
        // blur each load again on every change.
        Glide.with(mContext)
                .load(resid)
                .into(imageView);
    }

}
