/*
 * Settings page that loads one fixed user-agreement page into a WebView built in code, with no
 * locale choice.
 */
package com.syvotia.evcharge.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WeakWebView;

public class SettingRechargeWebViewFragment extends BaseSettingFragment {
	public WeakWebView webView;
	public View rootView;
	public LinearLayout webContainer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evcharge_setting_webview_layout,container,false);
		webContainer = rootView.findViewById(R.id.webview_layout);
		// Created from the activity rather than inflated, then added to the layout's container, so
		// the fragment holds it in webView.
		webView = new WeakWebView(getActivity());
		webView.setCallback(new RechargeWebCallback(this, getActivity()));
		webContainer.addView(webView);

		// The same URL is loaded for every locale.
		webView.loadUrl("https://protocol.vendor.example/red-packet-news/user-agreement.html");  // 用户协议网页
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	
}
