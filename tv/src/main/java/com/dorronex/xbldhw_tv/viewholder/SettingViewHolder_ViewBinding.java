/*
 * Connects a SettingViewHolder to the five views of its item layout and disconnects it. The
 * constructor assigns every field from the source view by id and expected class. Unbind nulls all
 * five and drops its own target, so an instance can be unbound only once.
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

public class SettingViewHolder_ViewBinding implements Unbinder {
  private SettingViewHolder target;

  @UiThread
  public SettingViewHolder_ViewBinding(SettingViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the quoted field name
    // in the message.
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'courseContent'", ImageView.class);
    target.contentMaskImageView = Utils.findRequiredViewAsType(source, R.id.iv_content_mask, "field 'contentMaskImageView'", ImageView.class);
    target.courseBorderImageView = Utils.findRequiredViewAsType(source, R.id.iv_course_border, "field 'courseBorderImageView'", ImageView.class);
    target.courseTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'courseTitleTextView'", TextView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call stops at the check above.
    this.target = null;

    target.courseContent = null;
    target.contentMaskImageView = null;
    target.courseBorderImageView = null;
    target.courseTitleTextView = null;
    target.tipTextView = null;
  }
}
