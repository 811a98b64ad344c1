/*
 * Gson type token for ResponseBaseBean<ResultNoticeBean>. The HomeConfigPresent argument is
 * ignored.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultNoticeBean;
import com.google.gson.reflect.TypeToken;

public class NoticeTypeToken  extends TypeToken<ResponseBaseBean<ResultNoticeBean>> {
    public NoticeTypeToken(HomeConfigPresent present) {}
    }
