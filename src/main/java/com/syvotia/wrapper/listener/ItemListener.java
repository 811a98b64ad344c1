/*
 * Lets a caller allow or refuse selection of an item and handle its click with extra Bundle
 * arguments.
 */
package com.syvotia.wrapper.listener;

import android.os.Bundle;

public interface ItemListener<T> {
    boolean canSelectItem(T item);
    void onItemClicked(T item, Bundle args);
}
