/*
 * Background task that hands the actual write of one key/value pair to the owning PrefsManager's
 * putValue and reports the returned result to an optional callback on the main thread, after the
 * background work finishes.
 */
package com.syvotia.base.cache;

import android.os.AsyncTask;

class PutTask extends AsyncTask<Void, Void, Boolean> {
    final String key;
    final Object value;
    final PrefsManager.ResultCallback callback;
    final PrefsManager owner;

    PutTask(PrefsManager owner, String key, Object value, PrefsManager.ResultCallback callback) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return owner.putValue(key, value);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
