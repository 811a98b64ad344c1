/*
 * Runs one polling tick: unless readyToPoll says polling has stopped, it loads messages, picks the
 * delay (5 s as set by CHECK_MESSAGES, raised to 60 s after 120 s without one) and reposts itself
 * on the service handler.
 */
package com.syvotia.evcharge.message;

import android.os.SystemClock;

import com.syvotia.evcharge.utils.ChargingNotifyHelper;

public class PollingTask implements Runnable {

    public final MessageCheckService service;

    public PollingTask(MessageCheckService messageService) {
        this.service = messageService;
    }

    @Override
    public void run() {
        if (MessageCheckService.getReadyToPoll(this.service)) {
            return;
        }
        MessageCheckService.loadMessages(this.service);
        // Example: last CHECK_MESSAGES at uptime 10 000 ms and a tick at 130 000 ms give 120 000,
        // so the delay becomes 60 000 until the next CHECK_MESSAGES.
        if (SystemClock.uptimeMillis() - MessageCheckService.getLastActiveTime(this.service) >= 120000) {
            ChargingNotifyHelper.intervalMillis = 60000;
        }
        long plannedTime = SystemClock.uptimeMillis() + ChargingNotifyHelper.intervalMillis;
        if (MessageCheckService.getHandler(this.service) != null) {
            MessageCheckService.getHandler(this.service).postAtTime(MessageCheckService.getPollRunnable(this.service), plannedTime);
        }
    }
}
