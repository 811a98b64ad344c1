/*
 * Gson type token whose getType() yields ResponseBaseBean<ResultReceiverSaleCardBean>; the
 * ScanSaleCardPresenter argument is neither stored nor read.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultReceiverSaleCardBean;
import com.google.gson.reflect.TypeToken;

public class ReceiverSaleCardResponseType extends TypeToken<ResponseBaseBean<ResultReceiverSaleCardBean>> {
    public ReceiverSaleCardResponseType(ScanSaleCardPresenter scanSaleCardPresenter) {
    }
}
