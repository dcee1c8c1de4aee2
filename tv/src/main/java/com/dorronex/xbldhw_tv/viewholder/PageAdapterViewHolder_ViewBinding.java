/*
 * Binds fifteen views from a page layout into the package-private fields of PageAdapterViewHolder,
 * and later releases them. The layout has a title image, a main content image with its title, and
 * four indexed items, each with a content image, a mask image and a title. The constructor looks
 * up every view by resource ID inside the source view and stores it on the holder. unbind nulls
 * the same fields, and it can succeed only once per binding.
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

public class PageAdapterViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private PageAdapterViewHolder target;

  /**
   * Touches views, so it must run on the UI thread. Each lookup searches source's hierarchy for
   * the ID and casts the result to the given class. If an ID is absent or the view has another
   * type, ButterKnife throws an IllegalStateException whose message carries the quoted field
   * description, so the inflated layout must contain all fifteen IDs.
   */
  @UiThread
  public PageAdapterViewHolder_ViewBinding(PageAdapterViewHolder target, View source) {
    this.target = target;

    // Assignments happen in this order, so a failure at a later ID leaves the earlier fields
    // already set on the target.
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_page_title, "field 'titleImageView'", ImageView.class);
    target.mainContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_main_content, "field 'mainContentImageView'", ImageView.class);
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_main_title, "field 'mainTitleTextView'", TextView.class);
    target.oneContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_one_content, "field 'oneContentImageView'", ImageView.class);
    target.oneMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_one_content_mask, "field 'oneMaskImageView'", ImageView.class);
    target.oneTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_index_one_title, "field 'oneTitleTextView'", TextView.class);
    target.twoContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_two_content, "field 'twoContentImageView'", ImageView.class);
    target.twoMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_two_content_mask, "field 'twoMaskImageView'", ImageView.class);
    target.twoTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_index_two_title, "field 'twoTitleTextView'", TextView.class);
    target.threeContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_three_content, "field 'threeContentImageView'", ImageView.class);
    target.threeMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_three_content_mask, "field 'threeMaskImageView'", ImageView.class);
    target.threeTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_index_three_title, "field 'threeTitleTextView'", TextView.class);
    target.fourContentImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_four_content, "field 'fourContentImageView'", ImageView.class);
    target.fourMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_index_four_content_mask, "field 'fourMaskImageView'", ImageView.class);
    target.fourTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_index_four_title, "field 'fourTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageAdapterViewHolder target = this.target;
    // The first call nulls this.target, so a second call fails here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the views be collected even while the holder object is still referenced. Code
    // that reads these fields after unbind gets null.
    target.titleImageView = null;
    target.mainContentImageView = null;
    target.mainTitleTextView = null;
    target.oneContentImageView = null;
    target.oneMaskImageView = null;
    target.oneTitleTextView = null;
    target.twoContentImageView = null;
    target.twoMaskImageView = null;
    target.twoTitleTextView = null;
    target.threeContentImageView = null;
    target.threeMaskImageView = null;
    target.threeTitleTextView = null;
    target.fourContentImageView = null;
    target.fourMaskImageView = null;
    target.fourTitleTextView = null;
  }
}
