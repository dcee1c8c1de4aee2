/*
 * ButterKnife binding for MusicFragment. The constructor finds the vgv_recommend view in the
 * source view, requires it to be a PageVerticalGridView and stores it as mAnimationGridView;
 * unbind clears that field and forgets the fragment.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    target.mAnimationGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mAnimationGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationGridView = null;
  }
}
