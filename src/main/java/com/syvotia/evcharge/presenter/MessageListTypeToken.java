/*
 * Gson type token for ResponseBaseBean<List<MessageBean>>, read through getType(). The presenter
 * argument is not used.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageListTypeToken extends TypeToken<ResponseBaseBean<List<MessageBean>>>{
    public MessageListTypeToken(MessagePresent present) {}
    }
