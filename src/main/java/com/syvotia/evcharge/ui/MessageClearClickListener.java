/*
 * When MessageActivity shows unread messages, marks every cached message of the current user as
 * read and saves that user's cache. It then refreshes the list, greys the read-all button and sets
 * the unread count to 0.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;

import java.util.List;

/**
 * Description : 全部消息标为已读
 */
public class MessageClearClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public MessageClearClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With a count of 0 the tap does nothing, so repeated taps neither rewrite the cache nor
        // redraw.
        if (MessageActivity.unreadCountOf(activity) > 0) {
            //将所有消息置为已读，并保存缓存
            MessageCache messageCache = MessageCache.getInstance();
            int userId = UserInfoManager.getInstance().getUserId();
            List<MessageBean> userMessages = messageCache.getMessages(userId);
            if (userMessages != null) {
                for (int i = 0; i < userMessages.size(); i++) {
                    // Status 1 is the read state this code writes for every message in the list.
                    userMessages.get(i).setMessage_status(1);
                }
                // Saved by user id, so only the current user's cached list is written.
                messageCache.saveToCache(userId);
            }
            // The display updates run even when the cache held no list for the user.
            MessageActivity.adapterOf(activity).notifyDataSetChanged();
            MessageActivity.readButtonOf(activity).setTextColor(activity.getResources().getColor(R.color.evcharge_gray_text));
            MessageActivity.setUnreadCount(activity, 0); //0代表没有未读消息
        }
    }
}
