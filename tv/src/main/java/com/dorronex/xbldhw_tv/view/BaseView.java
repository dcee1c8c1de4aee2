/*
 * Contract through which a view receives the presenter of type T that drives it.
 */
package com.dorronex.xbldhw_tv.view;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
