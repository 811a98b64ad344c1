/*
 * Shows the operator help center for the detail bean captured when the listener was built, so each
 * listener instance is tied to one bean.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.http.result.ResultOperatorDetailBean;

public class OperatorDetailClickListener implements View.OnClickListener {
    public final OperatorActivity activity;
    public final ResultOperatorDetailBean bean;

    public OperatorDetailClickListener(OperatorActivity activity, ResultOperatorDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        OperatorActivity.showHelpCenter(activity, bean);
    }
}
