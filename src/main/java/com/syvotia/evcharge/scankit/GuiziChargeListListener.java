/*
 * Close handler for the open-charges dialog, holding the chargeIds that onStationNo found; after
 * closing the dialog it acts on their count.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

import java.util.ArrayList;

public class GuiziChargeListListener implements View.OnClickListener {
    public final CaptureNewActivity activity;
    public final ArrayList deviceIds;

    public GuiziChargeListListener(final CaptureNewActivity activity, final ArrayList deviceIds) {
        this.activity = activity;
        this.deviceIds = deviceIds;
    }

    @Override
    public void onClick(final View view) {
        // 根据数量，一个、多个走不同逻辑
        activity.guiziDialog.dismiss();
        // One id opens the charging dialog for that chargeId and two or more open the charge state
        // list; an empty list only closes the dialog.
        if (deviceIds.size() == 1) {
            CaptureNewActivity.showChargingDialog(activity, (Long) deviceIds.get(0));
        } else if (deviceIds.size() > 1) {
             activity.openChargeStateList();
        }
    }
}
