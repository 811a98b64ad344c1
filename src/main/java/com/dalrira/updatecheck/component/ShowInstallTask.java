/*
 * Swaps the update button for the install button and hides the network tip once the listener
 * reports download state 1. It is posted through mainHandler so the views change on the UI thread.
 */
package com.dalrira.updatecheck.component;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrira.updatecheck.R;

class ShowInstallTask implements Runnable {
    final UpdateCheckListener listener;
    ShowInstallTask(UpdateCheckListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        ((Button)listener.activity.findViewById(R.id.btn_update)).setVisibility(View.GONE);
        ((Button)listener.activity.findViewById(R.id.btn_install)).setVisibility(View.VISIBLE);
        ((TextView)listener.activity.findViewById(R.id.tv_wifi_tip)).setVisibility(View.GONE);
    }
}
