/*
 * Captures ResponseBaseBean<List<WalletRecordResultBean>> as a Gson TypeToken, so getType() keeps
 * the list's element type for parsing.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.WalletRecordResultBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WalletRecordTypeToken extends TypeToken<ResponseBaseBean<List<WalletRecordResultBean>>> {
    public WalletRecordTypeToken(WalletRecordPresent walletRecordPresent) {
    }
}
