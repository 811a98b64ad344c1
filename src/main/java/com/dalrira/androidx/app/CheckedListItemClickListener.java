/*
 * Handles taps on a multi-choice dialog list by copying the list view's new checked state into
 * params.checkedItems, when that array exists, and then reporting the position and state to the
 * multi-choice listener.
 */
package com.dalrira.androidx.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * 多选监听器
 */
class CheckedListItemClickListener implements AdapterView.OnItemClickListener {

    final QKAlertController.AlertParams params;
    final QKAlertController.RecycleListView listView;
    final QKAlertController controller;

    CheckedListItemClickListener(QKAlertController.AlertParams params, QKAlertController.RecycleListView listView, QKAlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (params.checkedItems != null) {
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        // Runs even when checkedItems is null, because the state is read from the list view rather
        // than from the array.
        params.multiChoiceClickListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));
    }
}
