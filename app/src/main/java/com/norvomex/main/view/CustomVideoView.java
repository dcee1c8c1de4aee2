/*
 * Stacks two full-size layers inside one RelativeLayout: a lower layer for the video view and an
 * upper layer for a centered overlay such as a loading view. Every constructor builds both layers
 * through initView, so the add, remove and visibility methods can rely on the containers existing.
 * Video views fill the lower layer, while overlays keep their own size and are recorded in
 * childViews.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 包含视频view和播放控制界面view
 */

public class CustomVideoView extends RelativeLayout {

    private Context mContext;
    private RelativeLayout videoViewContainer;
    private RelativeLayout controllerContainer;

    /**
     * Overlay views added through attachCenterView; entries leave the list only through
     * removeView.
     */
    protected ArrayList<View> childViews = new ArrayList<View>();

    public CustomVideoView(Context context) {
        super(context);
        mContext = context;
        initView();

    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void addChildView(View view){
        childViews.add(view);
    }

    private void removewChildView(View view){
        childViews.remove(view);
    }

    private void initView() {
        addContainer();
    }

    /**
     * 添加视频view和loading界面的容器, 均居中
     */
    private void addContainer() {
        // video
        videoViewContainer = new RelativeLayout(mContext);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(videoViewContainer, lp);

        // controller
        controllerContainer = new RelativeLayout(mContext);
        // Added after the video layer, so it is drawn above it; both layers share the same
        // fill-and-center params.
        addView(controllerContainer, lp);
    }

    /**
     * 添加视频view
     */
    public void addVideoView(View view) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        videoViewContainer.addView(view, lp);
    }

    public void setVideoVisible() {
        videoViewContainer.setVisibility(View.VISIBLE);
    }

    public void setVideoUnVisible() {
        // INVISIBLE, unlike GONE, keeps the layer's space in this layout.
        videoViewContainer.setVisibility(View.INVISIBLE);
    }

    public void removeVideoView(View view) {
        videoViewContainer.removeView(view);
    }

    /**
     * 添加居中显示view, 比如loading画面
     */
    public void attachCenterView(View view) {
        // Clearing first means only one overlay shows at a time; each call replaces the previous
        // one.
        controllerContainer.removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT,TRUE);
        controllerContainer.addView(view, lp);
        addChildView(view);
    }

    /**
     * 移除居中显示的view
     */
    @Override
    public void removeView(View view) {
        // Replaces ViewGroup.removeView: only the overlay layer and childViews are touched, not
        // this layout's own children.
        controllerContainer.removeView(view);
        removewChildView(view);
    }

    /**
     * 移除所有居中显示的view
     */
    public void removeAllCenterView() {
        controllerContainer.removeAllViews();
    }

}
