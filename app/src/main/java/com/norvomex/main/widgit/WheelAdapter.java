/*
 * Supplies a wheel's item strings, its item count and its maximum length.
 */
package com.norvomex.main.widgit;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
