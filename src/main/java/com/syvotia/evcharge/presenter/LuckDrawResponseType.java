/*
 * Gson type token whose getType() yields ResponseBaseBean<LuckDrawBean>; the LuckyDrawPresenter
 * argument is neither stored nor read.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class LuckDrawResponseType extends TypeToken<ResponseBaseBean<LuckDrawBean>> {
    public LuckDrawResponseType(LuckyDrawPresenter luckyDrawPresenter) {
    }
}
