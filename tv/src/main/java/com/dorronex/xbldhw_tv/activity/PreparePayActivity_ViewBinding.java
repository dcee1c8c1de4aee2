/*
 * Binds the QR code image, item title and item price views of PreparePayActivity into its fields,
 * and later clears those fields. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches a given root view. Call unbind only once.
 */
package com.dorronex.xbldhw_tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xbldhw_tv.R;

public class PreparePayActivity_ViewBinding implements Unbinder {
  private PreparePayActivity target;

  @UiThread
  public PreparePayActivity_ViewBinding(PreparePayActivity target) {
    // The decor view is the window's root, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreparePayActivity_ViewBinding(PreparePayActivity target, View source) {
    this.target = target;

    target.mQRCodeImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_content, "field 'mQRCodeImageView'", ImageView.class);
    target.mGoodNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_buy_title, "field 'mGoodNameTextView'", TextView.class);
    target.mGoodPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'mGoodPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparePayActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mQRCodeImageView = null;
    target.mGoodNameTextView = null;
    target.mGoodPriceTextView = null;
  }
}
