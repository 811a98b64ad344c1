/*
 * Opens the capture screen when camera permission is already granted; otherwise it asks for that
 * permission through the adapter's fragment activity, with a callback built on the adapter.
 */
package com.syvotia.evcharge.adpter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class CameraPermissionClickListener implements View.OnClickListener {
	public final WalletViewPageAdapter adapter;

	public CameraPermissionClickListener(WalletViewPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (ContextCompat.checkSelfPermission(WalletViewPageAdapter.getContext(adapter), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			EvchargeUtils.requestPermissions(WalletViewPageAdapter.getFragment(adapter).getActivity(), new String[]{Manifest.permission.CAMERA}, adapter.new CameraPermissionCallback(null));
		} else {
			WalletViewPageAdapter.openCapture(adapter, false);
		}
		// Runs on both branches, so the dialog closes whether capture was opened or a permission
		// request was started.
		WalletViewPageAdapter.getDialog(adapter).dismiss();
	}
}
