/*
 * TopUpPresenter.TopUpView implementation that holds a TopUpActivity; the body stores the activity
 * and defines nothing else.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.TopUpPresenter;

public class TopUpListener implements TopUpPresenter.TopUpView {
    public final TopUpActivity activity;

    public TopUpListener(TopUpActivity activity) {
        this.activity = activity;
    }
}
