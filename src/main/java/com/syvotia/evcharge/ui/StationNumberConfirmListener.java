/*
 * Confirms the station number typed into the dialog. Non-empty input is locked, copied into the
 * holder and passed to the holder's station query together with 1 and the holder's context. Empty
 * input only shows a toast.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;

public class StationNumberConfirmListener implements View.OnClickListener {
    public final MySampleDialog.StationNumberDialog holder;

    public StationNumberConfirmListener(MySampleDialog.StationNumberDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty checks only for null and zero length, so input made only of spaces is
        // accepted.
        if (!TextUtils.isEmpty(holder.inputEditText.getText())) {
            // 禁止编辑
            holder.inputEditText.setEnabled(false);
            CharSequence stationNumber = holder.inputEditText.getText();
            holder.stationNumber = stationNumber.toString();
            holder.stationQuery.loadStationInfo(holder.stationNumber, 1, holder.context);
        } else {
            Toast.makeText(holder.context, R.string.evcharge_input_station_number, Toast.LENGTH_SHORT).show();
        }
    }
}
