/*
 * Receives reports of a package's install success, install failure and deletion.
 */
package com.dalrira.lib.xutils.pkg;

public interface InstallCallback {
    void onInstallFailed(String pkg, int error);

    void onInstallSuccess(String pkg, int retCode);

    void packageDeleted(String pkg, int code);
}
