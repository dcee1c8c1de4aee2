/*
 * ButterKnife binding for TestAnimationFragment. The constructor finds R.id.vgv_recommend in the
 * source view and assigns it to the fragment's grid field as a PageVerticalGridView. Unbind clears
 * that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class TestAnimationFragment_ViewBinding implements Unbinder {
  private TestAnimationFragment target;

  @UiThread
  public TestAnimationFragment_ViewBinding(TestAnimationFragment target, View source) {
    this.target = target;

    target.mAnimationGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mAnimationGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationGridView = null;
  }
}
