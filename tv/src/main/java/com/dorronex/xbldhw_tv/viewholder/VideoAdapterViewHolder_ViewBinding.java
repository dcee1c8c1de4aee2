/*
 * Binds VideoAdapterViewHolder's annotated fields: the constructor looks up each required view in
 * the source by id and casts it, and unbind releases them. unbind must follow construction and may
 * run only once.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.HandpickVideoTextureView;

public class VideoAdapterViewHolder_ViewBinding implements Unbinder {
  private VideoAdapterViewHolder target;

  @UiThread
  public VideoAdapterViewHolder_ViewBinding(VideoAdapterViewHolder target, View source) {
    this.target = target;

    target.myImageView = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'myImageView'", ImageView.class);
    target.recordImageView = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'recordImageView'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.pl_video_view, "field 'videoView'", HandpickVideoTextureView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.latestImageView = Utils.findRequiredViewAsType(source, R.id.iv_recent_record, "field 'latestImageView'", ImageView.class);
    target.latestTextView = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'latestTextView'", TextView.class);
    target.uploadingImageView = Utils.findRequiredViewAsType(source, R.id.iv_uploading_content, "field 'uploadingImageView'", ImageView.class);
    target.uploadingTextView = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'uploadingTextView'", TextView.class);
    target.playBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'playBgImageView'", ImageView.class);
    target.videoPlayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.arl_video_play, "field 'videoPlayRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapterViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null; getPlayState checks for that, but the other
    // methods use videoView and the rest without checking.
    target.myImageView = null;
    target.recordImageView = null;
    target.videoView = null;
    target.loadingView = null;
    target.latestImageView = null;
    target.latestTextView = null;
    target.uploadingImageView = null;
    target.uploadingTextView = null;
    target.playBgImageView = null;
    target.videoPlayRelativeLayout = null;
  }
}
