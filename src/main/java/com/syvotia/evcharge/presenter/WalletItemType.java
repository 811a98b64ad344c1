/*
 * Gson TypeToken for ResponseBaseBean<UserWalletResultItemBean>, created through its implicit
 * no-argument constructor.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.google.gson.reflect.TypeToken;

public class WalletItemType extends TypeToken<ResponseBaseBean<UserWalletResultItemBean>> {
}
