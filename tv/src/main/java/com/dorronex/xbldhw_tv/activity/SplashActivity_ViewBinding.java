/*
 * Binds SplashActivity's countdown text and background image by id from a source view, and nulls
 * both fields on unbind. Because the target is cleared on the first unbind, a second call throws
 * IllegalStateException.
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

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Delegates with the window's decor view, so it must be called after setContentView has set
    // the layout.
    this(target, target.getWindow().getDecorView());
  }


  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_splash_count, "field 'mCountDownTextView'", TextView.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownTextView = null;
    target.mBackgroundImageView = null;
  }
}
