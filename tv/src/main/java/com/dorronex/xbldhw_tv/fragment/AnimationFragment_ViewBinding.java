/*
 * Binds AnimationFragment's grid view from the inflated layout and clears it again on unbind. The
 * constructor looks up vgv_recommend as a PageVerticalGridView. unbind drops the target first, so
 * a second unbind throws IllegalStateException.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class AnimationFragment_ViewBinding implements Unbinder {
  private AnimationFragment target;

  @UiThread
  public AnimationFragment_ViewBinding(AnimationFragment target, View source) {
    this.target = target;

    // ButterKnife throws if source has no view with this id or it is not a PageVerticalGridView.
    target.mAnimationGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mAnimationGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationGridView = null;
  }
}
