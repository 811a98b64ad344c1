/*
 * Deletes a message for the current user. It removes the first cached entry with the same message
 * id from MessageCache's list for that user and saves that user's cache. It then updates
 * MessageActivity's list, empty view and read button.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.adpter.MessageListAdapter;
import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;

import java.util.List;

public class MessageDeleteCallback implements MessageListAdapter.MessageCallback {
    public final MessageActivity activity;

    public MessageDeleteCallback(MessageActivity activity) {
        this.activity = activity;
    }

    public void onDelete(MessageBean message) {
        MessageCache cache = MessageCache.getInstance();
        int userId = UserInfoManager.getInstance().getUserId();

        // find message id to delete
        int deleteIndex = -1;
        int messageId = message.getMessage_id();

        // cached messages of the current user
        List<MessageBean> messages = cache.messagesByUser.get(userId);
        // If the user has no cached list, or an empty one, the cache is left alone, but the screen
        // is still updated below.
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); ++i) {
                if (messages.get(i).getMessage_id() == messageId) {
                    // find it, delete it
                    deleteIndex = i;
                    break;
                }
            }
            if (deleteIndex >= 0) {
                messages.remove(deleteIndex);
                cache.saveToCache(userId);
            }
        }

        // The check reads the adapter's own list, not the cache, so the empty view appears only
        // when that list is already empty.
        if (MessageActivity.adapterOf(activity).getMessages().isEmpty()) {
            // no message displayed, show empty message
            MessageActivity.recyclerViewOf(activity).setVisibility(View.GONE);
            MessageActivity.emptyViewOf(activity).setVisibility(View.VISIBLE);
            MessageActivity.readButtonOf(activity).setVisibility(View.GONE);
        } else {
            MessageActivity.adapterOf(activity).notifyDataSetChanged();
        }

        // Runs in both branches, after the list or the empty view has been updated.
        MessageActivity.refreshReadButtonFor(activity);
    }
}
