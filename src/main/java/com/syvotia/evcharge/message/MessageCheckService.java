/*
 * Fetches charging messages on request and, while a charge is being watched, polls for them on a
 * main-thread handler. GET_MESSAGES runs one fetch on a pool thread through CheckMessagesTask;
 * CHECK_MESSAGES starts or speeds up a PollingTask loop that reposts itself until readyToPoll
 * turns true. Results reach MessageLoadListener, which matches them against the current charges to
 * update the polling flags and selected charge, stores them in MessageCache and posts a
 * notification. The loop delay is the static ChargingNotifyHelper.intervalMillis, written by both
 * this service and PollingTask.
 */
package com.syvotia.evcharge.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.MessagePresent;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.List;

public class MessageCheckService extends Service {
    public MessagePresent repository;
    public MessageCache messageCache;
    public boolean pollingActive;
    /**
     * Built on the main thread where the service is constructed, so every posted tick of
     * pollRunnable runs there.
     */
    public Handler handler = new Handler();
    /**
     * Set when any current charge has payStatusBy3rd 1; while true, urgent messages do not switch
     * the current charge.
     */
    public boolean urgentPending = false;
    public Runnable fetchTask = new CheckMessagesTask(this);
    /**
     * True means no loop is running: PollingTask returns at once when it sees true, and
     * CHECK_MESSAGES starts a loop only when it is true, which keeps a second loop from being
     * posted.
     */
    public boolean readyToPoll = true;
    /**
     * Uptime of the last CHECK_MESSAGES; PollingTask slows to 60 s once it is 120 s old.
     */
    public long lastActiveTime = SystemClock.uptimeMillis();
    public final Runnable pollRunnable = new PollingTask(this);

    public static Runnable getPollRunnable(MessageCheckService service) {
        return service.pollRunnable;
    }

    public static boolean getReadyToPoll(MessageCheckService service) {
        return service.readyToPoll;
    }

    public static MessagePresent getRepository(MessageCheckService service) {
        return service.repository;
    }

    /**
     * One poll step: load messages and refresh the current charge record; CheckMessagesTask does
     * the load without the refresh.
     */
    public static void loadMessages(MessageCheckService service) {
        service.repository.loadMessages(service);
        ChargeDataRepository.getInstance(service).refreshCurrentRecord();
    }

    public static long getLastActiveTime(MessageCheckService service) {
        return service.lastActiveTime;
    }

