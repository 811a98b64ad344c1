/*
 * Gson type token whose getType() yields ResponseBaseBean<ResultCanRefundBean>; the constructor
 * neither stores nor reads its UserWalletPresenter argument.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.refund.ResultCanRefundBean;
import com.google.gson.reflect.TypeToken;

public class CanRefundResponseType extends TypeToken<ResponseBaseBean<ResultCanRefundBean>> {
    public CanRefundResponseType(UserWalletPresenter userWalletPresenter) {
    }
}
