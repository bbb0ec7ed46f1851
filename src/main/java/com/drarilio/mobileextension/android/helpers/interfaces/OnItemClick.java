/*
 * Callback for a click on a list item, passing that item.
 */
package com.drarilio.mobileextension.android.helpers.interfaces;

public interface OnItemClick<T> {
    void onClick(T item);
}
