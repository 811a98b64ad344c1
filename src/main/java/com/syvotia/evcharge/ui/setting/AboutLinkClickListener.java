/*
 * Opens one of the About page's policy documents in CommonWebviewActivity, picked by which row was
 * tapped. The tapped view's id selects a localized title and a page address. These go to the
 * activity as intent extras, together with two fixed display flags. The launch happens with its
 * transition animation turned off.
 */
package com.syvotia.evcharge.ui.setting;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.CommonWebviewActivity;

public class AboutLinkClickListener implements View.OnClickListener {
    public final SettingAboutFragment fragment;

    public AboutLinkClickListener(SettingAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // All document rows share one listener, so the view id is the only thing that tells them
        // apart.
        int viewId = v.getId();

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CommonWebviewActivity.class);

        // If the id matches no branch, both values stay null and the activity still starts, with
        // null title and targetUrl extras.
        String title = null;
        String targetUrl = null;

        if (viewId == R.id.item_user_agreement) {
            title = fragment.getResources().getString(R.string.evcharge_about_user_agreement);
            targetUrl = "https://protocol.vendor.example/evcharge/user-agreement.html";
        } else if (viewId == R.id.recharge_agreement) {
            title = fragment.getResources().getString(R.string.evcharge_about_recharge_agreement);
            targetUrl = "";
        } else if (viewId == R.id.item_user_silent) {
            title = fragment.getResources().getString(R.string.evcharge_about_privacy_policy);
            targetUrl = "https://protocol.vendor.example/evcharge/privacy-policy.html";
        } else if (viewId == R.id.item_user_children) {
            title = fragment.getResources().getString(R.string.evcharge_about_children_policy);
            targetUrl = "https://protocol.vendor.example/evcharge/child-information-protect.html";
        } else if (viewId == R.id.item_user_sdk) {
            title = fragment.getResources().getString(R.string.evcharge_about_third_sdk);
            targetUrl = "https://protocol.vendor.example/evcharge/third-party-sdk.html";
        } else if (viewId == R.id.item_user_personal) {
            title = fragment.getResources().getString(R.string.evcharge_about_personal_message_list);
            targetUrl = "https://protocol.vendor.example/evcharge/individual-information-collection.html";
        } else if (viewId == R.id.item_user_permission) {
            title = fragment.getResources().getString(R.string.evcharge_about_user_permission_list);
            targetUrl = "https://protocol.vendor.example/evcharge/permission-list.html";
        }
        // The activity looks these extras up by key name, so changing a key here changes what
        // CommonWebviewActivity receives.
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("title", title);
        intent.putExtra("isShowClose", false);
        intent.putExtra("showLocalTille", true);
        fragment.startActivity(intent);
        // Passing 0, 0 turns off the enter and exit animations. It must come right after
        // startActivity to apply to this launch.
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
