/*
 * Connects SettingActivity's view fields to views in a layout and disconnects them again. The
 * constructor looks up each required view by id in the source view, casts it to the field's type
 * and passes the field name for error messages. unbind nulls every field and clears the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.dorronex.xbldhw_tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.dorronex.xbldhw_tv.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the window's decor view, which holds the content set by
    // setContentView, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mUserIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIconImageView'", ImageView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginButton'", Button.class);
    target.mCourseGridView = Utils.findRequiredViewAsType(source, R.id.hgv_course, "field 'mCourseGridView'", HorizontalGridView.class);
    target.mLeftGuideImageView = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mLeftGuideImageView'", ImageView.class);
    target.mRightGuideImageView = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mRightGuideImageView'", ImageView.class);
    target.mLoginTipTextView = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mLoginTipTextView'", TextView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A cleared target marks this binding as used up, so a repeated unbind is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIconImageView = null;
    target.mLoginButton = null;
    target.mCourseGridView = null;
    target.mLeftGuideImageView = null;
    target.mRightGuideImageView = null;
    target.mLoginTipTextView = null;
    target.mUserNameTextView = null;
  }
}
