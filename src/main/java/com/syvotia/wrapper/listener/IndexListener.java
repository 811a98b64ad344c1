/*
 * Receives the index that was selected.
 */
package com.syvotia.wrapper.listener;

public interface IndexListener {
    void onIndexSelected(int index);
}
