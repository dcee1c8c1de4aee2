package com.dorronex.xbldhw_tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.CornerVideoTextureView;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.mVideoWindow = Utils.findRequiredViewAsType(source, R.id.fl_video_window, "field 'mVideoWindow'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CornerVideoTextureView.class);
    target.mAlbumImageView = Utils.findRequiredViewAsType(source, R.id.iv_album_picture, "field 'mAlbumImageView'", ImageView.class);
    target.mPlayInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_play_info, "field 'mPlayInfoLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'mTitleTextView'", TextView.class);
    target.mBuyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBuyButton'", Button.class);
    target.mCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_collection, "field 'mCollectionRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoWindow = null;
    target.mVideoView = null;
    target.mAlbumImageView = null;
    target.mPlayInfoLayout = null;
    target.mTitleTextView = null;
    target.mBuyButton = null;
    target.mCollectionRecyclerView = null;
  }
}
