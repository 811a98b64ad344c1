/*
 * Click on the navigation scan entry. Fast repeat clicks are dropped; then the view's context is
 * cast to AppCompatActivity, so the view must belong to one, and stored on the manager before
 * startCharge runs.
 */
package com.syvotia.evcharge.shortcut;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * 扫码按钮点击（scan）：防连点后交由 manager.startCharge() 处理
 */
public class StartChargeClickListener implements View.OnClickListener {
    public final ScanShortcutManager manager;

    public StartChargeClickListener(ScanShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) return;

        manager.activity = (AppCompatActivity) v.getContext();
        manager.startCharge();
    }
}
