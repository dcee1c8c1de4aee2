/*
 * Fills and clears the three image fields of a NavigationViewHolder by id. Each lookup searches
 * the item view, checks that the found view is an ImageView and stores it; unbind nulls the same
 * three fields and drops the holder reference.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;

public class NavigationViewHolder_ViewBinding implements Unbinder {
  private NavigationViewHolder target;

  @UiThread
  public NavigationViewHolder_ViewBinding(NavigationViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only to report a missing or wrongly typed view against that
    // field.
    target.mNavigationItemImageView = Utils.findRequiredViewAsType(source, R.id.iv_navigation_item, "field 'mNavigationItemImageView'", ImageView.class);
    target.mNavigationItemHalfSelectImageView = Utils.findRequiredViewAsType(source, R.id.iv_navigation_half_select, "field 'mNavigationItemHalfSelectImageView'", ImageView.class);
    target.mNavigationItemSelectImageView = Utils.findRequiredViewAsType(source, R.id.iv_navigation_item_select, "field 'mNavigationItemSelectImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationViewHolder target = this.target;
    // Only one unbind per binding is allowed; a second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationItemImageView = null;
    target.mNavigationItemHalfSelectImageView = null;
    target.mNavigationItemSelectImageView = null;
  }
}
