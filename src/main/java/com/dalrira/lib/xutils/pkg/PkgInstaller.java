/*
 * Sends package install requests to a bound installer service and queues them until that service
 * is ready. install deploys at once when serviceState is READY; otherwise it queues the task and
 * starts a bind, which retries itself with growing delays when it fails. flushPending drains the
 * queue through deploy. The queue and the bind attempts are guarded by the PkgInstaller class
 * monitor, which is also the lock of the static synchronized bindService.
 */
package com.dalrira.lib.xutils.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.dalrira.lib.xutils.log.LogUtils;
import com.dalrira.lib.xutils.handler.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

class PkgInstaller {
    private static final String TAG = "PkgInstaller4PShell";

    private static final int MAX_BIND_ATTEMPTS = 5;
    /**
     * install reads this without the class lock; only READY sends a task straight to deploy, and
     * any other value queues it.
     */
    static int serviceState;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_FAILED = 2;
    private static int bindAttempts;
    private static Runnable retryRunnable;

    private static List<DeployTask> pendingTasks = new ArrayList<DeployTask>();

    static InstallerStub installer;
    private static ServiceConnection serviceConnection = new PkgServiceConnection();

    static void flushPending() {
        synchronized (PkgInstaller.class) {
            for (DeployTask t : pendingTasks) {
                deploy(t);
            }
            pendingTasks.clear();
        }
    }

    static synchronized void bindService(Context context) {
        Intent intent = new Intent(context, PkgInstallService.class);
        boolean success = context.getApplicationContext().bindService(
                intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (success) {
            LogUtils.info(TAG, "bind service success with " + bindAttempts + " times.");
        } else {
            bindAttempts++;
            if (bindAttempts > MAX_BIND_ATTEMPTS) {
                LogUtils.warn(TAG, "bind service failed too many times:" + bindAttempts);
            } else {
                // The task is built once with the first caller's context and then reused, and
                // removing it before posting keeps at most one retry queued.
                if (null == retryRunnable) {
                    retryRunnable = new BindRetryTask(context);
                }
                // Retry with a delay that grows with each failed attempt.
                HandlerUtils.removeCallbacks(retryRunnable);
                // After the first failure the retry comes in 1000 ms and after the fifth in 5000
                // ms; a sixth failure pushes bindAttempts to 6, above MAX_BIND_ATTEMPTS, and
                // retrying stops.
                HandlerUtils.postDelayed(retryRunnable, bindAttempts * 1000);
            }
        }
    }

    public static void install(Context context, String pkg, InstallCallback callback) {
        DeployTask t = new DeployTask();
        t.setPackageName(pkg);
        t.setCallback(callback);
        if (serviceState == STATE_READY) {
            deploy(t);
        } else {
            synchronized (PkgInstaller.class) {
                pendingTasks.add(t);
            }
            // A bind starts on every install that finds the service not ready, even if an earlier
            // bind is still under way.
            bindService(context);
        }
    }

    private static void deploy(DeployTask task) {
        // Copying the field to a local makes the null check and the call use the same stub even if
        // the field changes in between; a null stub logs the task and drops it without calling its
        // callback.
        InstallerStub stub = installer;
        if (null == stub) {
            LogUtils.error(TAG, "deploy task [" + task.getPackageName() + "] failed.");
            return;
        }
        try {
            stub.installPackage(task.getPackageName(), new DeployCallback(task));
        } catch (RemoteException e) {
            e.printStackTrace();
            // The service could not take the task, so its callback hears of the failure.
            task.getCallback().onInstallFailed(task.getPackageName(), -1);
        }
    }
}
