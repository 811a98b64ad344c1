/*
 * Runs on a pool thread for the GET_MESSAGES action: if user info is loaded it asks the service's
 * presenter to load messages, otherwise it stops the service.
 */
package com.syvotia.evcharge.message;

import com.syvotia.evcharge.manager.UserInfoManager;

public class CheckMessagesTask implements Runnable {
    public final MessageCheckService service;

    public CheckMessagesTask(MessageCheckService messageService) {
        this.service = messageService;
    }

    @Override
    public void run() {
        if (UserInfoManager.getInstance().isInfoLoaded()) {
            MessageCheckService.getRepository(this.service).loadMessages(this.service);
        } else {
            this.service.stopSelf();
        }
    }

}
