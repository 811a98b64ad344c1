/*
 * Filters incoming broadcasts and hands them off the main thread. Null intents and empty actions
 * are logged and dropped, and every other action is queued as an ActionTask on the controller's
 * shared executor, which decides what it means.
 */
package com.dalrira.updatecheck.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrira.updatecheck.UpdateCheckController;
import com.dalrira.updatecheck.util.Logger;

public class UpdateCheckReceiver extends BroadcastReceiver{

    private void dispatch(Context context,Intent intent,String action){
        UpdateCheckController.executor.execute(new ActionTask(this,action,context,intent));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.debug("UpdateCheckReceiver", "intent is null");
            return;
        }
        String action = intent.getAction();
        Logger.debug("UpdateCheckReceiver", "action=" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The application context is passed because the task runs after onReceive has returned and
        // can outlive the receiver's context.
        dispatch(context.getApplicationContext(),intent,action);
    }

}
