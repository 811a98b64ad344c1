/*
 * Logs the user out through LoginProxy with a LogoutCallback. On request, it also stops the
 * message-checking service.
 */
package com.syvotia.evcharge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.message.MessageCheckService;

public class LogoutPresent {
    public Activity activity;
    public LogoutPresent(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static entry point through which other code reaches the private stopService.
     */
    public static void stopMessageService(LogoutPresent present, Context context) {
        present.stopService(context);
    }

    public void logout() {
        LoginProxy.logout(activity, new LogoutCallback(this));
    }

    private void stopService(Context context) {
        // setClass makes the intent explicit, targeting MessageCheckService. Stopping a service
        // that is not running has no effect.
        Intent intent = new Intent("evcharge.intent.GET_MESSAGES");
        intent.setClass(context, MessageCheckService.class);
        context.stopService(intent);
    }

}
