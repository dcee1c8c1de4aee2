/*
 * Ties EnglishFragment's grid field to the view with id vgv_recommend inside the given root.
 * findRequiredViewAsType fails if that view is absent or is not a PageVerticalGridView. unbind
 * clears the field and can run only once.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class EnglishFragment_ViewBinding implements Unbinder {
  private EnglishFragment target;

  @UiThread
  public EnglishFragment_ViewBinding(EnglishFragment target, View source) {
    this.target = target;

    target.mEnglishGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mEnglishGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnglishGridView = null;
  }
}
