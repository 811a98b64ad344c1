/*
 * Keeps each user's messages in memory, newest first and capped at 200, and mirrors each list to a
 * JSON file in the app cache directory. addMessages merges a fetched batch, notifies the
 * registered listeners and saves, setRead marks one message read and saves, and loadFromCache
 * restores a list from disk. The singleton is shared with MessageCheckService, which must assign
 * appContext before anything is saved, because saveToCache finds the file through it.
 */
package com.syvotia.evcharge.message;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.syvotia.evcharge.bean.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCache {

    public static final String TAG = "d";
    public static MessageCache instance;
    public Context appContext;
    public Gson gson = new Gson();
    /**
     * Gson needs the captured generic type to write each element of the list as a MessageBean.
     */
    public Type messageListType = new MessageListTypeToken(this).getType();
    /**
     * Keyed by user id; a missing key means nothing has been added or loaded for that user.
     */
    public SparseArray<List<MessageBean>> messagesByUser = new SparseArray();
    public List<MessageListener> listeners = new ArrayList();

    public static MessageCache getInstance() {
        synchronized (MessageCache.class) {
            if (instance == null) {
                instance = new MessageCache();
            }
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        this.listeners.add(listener);
    }

    //保存userId 消息到缓存
    public final void saveToCache(int userId) {
        // Writes the user's whole list over the file; for user 42 the file is 42message.json in
        // the cache directory, the same name loadFromCache reads. An I/O error is only printed, so
        // the in-memory list can be newer than the file.
        String json = this.gson.toJson(this.messagesByUser.get(userId), this.messageListType);
        File file = new File(this.appContext.getCacheDir(), userId + "message.json");
        FileOutputStream stream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            stream = new FileOutputStream(file);
            stream.write(json.getBytes());
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Only status 0 counts as unread, and setRead moves a message to status 1; an unknown user
     * yields 0.
     */
    public int getUnreadCount(int userId) {
        List<MessageBean> messages = getMessages(userId);
        int unreadCount = 0;
        if (messages == null) {
            return 0;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessage_status() == 0) {
                unreadCount++;
            }
        }
        return unreadCount;
    }

    public void removeListener(MessageListener listener) {
        this.listeners.remove(listener);
    }

    //按用户id获得消息
    public synchronized List<MessageBean> getMessages(int userId) {
        // Returns the stored list itself, so changes made by callers change the cache.
        return (List) this.messagesByUser.get(userId);
    }

    //设置已读
    public void setRead(int userId, int messageId) {
        Log.d(TAG, "setRead messageId:" + messageId + "user:" + userId);
        List<MessageBean> messages = getMessages(userId);
        if (messages == null) {
            return;
        }
        for (MessageBean bean : messages) {
            // Stops at the first matching message whose status is not yet 1, so the file is
            // rewritten at most once per call; an already read or unknown message writes nothing.
            if (messageId == bean.getMessage_id() && bean.getMessage_status() != 1) {
                bean.setMessage_status(1);
                saveToCache(userId);
                return;
            }
        }
    }

    //添加消息
    public synchronized void addMessages(List<MessageBean> messages, int userId) {
        List<MessageBean> cached = this.messagesByUser.get(userId);
        List<MessageBean> messageBeans;
        if (cached == null) {
            messageBeans = new ArrayList();
            messageBeans.addAll(messages);
        } else {
            // newest messages first
            messageBeans = new ArrayList<>(messages);
            messageBeans.addAll(cached);
        }
        // Example: 150 cached plus a batch of 60 gives 210 with the batch in front; trimming keeps
        // the first 200 and drops the 10 oldest cached messages.
        if (messageBeans.size()>200){
            messageBeans.subList(200, messageBeans.size()).clear();
        }
        this.messagesByUser.put(userId, messageBeans);
        // Listeners hear only the new batch, once per message per listener, in batch order, before
        // the list is saved.
        if (!this.listeners.isEmpty()) {
            Iterator<?> it = messages.iterator();
            while (it.hasNext()) {
                MessageBean bean = (MessageBean) it.next();
                for (MessageListener listener : this.listeners) {
                    listener.onMessageReceived(bean.getBusiness_id(), bean.getInfo_level());
                }
            }
        }
        saveToCache(userId);
    }

    //从缓存加载 userid message
    public void loadFromCache(Context context, int userId) {
        Log.d(TAG, "readMessages userid:" + userId);
        // A missing file leaves any in-memory list for the user untouched.
        File file = new File(context.getCacheDir(), userId + "message.json");
        if (!file.exists()) {
            Log.d(TAG, "readMessages not found for userid:" + userId);
            return;
        }
        InputStreamReader inputStreamReader = null;
        try {
            List<MessageBean> messageBeans = new ArrayList();
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            // The map entry is replaced only after every element parses; if the file is not a JSON
            // array or an element fails, the catch leaves the previous entry in place.
            JsonArray jsonArray = JsonParser.parseReader(new JsonReader(inputStreamReader)).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                messageBeans.add(gson.fromJson(jsonArray.get(i), MessageBean.class));
            }
            Log.d(TAG, "readMessages success count:" + messageBeans.size());
            this.messagesByUser.put(userId, messageBeans);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the business id and info level of each message passed to addMessages.
     */
    public interface MessageListener {
        void onMessageReceived(long businessId, int infoLevel);
    }
}
