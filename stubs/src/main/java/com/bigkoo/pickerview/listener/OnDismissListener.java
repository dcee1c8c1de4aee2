/*
 * Stand-in for Android-PickerView's OnDismissListener (com.contrarywind:Android-PickerView 3.2.x,
 * not served): told when the picker closes, with the picker itself.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
