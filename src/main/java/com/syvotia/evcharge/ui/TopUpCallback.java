/*
 * Holds the top-up activity for TopUpPresenter's TopUpListener role; only a constructor is
 * declared here.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.TopUpPresenter;

public class TopUpCallback implements TopUpPresenter.TopUpListener {
    public final TopUpActivity activity;

    public TopUpCallback(TopUpActivity activity) {
        this.activity = activity;
    }
}
