/*
 * Decides what the scan shortcut does once the user's charge records arrive from
 * ChargeRecordPresenter. With no records it clears stale records and goes to the capture screen,
 * asking for the camera permission first if needed. With records it stores them in
 * ChargeDataRepository and shows a dialog whose text and OK button depend on the count. The dialog
 * and its text view live on ScanShortcutManager, so they are built once and reused on later calls.
 */
package com.syvotia.evcharge.shortcut;

import android.util.TypedValue;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

/**
 * 充电记录列表回调：有记录显示计数弹窗；无记录走相机权限流程。
 */
public class ChargeRecordCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final ScanShortcutManager manager;

    public ChargeRecordCallback(ScanShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> result) {
        // A null list and an empty list are handled the same way.
        if (result == null || result.isEmpty()) {
            ChargingNotifyHelper.removeStaleRecords();
            if (ContextCompat.checkSelfPermission(
                manager.activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                // If the user grants the permission, CameraPermissionCallback launches the capture
                // screen itself.
                EvchargeUtils.requestPermissions(
                    manager.activity,
                    new String[]{Manifest.permission.CAMERA},
                    manager.new CameraPermissionCallback());
            } else {
                manager.launchCaptureActivity();
            }
        } else {
            ChargeDataRepository.getInstance(manager.context).setCurrentChargeRecords(result);
            if (result.size() > 0) {
                // The dialog, its text view, its size and its cancel button are set up only on the
                // first call. Later calls reuse them and replace only the OK button and the text.
                if (manager.chargeDialog == null) {
                    manager.chargeDialog = new MySampleDialog(manager.context);
                    manager.chargeCountView = new TextView(manager.context);
                    manager.chargeCountView.setTextColor(
                        manager.activity.getResources().getColor(R.color.evcharge_black_text));
                    manager.chargeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                    manager.chargeDialog.addCustomView(manager.chargeCountView);
                    manager.chargeDialog.setItemMargin(10);
                    manager.chargeDialog.setHeight(130);
                    manager.chargeDialog.setCancelButton(
                        R.string.evcharge_dialog_cancel,
                        new DismissDialogClickListener(manager));
                }

                SpannableString chargeCount;
                // Three or more records get a view-charges button and text built with an empty
                // count and flag true. One or two records get a go-scan button and the count; for
                // example, 2 records pass "2" and false.
                if (result.size() >= 3) {
                    manager.chargeDialog.setOkButton(
                        R.string.evcharge_charging_look,
                        new ViewChargeClickListener(manager));
                    chargeCount = ChargingNotifyHelper.buildNotifyText(
                        "", true, manager.context);
                } else {
                    manager.chargeDialog.setOkButton(
                        R.string.evcharge_charging_go_scan,
                        new GoScanClickListener(manager));
                    chargeCount = ChargingNotifyHelper.buildNotifyText(
                        String.valueOf(result.size()), false, manager.context);
                }

                manager.chargeCountView.setText(chargeCount);
                // Shown through the activity's support fragment manager under the tag "charging",
                // so manager.activity must already be set.
                manager.chargeDialog.show(
                    manager.activity.getSupportFragmentManager(),
                    "charging");
            }
        }
    }

    @Override
    public void onFail(int stationNumber) {
    }
}
