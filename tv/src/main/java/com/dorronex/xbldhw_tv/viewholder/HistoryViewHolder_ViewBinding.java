/*
 * Fills and clears the three view fields of a HistoryViewHolder. The constructor looks up each id
 * inside the item view, checks the view's type and writes it into the holder's package-visible
 * field; unbind nulls the same fields.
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

public class HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryViewHolder target;

  @UiThread
  public HistoryViewHolder_ViewBinding(HistoryViewHolder target, View source) {
    this.target = target;

    target.historyContent = Utils.findRequiredViewAsType(source, R.id.iv_history_content, "field 'historyContent'", ImageView.class);
    target.historyBorderImageView = Utils.findRequiredViewAsType(source, R.id.iv_history_border, "field 'historyBorderImageView'", ImageView.class);
    target.historyTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'historyTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryViewHolder target = this.target;
    // unbind may run only once: target is cleared on the first call, so a repeat finds null and
    // throws instead of touching a holder it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyContent = null;
    target.historyBorderImageView = null;
    target.historyTitleTextView = null;
  }
}
