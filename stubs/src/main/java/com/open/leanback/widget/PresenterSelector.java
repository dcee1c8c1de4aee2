/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): picks the presenter of an item.
 */
package com.open.leanback.widget;

public abstract class PresenterSelector {

    public abstract Presenter getPresenter(Object item);

    public Presenter[] getPresenters() {
        return null;
    }
}
