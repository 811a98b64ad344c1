/*
 * Gson type token with the same target type as ReceiverSaleCardResponseType,
 * ResponseBaseBean<ResultReceiverSaleCardBean>; its presenter argument is not stored or read.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.ResultReceiverSaleCardBean;
import com.google.gson.reflect.TypeToken;

public class ReceiverSaleCardResponseTypeAlt extends TypeToken<ResponseBaseBean<ResultReceiverSaleCardBean>> {
    public ReceiverSaleCardResponseTypeAlt(ScanSaleCardPresenter scanSaleCardPresenter) {
    }
}
