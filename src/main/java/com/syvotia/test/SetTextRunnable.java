/*
 * Runs through view.post on the UI thread and writes the report string into the callback's text
 * view.
 */
package com.syvotia.test;

class SetTextRunnable implements Runnable {

    final ResultTextCallback callback;
    final String text;

    SetTextRunnable(ResultTextCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.textView.setText(text);
    }
}
