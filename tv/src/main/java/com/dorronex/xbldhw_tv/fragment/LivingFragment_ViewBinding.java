/*
 * Connects LivingFragment's mLivingGridView field to the vgv_recommend view in the given root, and
 * clears it again.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class LivingFragment_ViewBinding implements Unbinder {
  private LivingFragment target;

  @UiThread
  public LivingFragment_ViewBinding(LivingFragment target, View source) {
    this.target = target;

    // Throws if the root has no view with this id, or if that view is not a PageVerticalGridView.
    target.mLivingGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mLivingGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivingGridView = null;
  }
}
