/*
 * Carries one install request's package name and callback, so the request can wait in a queue
 * until the installer service is ready.
 */
package com.dalrira.lib.xutils.pkg;

class DeployTask {
    private String packageName;
    private InstallCallback callback;

    String getPackageName() {
        return packageName;
    }

    InstallCallback getCallback() {
        return callback;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setCallback(InstallCallback callback) {
        this.callback = callback;
    }
}
