/*
 * Captures ResponseBaseBean<List<String>> for LuckyDrawPresenter's rotation request, whose
 * callback casts the payload to List<String>.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RotationRecordTypeToken extends TypeToken<ResponseBaseBean<List<String>>> {
    public RotationRecordTypeToken(LuckyDrawPresenter luckyDrawPresenter){
        super();
    }
}
