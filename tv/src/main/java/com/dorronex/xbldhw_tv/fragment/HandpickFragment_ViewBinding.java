/*
 * Looks up vgv_handpick in the root view and assigns it to HandpickFragment's grid field;
 * findRequiredViewAsType fails if the view is missing or not a HandPickVerticalGridView. unbind
 * nulls the field and drops the target, so it may run once only.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.HandPickVerticalGridView;

public class HandpickFragment_ViewBinding implements Unbinder {
  private HandpickFragment target;

  @UiThread
  public HandpickFragment_ViewBinding(HandpickFragment target, View source) {
    this.target = target;

    target.mHandpickGridView = Utils.findRequiredViewAsType(source, R.id.vgv_handpick, "field 'mHandpickGridView'", HandPickVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandpickFragment target = this.target;
    // Calling unbind again throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHandpickGridView = null;
  }
}
