/*
 * Captures ResponseBaseBean<ResultLotteryListBean> through Gson's TypeToken subclassing;
 * LotteryRecordPresent passes its getType() to requestWithTypes.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultLotteryListBean;
import com.google.gson.reflect.TypeToken;

/**
 * LotteryRecordPresent result type helper
 */
public class LotteryListTypeToken extends TypeToken<ResponseBaseBean<ResultLotteryListBean>> {
    public LotteryListTypeToken(LotteryRecordPresent presenter) {
    }
}
