/*
 * Declares the two lifecycle calls a presenter receives: subscribe starts its work for the view,
 * and unsubscribe stops it.
 */
package com.dorronex.xbldhw_tv.presenter;

public interface BasePresenter{
    void subscribe();
    void unsubscribe();
}
