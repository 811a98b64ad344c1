/*
 * Subclasses TypeToken so Gson can read the generic List<MessageBean> type at runtime.
 */
package com.syvotia.evcharge.message;

import com.syvotia.evcharge.bean.MessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageListTypeToken extends TypeToken<List<MessageBean>> {

    public MessageListTypeToken(MessageCache messageCache) {
    }
}
