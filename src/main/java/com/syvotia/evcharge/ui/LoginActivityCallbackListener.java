/*
 * Binds a LoginActivity to LoginPresenter.LoginView; the body stores only the activity and
 * overrides no methods.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.LoginPresenter;

public class LoginActivityCallbackListener implements LoginPresenter.LoginView {
    public final LoginActivity activity;

    public LoginActivityCallbackListener(LoginActivity activity) {
        this.activity = activity;
    }
}
