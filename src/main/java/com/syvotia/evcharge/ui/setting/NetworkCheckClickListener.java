/*
 * On tap, logs the user out through the supplied LogoutPresent. It checks connectivity first and
 * shows a long toast instead of logging out when no network is available.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.LogoutPresent;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class NetworkCheckClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;
    public final LogoutPresent action;

    public NetworkCheckClickListener(SettingMajorFragment fragment, LogoutPresent action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        //网络不可用
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            // The toast is shown on the fragment's activity, but connectivity is checked against
            // EasyHttp's context, not the fragment's.
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        // This is reached only when the connectivity check passed, so logout is never attempted
        // offline.
        action.logout();
    }
}
