/*
 * Keeps at most one receiver of each kind, registered on the application context so that they
 * outlive any activity. Each register method is synchronized and checks its field first, so
 * repeated or concurrent calls register only once. The reminder alarm's PendingIntent is rebuilt
 * identically by scheduleReminder and cancelReminder. That is how a new alarm replaces the old one
 * and how cancel finds it.
 */
package com.dalrira.updatecheck.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dalrira.updatecheck.component.UpdateCheckReceiver;

/**
 * Registers UpdateCheckReceiver at run time for network changes, package installs and the
 * reminder alarm ("<package>.updatecheck.request", which runs an automatic check).
 */
public class NotifyManager {
    private static final NotifyManager instance = new NotifyManager();

    private UpdateCheckReceiver networkReceiver;
    private UpdateCheckReceiver packageReceiver;
    private UpdateCheckReceiver reminderReceiver;

    public static NotifyManager getInstance() {
        return instance;
    }

    /**
     * Registers once; later calls do nothing.
     */
    public synchronized void registerNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new UpdateCheckReceiver();
        context.getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void registerPackageReceiver(Context context) {
        if (packageReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries a package: data uri; without this scheme the filter would
        // not match it.
        filter.addDataScheme("package");
        packageReceiver = new UpdateCheckReceiver();
        context.getApplicationContext().registerReceiver(packageReceiver, filter);
    }

    public synchronized void unregisterPackageReceiver(Context context) {
        if (packageReceiver == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            Logger.error("NotifyManager", e);
        }
        packageReceiver = null;
    }

    /**
     * Runs an automatic check at the given time (ms); replaces an earlier reminder.
     */
    public synchronized void scheduleReminder(Context context, long triggerAtMillis) {
        Context app = context.getApplicationContext();
        if (reminderReceiver == null) {
            reminderReceiver = new UpdateCheckReceiver();
            IntentFilter filter = new IntentFilter(app.getPackageName() + ".updatecheck.request");
            // API 33 adds the export flag; NOT_EXPORTED limits the receiver to broadcasts from
            // this app, which is where the alarm's intent comes from.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(reminderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(reminderReceiver, filter);
            }
        }
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // RTC uses wall-clock time and does not wake a sleeping device, so the alarm fires at
            // triggerAtMillis or at the next wake after it.
            am.set(AlarmManager.RTC, triggerAtMillis, reminderIntent(app));
        }
    }

    public synchronized void cancelReminder(Context context) {
        Context app = context.getApplicationContext();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(reminderIntent(app));
        }
    }

    private PendingIntent reminderIntent(Context app) {
        Intent intent = new Intent(app.getPackageName() + ".updatecheck.request");
        // setPackage makes the broadcast explicit to this app. AlarmManager matches alarms on
        // request code 0, the action and the package. FLAG_UPDATE_CURRENT reuses the existing
        // PendingIntent, and from Android 12 a mutability flag such as FLAG_IMMUTABLE is required.
        intent.setPackage(app.getPackageName());
        return PendingIntent.getBroadcast(app, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
