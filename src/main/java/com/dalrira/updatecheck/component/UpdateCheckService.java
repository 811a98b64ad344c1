/*
 * Installs the downloaded apk from a background service. On Android O and later, onCreate first
 * makes it a foreground service with an installing notification. Then each intent carrying the
 * package-prefixed start.installer action calls UpdateCheckController.installApk on the
 * IntentService worker thread, and other intents are only logged.
 */
package com.dalrira.updatecheck.component;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.dalrira.updatecheck.R;
import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.util.Logger;

public class UpdateCheckService extends IntentService {
    public UpdateCheckService() {
        super("UpdateCheckService");
    }


    private void startInstallForeground(){
        // Below Android O no channel is created and no foreground start is made.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // On O and later the channel must exist before a notification can use it; creating it
            // again with the same id only updates it.
            NotificationChannel channel = new NotificationChannel("appupcheckinstall", "app_install",  NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, "appupcheckinstall");
            builder.setContentTitle(getString(R.string.updatecheck_installing));

            // Notification id 1 marks the foreground notification; it goes away when the
            // IntentService stops after its queued intents.
            startForeground(1,builder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startInstallForeground();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info("UpdateCheckService", "onHandleIntent");
        // For package "a.b" the action must be "a.b.updatecheck.start.installer"; a null intent or
        // any other action does nothing.
        if(intent != null && (getApplicationContext().getPackageName() + ".updatecheck.start.installer").equals(intent.getAction())){
            UpdateCheckController.getInstance().installApk();
        }
    }
}
