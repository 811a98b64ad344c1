/*
 * Shows the current user's messages from MessageCache in a vertical list. An empty view replaces
 * the list when there are none, and the read button's colour reflects the unread count. The list
 * is reloaded in onResume only when refreshNeeded is set, which it is at first and again after
 * each onStop. Row deletes and the read button are handled by MessageDeleteCallback and
 * MessageClearClickListener, which reach the fields through the static accessors. onDestroy clears
 * the hasLeft mark on the user's cached messages and saves them.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.MessageListAdapter;
import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;

import java.util.List;

public class MessageActivity extends EvchargeBaseActivity {

    public RecyclerView recyclerView;
    public MessageListAdapter adapter;
    public TextView readButton;
    public View emptyView;

    /**
     * Set again only in onStop, not onPause, so a resume that follows only a pause keeps the
     * current list.
     */
    public boolean refreshNeeded = true;
    /**
     * The last count read by refreshReadButton; setUnreadCount lets other classes overwrite it.
     */
    public int unreadCount;

    /**
     * Static accessors for the listener classes created in onCreate.
     */
    public static MessageListAdapter adapterOf(MessageActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView recyclerViewOf(MessageActivity activity) {
        return activity.recyclerView;
    }

    public static View emptyViewOf(MessageActivity activity) {
        return activity.emptyView;
    }

    public static TextView readButtonOf(MessageActivity activity) {
        return activity.readButton;
    }

    public static void refreshReadButtonFor(MessageActivity activity) {
        activity.refreshReadButton();
    }

    public static int unreadCountOf(MessageActivity activity) {
        return activity.unreadCount;
    }

    public static int setUnreadCount(MessageActivity activity, int unreadCount) {
        activity.unreadCount = unreadCount;
        return unreadCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_messages_activity);
        recyclerView = findViewById(R.id.evcharge_message_list);
        readButton = findViewById(R.id.evcharge_message_read);
        adapter = new MessageListAdapter(this, new MessageDeleteCallback(this));
        readButton.setOnClickListener(new MessageClearClickListener(this));
        // Runs once readButton has been found; onResume runs it again on every resume.
        refreshReadButton();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration((int)
                getResources().getDimension(R.dimen.evcharge_station_list_space)));
        recyclerView.setAdapter(adapter);
        ImageView backButton = findViewById(R.id.evcharge_message_back);
        backButton.setOnClickListener(new MessageFinishListener(this));
        emptyView = findViewById(R.id.evcharge_message_none);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面退出后，将hasLeft标记去掉
        MessageCache messageCache = MessageCache.getInstance();
        int userId = UserInfoManager.getInstance().getUserId();
        // Reads the per-user map directly rather than going through getMessages. Nothing is
        // changed or saved when the user has no list or an empty one.
        List<MessageBean> messageList = messageCache.messagesByUser.get(userId);
        if (messageList != null && !messageList.isEmpty()) {
            //去掉hasLeft标记
            for (int i = 0; i < messageList.size(); i++) {
                messageList.get(i).setHasLeft(false);
            }
            //缓存到本地
            messageCache.saveToCache(userId);
        }
    }

    @Override
    public void onResume() {
        if (refreshNeeded) {
            //第一次进页面或页面停止后重新进入时刷新列表
            MessageCache messageCache = MessageCache.getInstance();
            List<MessageBean> messageList = messageCache.getMessages(UserInfoManager.getInstance().getUserId());
            // A non-empty list shows the list and the read button and hides the empty view; a null
            // or empty list shows only the empty view.
            if (messageList != null && !messageList.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                readButton.setVisibility(View.VISIBLE);
                adapter.setMessages(messageList);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                readButton.setVisibility(View.GONE);
            }
            refreshNeeded = false;
        }
        // Recolours the button on every resume, even when the list is not reloaded, so it follows
        // the cache's current unread count.
        refreshReadButton();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshNeeded = true;
    }

    public final void refreshReadButton() {
        MessageCache cache = MessageCache.getInstance();
        unreadCount = cache.getUnreadCount(UserInfoManager.getInstance().getUserId());
        // Any unread message gives the evcharge_color_bg colour; zero gives the gray text colour.
        if (unreadCount > 0) {
            readButton.setTextColor(getResources().getColor(R.color.evcharge_color_bg));
        } else {
            readButton.setTextColor(getResources().getColor(R.color.evcharge_gray_text));
        }
    }
}
