/*
 * On click, opens the capture screen for the charge record this listener was built with, or first
 * asks for camera permission if it has not been granted. When permission is requested the click
 * ends there, and what happens after the user answers is up to the activity's
 * BooleanResultListener.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

public class ChargeStateCameraClickListener implements View.OnClickListener {
    public final ChargeStateActivity activity;
    public final ChargeRecordInfoBean recordBean;

    public ChargeStateCameraClickListener(ChargeStateActivity activity, ChargeRecordInfoBean recordBean) {
        this.activity = activity;
        this.recordBean = recordBean;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, activity.new BooleanResultListener());
        } else {
            // The five values come from the record bean captured at construction, so they reflect
            // that record as it was when the listener was created.
            activity.openCaptureActivity(
                    recordBean.getCharge_record_id(),
                    recordBean.getDevice_uniq_no(),
                    recordBean.getHotline(),
                    recordBean.getPwd(),
                    recordBean.getDevice_id()
            );
        }
    }
}
