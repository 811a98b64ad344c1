/*
 * Handles the answer from the license dialog on the splash screen. Agreeing records that the
 * license need not be shown again, starts the third-party SDKs, reports the choice and closes the
 * dialog, then asks for phone-state permission on API 23 and above. The permission result goes to
 * a log-only consumer when login comes first, or otherwise to a consumer that goes on to the
 * splash ad. Disagreeing opens a confirm dialog whose cancel button closes the activity.
 */
package com.syvotia.main.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.dialog.BaseDialog;
import com.syvotia.base.utils.Callbacks;
import com.syvotia.main.R;
import com.syvotia.main.application.MainModuleInit;
import com.syvotia.main.product.Features;
import com.syvotia.report.BReport;
import com.syvotia.runtime.RuntimePermUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LicenseDialogCallback implements Callbacks.Callback2 {
    final SplashActivityDelegate delegate;
    final Activity activity;
    final HashMap params;

    LicenseDialogCallback(SplashActivityDelegate delegate, Activity activity, HashMap params) {
        this.delegate = delegate;
        this.activity = activity;
        this.params = params;
    }

    /**
     * Finishes the activity before reporting, and passes the same params sent on agreement.
     */
    private void exitOnDisagree(Activity activity, HashMap params, View v) {
        activity.finish();
        BReport.get().onEvent(delegate.mContext, 0, "main_license_disagree", params);
    }

    private static void doNothing(View v) {
    }

    @Override
    public void onResult(Object permit) {
        // permit must be a non-null Boolean; the cast unboxes it.
        if ((boolean) permit) {
            // Stored as false so the license dialog is not shown again after agreement.
            MmkvStore.getInstance().getMmkv().encode("base_show_license", false);
            //用户同意用户与隐私政策协议后，初始化其他库
            MainModuleInit.thirdSdkInit(activity.getApplication());
            //用户同意上报协议政策点击
            BReport.get().onEvent(delegate.mContext, 0,
                    "main_license_agree", params);
            delegate.mLicenseDialog.dismiss();
            //用户同意协议后申请获取设备信息权限
            if(Features.showLoginFirst(activity)){

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> perms = new ArrayList<>();
                    perms.add(Manifest.permission.READ_PHONE_STATE);
                    // Request code 1000; with login first, the result is only logged.
                    RuntimePermUtils.requestRuntimePerm(activity, perms, 1000,new PermissionLogConsumer(this));
                }

            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> perms = new ArrayList<>();
                    perms.add(Manifest.permission.READ_PHONE_STATE);
                    // Here the consumer continues to the splash ad once the permission result
                    // arrives.
                    RuntimePermUtils.requestRuntimePerm(activity, perms, 1000,new PermissionSplashConsumer(this));
                }
            }

        } else {
            // The second dialog gives the user a chance to reconsider: its cancel button exits,
            // and its OK button runs an empty handler, so the activity stays open.
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle(delegate.mContext.getResources().getString(R.string.main_user_license_disagree_confirm_cotent))
                    .setCancelButton(delegate.mContext.getResources().
                            getString(R.string.main_user_license_disagree_confirm_cancel), view -> exitOnDisagree(LicenseDialogCallback.this.activity, LicenseDialogCallback.this.params, view))
                    .setOkButton(delegate.mContext.getResources().getString(R.string.main_user_license_disagree_confirm_ok),LicenseDialogCallback::doNothing);
            BaseDialog licenseDialog = builder.build(activity);
            licenseDialog.show();
        }
    }
}
