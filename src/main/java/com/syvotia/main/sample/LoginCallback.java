/*
 * Refreshes the test fragment's debug text once a login started from its login button succeeds; a
 * failed login is ignored and changes nothing.
 */
package com.syvotia.main.sample;

import com.syvotia.common.services.LoginProxy;

class LoginCallback implements LoginProxy.ILoginInCallBack {

    final TestMainFragment fragment;

    LoginCallback(TestMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failed(String msg, int code) {

    }

    @Override
    public void success() {
        // Re-reads login state and the other debug values into the fragment's info text.
        fragment.updateInfo(fragment.container);
    }
}
