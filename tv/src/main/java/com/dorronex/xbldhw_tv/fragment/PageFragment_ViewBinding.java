/*
 * ButterKnife binding for PageFragment. The constructor finds the vgv_recommend view in the source
 * view, requires it to be a PageVerticalGridView and sets mPageGridView; unbind nulls that field
 * and forgets the fragment.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  @UiThread
  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    target.mPageGridView = Utils.findRequiredViewAsType(source, R.id.vgv_recommend, "field 'mPageGridView'", PageVerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFragment target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageGridView = null;
  }
}
