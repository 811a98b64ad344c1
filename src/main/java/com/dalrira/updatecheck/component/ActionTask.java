/*
 * Runs on the controller's executor and turns one broadcast action into at most one
 * UpdateCheckController call. A connectivity change reaches the controller only when the network
 * is actually connected. The two actions prefixed with the host package name start a check or show
 * a pending update. A package-added broadcast passes on the name of the package that was
 * installed.
 */
package com.dalrira.updatecheck.component;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.Logger;

class ActionTask implements Runnable{
    final String action;
    final Context context;
    final Intent intent;
    ActionTask(UpdateCheckReceiver receiver,String action,Context context,Intent intent){
        this.action = action;
        this.context = context;
        this.intent = intent;
    }
    @Override
    public void run() {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            if(AppUtils.isNetworkConnected(context)){
                UpdateCheckController.getInstance().onNetworkConnected();
            }
            return;
        }
        // Custom actions are scoped to the host app, so for package "a.b" this matches
        // "a.b.updatecheck.request" and the next branch matches "a.b.updatecheck.popup".
        if((context.getPackageName() + ".updatecheck.request").equals(action)){
            // Passes no callback and false, unlike the activity's user-started check, which passes
            // its listener and true.
            UpdateCheckController.getInstance().checkUpdate(null,false);
            return;
        }
        if((context.getPackageName() + ".updatecheck.popup").equals(action)){
            UpdateCheckController.getInstance().showPendingUpdate();
            return;
        }

        if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
            if(intent.getData() != null){
                // For a package: URI the scheme-specific part is the package name; a missing URI
                // or an empty name never reaches the controller.
                String pkgName = intent.getData().getSchemeSpecificPart();
                Logger.info("UpdateCheckReceiver","package install:" + pkgName);
                if(!TextUtils.isEmpty(pkgName)) {
                    UpdateCheckController.getInstance().onInstallResult(pkgName);
                }
            }
        }

    }
}
