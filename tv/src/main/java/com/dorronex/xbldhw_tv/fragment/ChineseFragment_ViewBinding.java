/*
 * Binds ChineseFragment's grid view from the inflated layout and clears it on unbind. The
 * constructor looks up vgv_recommend as a PageVerticalGridView. unbind nulls the target first, so
 * calling it twice throws IllegalStateException.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class ChineseFragment_ViewBinding implements Unbinder {
  private ChineseFragment target;

  @UiThread
  public ChineseFragment_ViewBinding(ChineseFragment target, View source) {
    this.target = target;

    // ButterKnife throws if source lacks this id or the view is not a PageVerticalGridView.
    target.mChineseGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mChineseGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChineseGridView = null;
  }
}
