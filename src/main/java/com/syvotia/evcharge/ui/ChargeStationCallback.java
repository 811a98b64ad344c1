/*
 * Receives ChargeStationPresent results for ChargeActivity. It saves the scanned device, binds the
 * loaded charge info (showing the third-party discount dialog at most once per flag), and turns
 * known error codes into a toast, closing the screen and, in most cases, opening "/evcharge/main".
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.manager.ScanDeviceManager;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeStationPresent;

public class ChargeStationCallback implements ChargeStationPresent.ChargeStationView {
    public final ChargeActivity activity;

    public ChargeStationCallback(ChargeActivity chargeActivity) {
        this.activity = chargeActivity;
    }

    @Override
    public void onStationInfoLoaded(StationInfoBean stationInfoBean) {
        // Records the scanned device by its unique number together with its operator code and
        // short name.
        ScanDeviceManager.getInstance(ChargeActivity.getContext(this.activity)).saveDevice(stationInfoBean.getDevice_uniq_no(), stationInfoBean.getOperation_code(), stationInfoBean.getOperation_short());
    }

    @Override
    public void onChargeInfoLoaded(StationChargeInfo stationChargeInfo) {
        // The discount dialog needs discount_by_3rd equal to 1, the activity flag still false and
        // a non-null socket list. The flag is set before the dialog is shown, so later loads do
        // not show it again.
        if (stationChargeInfo.getStationInfoBean().getDiscount_by_3rd() == 1 && !ChargeActivity.getHasLocationPermission(this.activity) && stationChargeInfo.getSocketList() != null) {
            ChargeActivity.setHasLocationPermission(this.activity, true);
            // The discount hour is concatenated to "" to turn it into the string argument.
            ChargeActivity.showUnipayDialog(this.activity, stationChargeInfo.getStationInfoBean().getDiscount_amount_by_3rd(), "" + stationChargeInfo.getStationInfoBean().getDiscount_hour_by_3rd());
        }
        // Charge info is bound whether or not the dialog was shown.
        ChargeActivity.bindChargeInfo(this.activity, stationChargeInfo);
    }

    @Override
    public void onError(int type, String code, String msg) {
        Log.w(ChargeActivity.getTag(this.activity), "fail code = " + code);
        ModuleNavigation instance = ModuleNavigation.getInstance();
        String str3 = "";
        // code must be numeric, because parseInt throws on null or non-digit text. Codes other
        // than 39, 40, 41 and 58 only produce the log line above.
        switch (Integer.parseInt(code)) {
            case 39:
                Toast.makeText(ChargeActivity.getContext(this.activity), R.string.evcharge_station_off_error, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                // For code 39 the main page is opened only when the screen was not reached from
                // records. Code 40 below always opens it.
                if (!ChargeActivity.isFromRecords(this.activity)) {
                    instance.openModulePath("/evcharge/main");
                    return;
                }
                return;
            case 40:
                Toast.makeText(ChargeActivity.getContext(this.activity), R.string.evcharge_station_number_error, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                instance.openModulePath("/evcharge/main");
                return;
            case 41:
                Toast.makeText(ChargeActivity.getContext(this.activity), R.string.evcharge_station_ports_error, Toast.LENGTH_SHORT).show();
                Context context = ChargeActivity.getContext(this.activity);
                if (!ChargeActivity.isFetchedByNumber(this.activity)) {
                    str3 = "";
                }
                // Both analytics clients receive the same failed scan report with empty device
                // fields and the current invite text.
                BReportClient.BReportHolder.INSTANCE.reportScanResult(context, str3, false, "", "", "", UserInfoManager.getInstance().getInviteText());
                Context context2 = ChargeActivity.getContext(this.activity);
                if (!ChargeActivity.isFetchedByNumber(this.activity)) {
                    str3 = "";
                }
                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(context2, str3, false, "", "", "", UserInfoManager.getInstance().getInviteText());
                this.activity.finish();
                if (!ChargeActivity.isFromRecords(this.activity)) {
                    instance.openModulePath("/evcharge/main");
                    return;
                }
                return;
            case 58:
                // the server's own message is shown for this code
                Toast.makeText(ChargeActivity.getContext(this.activity), msg, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                if (!ChargeActivity.isFromRecords(this.activity)) {
                    instance.openModulePath("/evcharge/main");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
