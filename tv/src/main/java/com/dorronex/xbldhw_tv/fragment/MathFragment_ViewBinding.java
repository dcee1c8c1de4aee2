/*
 * Connects MathFragment's mMathGridView field to the vgv_recommend view in the given root, and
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

public class MathFragment_ViewBinding implements Unbinder {
  private MathFragment target;

  @UiThread
  public MathFragment_ViewBinding(MathFragment target, View source) {
    this.target = target;

    // Throws if the root has no view with this id, or if that view is not a PageVerticalGridView.
    target.mMathGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mMathGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MathFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMathGridView = null;
  }
}
