/*
 * Captures ResponseBaseBean<List<ChargeEvaluateInfoBean>> as a Gson TypeToken.
 * ChargeEvaluatePresent passes its getType() to requestWithTypes so the list elements keep their
 * element type.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ChargeEvaluateInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChargeEvaluateListType extends TypeToken<ResponseBaseBean<List<ChargeEvaluateInfoBean>>> {

    public ChargeEvaluateListType(ChargeEvaluatePresent present) {
        super();
    }
}
