/*
 * Gson type token whose getType() yields ResponseBaseBean<LotteryCodeBean>; the LuckyDrawPresenter
 * argument is neither stored nor read.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.LotteryCodeBean;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class LotteryCodeResponseType extends TypeToken<ResponseBaseBean<LotteryCodeBean>> {
    public LotteryCodeResponseType(LuckyDrawPresenter luckyDrawPresenter) {
    }
}
