/*
 * A web view callback for the user web page that ignores every progress, error, title, start and
 * finish event.
 */
package com.syvotia.main.ui;

import android.content.Context;

import com.syvotia.main.views.WeakWebView;

class UserWebClient extends WeakWebView.WebCallback {

    final UserWebActivity activity;

    UserWebClient(UserWebActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void onError(int errorCode, String description) {

    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void onFinish(boolean error){

    }

    @Override
    public void onPageStart(){

    }
}
