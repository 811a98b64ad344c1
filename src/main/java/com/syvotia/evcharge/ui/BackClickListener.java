package com.syvotia.evcharge.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final MyWalletActivity activity;

    public BackClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the wallet list and returns to the previous screen.
        activity.finish();
    }
}
