/*
 * Callback for a tap on a list row, given the row's item and its adapter position.
 */
package com.jalnovan.android.common.adapter;

public interface ItemClickListener<T> {

    void onItemClick(T item, int position);

}
