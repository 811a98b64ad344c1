/*
 * Decides what happens before a scan from the charge record result. Existing records open a
 * charging dialog. Otherwise the camera permission is checked and requested if it is missing. When
 * it is granted, stale records are cleared and the scan starts.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class WechatPayRecordCallback implements ChargeRecordPresenter.ChargeRecordCallback {
    public final WechatPayActivity activity;

    public WechatPayRecordCallback(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecords(List<ChargeRecordInfoBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            int size = beans.size();
            if (size > 0) {
                WechatPayActivity.showChargingDialog(activity, beans);
            }
            // Returning here keeps the scan from starting while records are pending.
            return;
        }
        Context context = WechatPayActivity.contextOf(activity);
        // Without the camera permission, a request is made with the activity's
        // PermissionResultCallback and this call ends; what happens after the user answers is left
        // to that callback.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, activity.new PermissionResultCallback());
            return;
        }
        // Stale records are removed only on the path where the permission is already granted.
        ChargingNotifyHelper.removeStaleRecords();
        WechatPayActivity.launchScan(activity);
        // The granted flag is set only after the scan has been launched.
        WechatPayActivity.setCameraGranted(activity, true);
    }

    @Override
    public void onFail(int errorCode) {

    }
}
