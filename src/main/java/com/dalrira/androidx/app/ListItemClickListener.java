/*
 * Handles taps on a plain or single-choice dialog list by passing the tapped position to the
 * params' click listener.
 */
package com.dalrira.androidx.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选项监听事件
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final QKAlertController.AlertParams params;
    final QKAlertController controller;
    ListItemClickListener(QKAlertController.AlertParams params, QKAlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.onClickListener.onClick(controller.dialogInterface, position);
        // Single-choice dialogs stay open after the callback; any other list dismisses the dialog
        // right away.
        if (!params.singleChoice) {
            controller.dialogInterface.dismiss();
        }
    }
}
