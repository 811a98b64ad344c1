package com.syvotia.main.ui;

import com.dalrira.updatecheck.e.a_2;

class UpdateCheckCallback implements a_2 {
    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.runWhenResumed(new UpdateCheckRunnable(this));
    }
}
