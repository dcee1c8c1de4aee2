/*
 * Wires a RowAdapterViewHolder to the views in its row layout and later releases them. The
 * constructor looks up each of the seven fields by id and type in the source view. Unbind nulls
 * all of them so the holder no longer refers to the views, and it may run only once per instance.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;

public class RowAdapterViewHolder_ViewBinding implements Unbinder {
  private RowAdapterViewHolder target;

  @UiThread
  public RowAdapterViewHolder_ViewBinding(RowAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, naming the
    // field from the description string. A layout change must keep these ids and types.
    target.oneContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_one_content, "field 'oneContentImageView'", ImageView.class);
    target.oneTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_one_title, "field 'oneTitleTextView'", TextView.class);
    target.twoContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_two_content, "field 'twoContentImageView'", ImageView.class);
    target.twoTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_two_title, "field 'twoTitleTextView'", TextView.class);
    target.threeContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_three_content, "field 'threeContentImageView'", ImageView.class);
    target.threeTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_three_title, "field 'threeTitleTextView'", TextView.class);
    target.threeTitleMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_one_title_mask, "field 'threeTitleMaskImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RowAdapterViewHolder target = this.target;
    // A second unbind fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneContentImageView = null;
    target.oneTitleTextView = null;
    target.twoContentImageView = null;
    target.twoTitleTextView = null;
    target.threeContentImageView = null;
    target.threeTitleTextView = null;
    target.threeTitleMaskImageView = null;
  }
}
