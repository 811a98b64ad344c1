/*
 * Reports only failures: onFail shows msg in a short toast on the presenter's context, and
 * onSuccess ignores the data.
 */
package com.syvotia.evcharge.presenter;

import android.widget.Toast;

import com.syvotia.evcharge.http.HttpCallback;

public class LoginToastCallback implements HttpCallback {

    public final LoginPresenter presenter;

    public LoginToastCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String code, String msg) {
        Toast.makeText(presenter.context, msg, Toast.LENGTH_SHORT).show();
    }
}
