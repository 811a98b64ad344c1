/*
 * Shows a long toast naming the new login state each time it changes; the test fragment registers
 * it on attach and unregisters it on detach.
 */
package com.syvotia.main.sample;

import android.widget.Toast;

import com.syvotia.common.services.LoginProxy;

class LoginStateListener implements LoginProxy.ILoginStateChangedListener {

    final TestMainFragment fragment;

    LoginStateListener(TestMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStateChanged(boolean hasLogin) {
        Toast.makeText(fragment.getContext(), "监听到登录状态：" + (hasLogin ? "已登录" : "退出登录"), Toast.LENGTH_LONG).show();
    }
}
