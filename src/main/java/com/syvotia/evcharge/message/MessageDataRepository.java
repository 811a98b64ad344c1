/*
 * Keeps each user's messages in memory in a single shared instance, keyed by user id, and mirrors
 * each list to a JSON file named user id + "message.json" in the cache directory. readMessages
 * loads one user's file into memory. addMessageList puts new messages in front, notifies
 * listeners, caps the list at MAX_MESSAGE_COUNT and rewrites the file, and setRead marks a message
 * read and rewrites it too. Writes resolve the cache directory through the context given to
 * setContext, so that must be called before any write, while readMessages uses the context passed
 * to it.
 */
package com.syvotia.evcharge.message;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.syvotia.evcharge.bean.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageDataRepository {
    private static final String TAG = "MessageDataRepository";
    private Gson gson = new Gson();
    /**
     * An anonymous TypeToken subclass keeps the generic List<MessageBean> type, which Gson needs
     * to serialize the list as a JSON array.
     */
    private Type mDataType = new TypeToken<List<MessageBean>>() {

    }.getType();

    private static final int MAX_MESSAGE_COUNT = 200;
    private static final String MESSAGE_FILE_NAME = "message.json";
    private static MessageDataRepository sDataRepository;
    private Context mContext;

    /**
     * Lists are newest-first, because addMessageList places incoming messages before the stored
     * ones.
     */
    private SparseArray<List<MessageBean>> messageList = new SparseArray<>();
    private List<IMessageListener> messageListeners = new ArrayList<>();

    private MessageDataRepository() {
    }

    /**
     * Locks on the class on every call, so two threads making the first call still end up with one
     * shared instance.
     */
    public static MessageDataRepository getInstance() {
        synchronized (MessageDataRepository.class) {
            if (sDataRepository == null) {
                sDataRepository = new MessageDataRepository();
            }
        }
        return sDataRepository;
    }

    /**
     * FileOutputStream truncates the file, so each save replaces the whole file with the current
     * in-memory list. Any failure is printed and swallowed, leaving the in-memory list unchanged.
     */
    private void saveMessages(int userid) {
        List<MessageBean> beanList = messageList.get(userid);
        String jsonString = gson.toJson(beanList, mDataType);
        File messageFile = new File(mContext.getCacheDir(), userid + MESSAGE_FILE_NAME);
        FileOutputStream out = null;
        try {
            if (!messageFile.exists()) {
                messageFile.createNewFile();
            }
            out = new FileOutputStream(messageFile);
            out.write(jsonString.getBytes());
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ig) {
                    ig.printStackTrace();
                }
            }
        }
    }

    public synchronized void addMessageList(List<MessageBean> messages, int userid) {
        List<MessageBean> mBeanList = messageList.get(userid);
        List<MessageBean> tempList;
        // Each incoming message is reported to every listener, with its business id and info
        // level, before the stored list changes; a listener that reads the list from the callback
        // still sees the old one.
        if (!messageListeners.isEmpty()) {
            for (MessageBean message : messages) {
                for (IMessageListener listener : messageListeners) {
                    listener.onChargeStateChanged(message.getBusiness_id(), message.getInfo_level());
                }

            }
        }

        if (mBeanList == null) {
            tempList = new ArrayList<>();
            tempList.addAll(messages);
        } else {
            // Example: 150 stored plus 80 new gives 230 entries; the loop below removes the last
            // 30, which are the oldest stored messages.
            tempList = new ArrayList<>(messages);
            tempList.addAll(mBeanList);
        }
        if (tempList.size() > MAX_MESSAGE_COUNT) {
            // drop the oldest entries beyond the limit
            while (tempList.size() > MAX_MESSAGE_COUNT)
                tempList.remove(tempList.size() - 1);
        }
        // The user's entry is replaced by a new list, so a list handed out earlier by
        // getMessageList does not see these messages.
        messageList.put(userid, tempList);
        saveMessages(userid);
    }

    /**
     * Returns the stored list itself, not a copy, or null if the user has no messages in memory.
     */
    public synchronized List<MessageBean> getMessageList(int userid) {
        return messageList.get(userid);
    }

    public int getUnReadMessageCount(int userId) {
        List<MessageBean> list = getMessageList(userId);
        if (list == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < list.size(); ++i) {
            // A status of 0 counts as unread; setRead uses 1 for read.
            if (list.get(i).getMessage_status() == 0) {
                size++;
            }
        }
        return size;
    }

    /**
     * A missing file leaves memory unchanged. The list is only stored after every element has
     * parsed, so a damaged file also keeps any earlier list for that user. Closing the reader also
     * closes the file stream it wraps.
     */
    public void readMessages(Context context, int userid) {
        Log.d(TAG, "readMessages userid:" + userid);
        File messageFile = new File(context.getCacheDir(), userid + MESSAGE_FILE_NAME);
        if (!messageFile.exists()) {
            Log.d(TAG, "readMessages not found for userid:" + userid);
            return;
        }
        InputStreamReader inputStreamReader = null;
        try {
            List<MessageBean> beanList = new ArrayList<>();
            FileInputStream inputStream = new FileInputStream(messageFile);
            inputStreamReader = new InputStreamReader(inputStream);
            JsonReader jsonReader = new JsonReader(inputStreamReader);
            JsonElement jsonElements = JsonParser.parseReader(jsonReader);
            JsonArray jsonArray = jsonElements.getAsJsonArray();
            for (JsonElement item : jsonArray) {
                MessageBean bean = gson.fromJson(item, MessageBean.class);
                beanList.add(bean);
            }
            Log.d(TAG, "readMessages success count:" + beanList.size());
            messageList.put(userid, beanList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ig) {
                    ig.printStackTrace();
                }
            }
        }
    }

    public void removeMessageListener(IMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Writes every user list currently in memory, using the same file naming and error handling as
     * a single save.
     */
    public void saveAllMessages(Context context) {
        for (int i = 0; i < messageList.size(); i++) {
            saveMessages(messageList.keyAt(i));
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Listeners are appended without a duplicate check, so adding one twice gives two callbacks
     * per message; removeMessageListener removes only one occurrence.
     */
    public void setMessageListener(IMessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * A match that is already read does not end the loop, so a later unread entry with the same id
     * is still marked. The file is rewritten only when a status actually changes.
     */
    public void setRead(int userid, int mid) {
        List<MessageBean> beanList = getMessageList(userid);
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.size(); ++i) {
            MessageBean bean = beanList.get(i);
            if (mid == bean.getMessage_id()) {
                if (bean.getMessage_status() != 1) {
                    bean.setMessage_status(1);
                    saveMessages(userid);
                    return;
                }
            }
        }
    }

    public interface IMessageListener {

        /**
         * 充电桩变化
         */
        void onChargeStateChanged(long chargeId, int status);

    }
}
