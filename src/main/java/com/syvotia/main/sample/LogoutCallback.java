/*
 * Refreshes the test fragment's debug text once a logout started from its login button succeeds; a
 * failed logout does nothing.
 */
package com.syvotia.main.sample;

import com.syvotia.common.services.LoginProxy;

class LogoutCallback implements LoginProxy.ILoginInCallBack {

    final TestMainFragment fragment;

    LogoutCallback(TestMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failed(String msg, int code) {

    }

    @Override
    public void success() {
        // The text is rebuilt, so it now shows the logged-out state.
        fragment.updateInfo(fragment.container);
    }
}
