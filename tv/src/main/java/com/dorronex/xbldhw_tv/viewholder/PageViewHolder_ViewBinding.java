/*
 * Wires a page layout's views into PageViewHolder, using the same fifteen resource IDs and field
 * names as PageAdapterViewHolder_ViewBinding. The constructor resolves each ID under the source
 * view and writes it into the holder's package-private field. unbind detaches the holder and nulls
 * those fields. Binding must come before unbinding, and only one unbind is allowed.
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

public class PageViewHolder_ViewBinding implements Unbinder {
  /**
   * Reference to the bound holder, kept only until unbind, where it is set to null.
   */
  private PageViewHolder target;

  /**
   * Runs on the UI thread. A missing ID or a view of the wrong class makes ButterKnife throw an
   * IllegalStateException naming the field from the description string. Any fields assigned before
   * that point stay set.
   */
  @UiThread
  public PageViewHolder_ViewBinding(PageViewHolder target, View source) {
    this.target = target;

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
    PageViewHolder target = this.target;
    // A null target means the bindings were already released. Repeating the call throws rather
    // than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the view fields are cleared, so this binding holds no reference to the holder
    // after the call.
    this.target = null;

    // After these assignments every view field of the holder is null until it is bound again.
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
