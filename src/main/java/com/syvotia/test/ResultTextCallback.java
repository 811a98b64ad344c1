/*
 * Listener that sends the report through view.post, so SetTextRunnable updates the text view on
 * the view's UI thread rather than on the thread that ran the check.
 */
package com.syvotia.test;

import android.view.View;
import android.widget.TextView;

class ResultTextCallback implements ModuleCheckManager.ResultListener {

    final CheckResultFragment fragment;
    final View view;
    final TextView textView;

    ResultTextCallback(CheckResultFragment fragment, View view, TextView textView) {
        this.fragment = fragment;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onResult(String result) {
        view.post(new SetTextRunnable(this, result));
    }
}
