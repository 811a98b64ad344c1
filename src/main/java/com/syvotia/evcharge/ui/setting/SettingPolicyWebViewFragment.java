/*
 * Settings page that shows the privacy policy in a WebView built in code and added to the inflated
 * container. The page language is chosen once per view creation by isChineseLocale.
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

import java.util.Locale;

public class SettingPolicyWebViewFragment extends BaseSettingFragment {
	public WeakWebView webView;
	public View rootView;
	public LinearLayout webContainer;

	/**
	 * 是否是中文系统
	 */
	public boolean isChineseLocale() {
		// Matches zh_CN and plain zh. Example: a zh-Hans-CN default prints as zh_CN_#Hans, which
		// contains "zh_CN", so it matches; zh_TW matches none of the checks and gets the English
		// page.
		return Locale.getDefault().equals(Locale.CHINA) || Locale.getDefault().toString().contains("zh_CN")
				|| Locale.getDefault().toString().contains("zh-CN") || Locale.getDefault().equals(Locale.CHINESE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.evcharge_setting_webview_layout,container,false);
		webContainer = rootView.findViewById(R.id.webview_layout);
		webView = new WeakWebView(getActivity());
		// The callback gets both this fragment and its activity; getActivity() is only non-null
		// while the fragment is attached.
		webView.setCallback(new PolicyWebCallback(this, getActivity()));
		webContainer.addView(webView);

		if (isChineseLocale())
			webView.loadUrl("https://protocol.vendor.example/evcharge/privacy-policy.html");  // 隐私政策网页
		else
			webView.loadUrl("https://protocol.vendor.example/evcharge/privacy-policy-en.html");  // 隐私政策网页
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	
}
