/*
 * Drives the scan entry of the navigation bar. registerScanShortcut attaches
 * StartChargeClickListener to "scan". A click stores the clicked view's activity and calls
 * startCharge, which sends users whose info is not loaded to login, stops with a toast when
 * offline, and otherwise asks ChargeRecordPresenter for charge status. ChargeRecordCallback then
 * shows a dialog or opens the capture screen, and the dialog buttons lead to scanning or the
 * charge state list. The activity, the dialog and the pending flag are public fields shared with
 * those listener classes.
 */
package com.syvotia.evcharge.shortcut;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.ChargeStateListActivity;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class ScanShortcutManager {
    public static ScanShortcutManager instance;
    public Context context;
    /**
     * Set by StartChargeClickListener on each click. startCharge and the launch methods use it, so
     * a click must happen before they are called.
     */
    public AppCompatActivity activity;
    public ChargeRecordPresenter recordLoader;
    public MySampleDialog chargeDialog;
    public TextView chargeCountView;
    public boolean scanPending = false;

    /**
     * The context is stored only when the instance is first created; later calls return that same
     * instance and ignore their argument.
     */
    public static ScanShortcutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScanShortcutManager.class) {
                if (instance == null) {
                    instance = new ScanShortcutManager();
                    instance.context = context;
                }
            }
        }

        return instance;
    }

    class CameraPermissionCallback implements BooleanCallback {
        /** 外部 ScanShortcutManager 实例，供 ScanPendingResetRunnable 访问 */
        final ScanShortcutManager manager = ScanShortcutManager.this;

        @Override
        public void onResult(Boolean granted) {
            // Even after a grant, the camera permission is checked again, and the method returns
            // without launching if it is still missing.
            if (granted) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                scanPending = true;
                launchCaptureActivity();
                new Handler().postDelayed(new ScanPendingResetRunnable(this), 1000L);
            } else {
                Toast.makeText(context, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startCharge() {
        if (!UserInfoManager.getInstance().isInfoLoaded()) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                Toast.makeText(activity, R.string.evcharge_search_network_unavailable, Toast.LENGTH_LONG).show();
            } else {
                // The presenter and its callback are created once and reused for every later
                // request.
                if (recordLoader == null) {
                    recordLoader = new ChargeRecordPresenter(new ChargeRecordCallback(this));
                }

                recordLoader.requestChargeStatus(context);
            }
        }
    }

    public void registerScanShortcut() {
        ModuleNavigation.getInstance().addClickListener("scan",
            new StartChargeClickListener(this));
    }

    public final void launchCaptureActivity() {
        // Each capture launch first reports a click with code 1.
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 1);
        Intent intent = new Intent();
        intent.setClass(context, CaptureNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public final void openChargeStateList() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateListActivity.class);
        // SINGLE_TOP stops a second copy from starting when the list activity is already on top;
        // unlike the capture launch, this adds no NEW_TASK flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
