/*
 * Operator detail view implementation that holds the operator activity and adds no methods of its
 * own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.OperatorPresenter;

public class OperatorCallbackListener implements OperatorPresenter.OperatorDetailView {
    public final OperatorActivity activity;

    public OperatorCallbackListener(OperatorActivity activity) {
        this.activity = activity;
    }
}
