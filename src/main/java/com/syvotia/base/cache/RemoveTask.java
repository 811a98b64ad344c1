/*
 * Background task that deletes one key from PrefsManager's preferences and passes the commit
 * result to an optional callback on the main thread.
 */
package com.syvotia.base.cache;

import android.content.SharedPreferences;
import android.os.AsyncTask;

final class RemoveTask extends AsyncTask<Void, Void, Boolean> {
    final String key;
    final PrefsManager.ResultCallback callback;

    RemoveTask(String key, PrefsManager.ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Uses the same lock as ClearTask, so a remove and a clear never edit concurrently.
        synchronized (PrefsManager.LOCK) {
            SharedPreferences.Editor editor = PrefsManager.getInstance().getPrefs().edit();
            editor.remove(key);
            return editor.commit();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