    public static Handler getHandler(MessageCheckService service) {
        return service.handler;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 the service runs in the foreground under a low-importance channel with
        // notification id 1; showChargeNotification posts with the same id and so replaces that
        // notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("message_service", "Messages", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new NotificationCompat.Builder(this, "message_service")
                    .setSmallIcon(R.drawable.evcharge_notification_icon)
                    .build());
        }
        this.messageCache = MessageCache.getInstance();
        // Assigned before the presenter exists, so the cache can write files by the time any load
        // result arrives.
        this.messageCache.appContext = getApplicationContext();
        if (UserInfoManager.getInstance().isInfoLoaded()) {
            this.messageCache.loadFromCache(this, UserInfoManager.getInstance().getUserId());
        }
        this.repository = new MessagePresent(new MessageLoadListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvchargeUtils.logMessage("MessageCheckService", "onDestroy");
        if (this.handler != null) {
            // Drops the pending tick so the loop does not outlive the service.
            this.handler.removeCallbacks(this.pollRunnable);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EvchargeUtils.logMessage("MessageCheckService", "onStartCommand");
        // A restart with a null intent, or an intent without an action, only stops this start
        // request.
        if (intent == null || intent.getAction() == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        switch (action) {
            case "evcharge.intent.GET_MESSAGES":
                ThreadPoolUtils.execute(14, this.fetchTask);
                break;
            case "evcharge.intent.CHECK_MESSAGES":
                if (!this.pollingActive) {
                    this.pollingActive = true;
                }
                // Each CHECK_MESSAGES restarts the 120 s idle clock and returns the loop to 5 s
                // ticks, even when a loop is already running.
                this.lastActiveTime = SystemClock.uptimeMillis();
                ChargingNotifyHelper.intervalMillis = 5000;
                // readyToPoll must be cleared before run(), since PollingTask returns at once
                // while it is true; this direct call does the first load on this thread and
                // schedules the next tick.
                if (this.readyToPoll) {
                    this.readyToPoll = false;
                    this.pollRunnable.run();
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void showChargeNotification(MessageCheckService service, String title, String message, long id, int type) {
        NotificationManager manager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Context context = service.getApplicationContext();
        NotificationCompat.Builder builder = null;
        // A high-importance channel named after the title is created on each call; older versions
        // use a high priority instead.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("charge", title, 4);
            channel.setDescription(message);
            channel.enableLights(true);
            channel.setLightColor(-16711936);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(1);
        }
        builder.setAutoCancel(true);
        builder.setGroup("charge");
        builder.setGroupSummary(false);
        builder.setWhen(System.currentTimeMillis());
        builder.setColorized(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        Context appContext = service.getApplicationContext();
        Intent targetIntent = new Intent();
        targetIntent.setPackage(appContext.getPackageName());
        targetIntent.setClassName(appContext.getPackageName(), ChargeStateActivity.class.getCanonicalName());
        // The charge id goes in as a long and the message id, passed in as type, under message_id,
        // so the receiving activity must read them with matching types.
        targetIntent.putExtra("charge_id", id);
        targetIntent.putExtra("message_id", type);
        targetIntent.putExtra("back_activity", "home");
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT on request code 11 cancels the previous PendingIntent, so only the
        // latest notification's tap carries valid extras.
        builder.setContentIntent(PendingIntent.getActivity(appContext, 11, targetIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        builder.setSmallIcon(R.drawable.evcharge_notification_icon);
        manager.notify(1, builder.build());
    }

    public class MessageLoadListener implements MessagePresent.MessageView {
        private MessageLoadListener() {
        }

        public void onMessagesLoaded(List<MessageBean> messages) {
            // Null or empty results change nothing; matching against charges is skipped when the
            // latest charge id is 0.
            if (messages != null && !messages.isEmpty()) {
                if (ChargeStateManager.getInstance().getLatestChargeInfo().chargeId != 0) {
                    for (MessageBean message : messages) {
                        for (int i = 0; i < ChargeStateManager.getInstance().getCurrentChargeInfos().size(); i++) {
                            long currentChargeId = ChargeStateManager.getInstance().getCurrentChargeInfos().get(i).chargeId;
                            if (currentChargeId == message.getBusiness_id()) {
                                // Example: a message with business id 7 and info level 1, against
                                // current charges 7 and 9, matches charge 7, is type 3, fetches
                                // record 7 and, unless urgentPending is set, makes 7 the current
                                // charge.
                                int messageType = message.getInfo_level() == 0 ? 2 : 3;
                                ChargeDataRepository.getInstance(null).fetchChargeRecord(currentChargeId);
                                if (MessageCheckService.this.pollingActive) {
                                    MessageCheckService.this.pollingActive = false;
                                }
                                // With no active charge left, the next PollingTask tick sees
                                // readyToPoll and stops the loop.
                                if (!ChargeStateManager.getInstance().hasActiveCharge()) {
                                    MessageCheckService.this.readyToPoll = true;
                                }
                                for (ChargeStateManager.ChargeInfo chargeInfo : ChargeStateManager.getInstance().getCurrentChargeInfos()) {
                                    if (chargeInfo.payStatusBy3rd == 1) {
                                        MessageCheckService.this.urgentPending = true;
                                    }
                                }
                                if (!MessageCheckService.this.urgentPending && messageType == 3) {
                                    ChargeStateManager.getInstance().changeCurrentChargeInfo(currentChargeId);
                                }
                            }
                        }
                    }
                }
                // Every message is cached whether or not it matched a charge, with the batch
                // placed ahead of older messages.
                MessageCheckService.this.messageCache.addMessages(messages, UserInfoManager.getInstance().getUserId());
                // Only the first message of the batch is announced, and only while the notice
                // setting is on, which it is by default.
                MessageBean firstMessage = messages.get(0);
                if (SharedPrefsHelper.getInstance(MessageCheckService.this.getBaseContext()).getPrefs().getBoolean("user_setting_notice_switch_item", true)) {
                    MessageCheckService.showChargeNotification(MessageCheckService.this, firstMessage.getMessage_title(), firstMessage.getMessage_detail(), firstMessage.getBusiness_id(), firstMessage.getMessage_id());
                }
            }
        }

        /**
         * Failures are ignored; a running poll loop keeps rescheduling regardless.
         */
        public void onLoadFailed(int code) {
        }
    }
}
