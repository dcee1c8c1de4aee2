/*
 * Holds the views of one video tile in a RecyclerView list: a cover image, a try-see badge, a
 * title, a VIP badge, a cover mask, a border and a title mask. The constructor fills the fields
 * through ButterKnife from the item view. Callers then read views through the getters, toggle the
 * three overlays with the visibility helpers, or replace stored references with the setters.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronex.xbldhw_tv.R;

public class PlayVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each ID must exist in itemView. The fields are not private, so the binding class in this
     * package can assign them directly.
     */
    @BindView(R.id.img_video)
    ImageView videoImageView;
    @BindView(R.id.img_try_see)
    ImageView trySeeImageView;
    @BindView(R.id.tv_video_title)
    TextView videoTitleTextView;
    @BindView(R.id.img_vip)
    ImageView vipImageView;
    @BindView(R.id.img_video_mask)
    ImageView videoMaskImageView;
    @BindView(R.id.iv_video_border)
    ImageView videoBorderImageView;
    @BindView(R.id.img_title_mask)
    ImageView videoTitleMaskImageView;

    public PlayVideoViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind locates PlayVideoViewHolder_ViewBinding and fills the annotated fields.
        // The Unbinder it returns is not stored.
        ButterKnife.bind(this, itemView);

    }

    public ImageView getVideoImageView() {
        return videoImageView;
    }

    /**
     * The setters only replace the stored reference. They do not attach the view to itemView, and
     * later visibility calls act on whichever view is stored.
     */
    public void setVideoImageView(ImageView videoImageView) {
        this.videoImageView = videoImageView;
    }

    public ImageView getTrySeeImageView() {
        return trySeeImageView;
    }

    public void setTrySeeImageView(ImageView trySeeImageView) {
        this.trySeeImageView = trySeeImageView;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden badge also gives up its layout space. true maps
     * to VISIBLE.
     */
    public void setTrySeeVisibility(boolean isVisible) {
        this.trySeeImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setVipVisibility(boolean isVisible) {
        this.vipImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setVideoMaskVisibility(boolean isVisible) {
        this.videoMaskImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public TextView getVideoTitleTextView() {
        return videoTitleTextView;
    }

    public void setVideoTitleTextView(TextView videoTitleTextView) {
        this.videoTitleTextView = videoTitleTextView;
    }

    public ImageView getVipImageView() {
        return vipImageView;
    }

    public void setVipImageView(ImageView vipImageView) {
        this.vipImageView = vipImageView;
    }

    public ImageView getVideoMaskImageView() {
        return videoMaskImageView;
    }

    public void setVideoMaskImageView(ImageView videoMaskImageView) {
        this.videoMaskImageView = videoMaskImageView;
    }

    public ImageView getVideoBorderImageView() {
        return videoBorderImageView;
    }

    public void setVideoBorderImageView(ImageView videoBorderImageView) {
        this.videoBorderImageView = videoBorderImageView;
    }

    /**
     * The title mask has a getter but, unlike the other views, no setter.
     */
    public ImageView getVideoTitleMaskImageView() {
        return videoTitleMaskImageView;
    }
}
