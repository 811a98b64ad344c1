package com.syvotia.main.ui;

import com.dalrira.updatecheck.e.c_2;

class UpdateCheckRunnable implements Runnable {
    final UpdateCheckCallback outer;

    UpdateCheckRunnable(UpdateCheckCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        c_2.f();
    }
}
