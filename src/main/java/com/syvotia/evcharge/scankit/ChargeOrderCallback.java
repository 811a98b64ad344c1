/*
 * Handles the outcome of a charge order for CaptureNewActivity. When charge info loads, it opens
 * the charging dialog and marks the charge as started. On an error it clears that flag and picks a
 * dialog or a toast from the sub-code and the station id.
 */
package com.syvotia.evcharge.scankit;

import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.presenter.ChargeStationPresent;

/**
 * 充电订单结果回调：订单成功设置 isChargeStart + showChargingDialog；
 * 错误码 41 弹离线弹窗、58 Toast 内容。
 */
public class ChargeOrderCallback implements ChargeStationPresent.ChargeStationView {
    public final CaptureNewActivity activity;

    public ChargeOrderCallback(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStationInfoLoaded(StationInfoBean info) {
    }

    @Override
    public void onChargeInfoLoaded(StationChargeInfo result) {
        CaptureNewActivity.showChargingDialog(activity, 0L);
        activity.chargeStarted = true;
    }

    @Override
    public void onError(int stationId, String subCode, String convertedMessage) {
        activity.chargeStarted = false;
        if (subCode.equals("41")) {
            CaptureNewActivity.showOfflineDialog(activity);
            return;
        }
        if (subCode.equals("58")) {
            EvchargeUtils.showToastText(activity.context, convertedMessage);
        }

        if (stationId == -2) {
            CaptureNewActivity.showOfflineDialog(activity);
        } else if (stationId == -1) {
            Toast.makeText(
                activity.context,
                R.string.evcharge_station_number_error,
                Toast.LENGTH_SHORT
            ).show();
        }
    }
}
