/*
 * Captures ResponseBaseBean<List<UserWalletResultItemBean>> through Gson's TypeToken subclassing.
 * Both constructors yield the same type, whichever presenter builds the token.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserWalletListTypeToken extends TypeToken<ResponseBaseBean<List<UserWalletResultItemBean>>> {
    public UserWalletListTypeToken(UserWalletPresenter presenter) {
    }

    public UserWalletListTypeToken(MyWalletPresenter presenter) {
    }
}
