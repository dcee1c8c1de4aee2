/*
 * Single-method callback; onLoginSuccess takes no arguments and returns nothing.
 */
package com.dorronex.xbldhw_tv.bean.inter;

public interface LoginSuccess {
  void onLoginSuccess();
}
