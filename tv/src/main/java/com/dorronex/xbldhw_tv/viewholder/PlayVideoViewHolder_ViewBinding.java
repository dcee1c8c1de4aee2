/*
 * Connects the seven views of a video tile to PlayVideoViewHolder and disconnects them. The
 * holder's constructor reaches this class through ButterKnife.bind, which passes the holder and
 * its item view. unbind nulls the same seven fields and can run only once.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;

public class PlayVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private PlayVideoViewHolder target;

  /**
   * Must run on the UI thread. A missing or mistyped view makes ButterKnife throw an
   * IllegalStateException naming the field, which aborts the holder's constructor.
   */
  @UiThread
  public PlayVideoViewHolder_ViewBinding(PlayVideoViewHolder target, View source) {
    this.target = target;

    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'videoImageView'", ImageView.class);
    target.trySeeImageView = Utils.findRequiredViewAsType(source, R.id.img_try_see, "field 'trySeeImageView'", ImageView.class);
    target.videoTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitleTextView'", TextView.class);
    target.vipImageView = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'vipImageView'", ImageView.class);
    target.videoMaskImageView = Utils.findRequiredViewAsType(source, R.id.img_video_mask, "field 'videoMaskImageView'", ImageView.class);
    target.videoBorderImageView = Utils.findRequiredViewAsType(source, R.id.iv_video_border, "field 'videoBorderImageView'", ImageView.class);
    target.videoTitleMaskImageView = Utils.findRequiredViewAsType(source, R.id.img_title_mask, "field 'videoTitleMaskImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, so the holder's getters return null afterwards.
    target.videoImageView = null;
    target.trySeeImageView = null;
    target.videoTitleTextView = null;
    target.vipImageView = null;
    target.videoMaskImageView = null;
    target.videoBorderImageView = null;
    target.videoTitleMaskImageView = null;
  }
}
