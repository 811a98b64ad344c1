/*
 * Background task that wipes every entry in the preferences held by PrefsManager and reports the
 * commit result to an optional callback on the main thread.
 */
package com.syvotia.base.cache;

import android.content.SharedPreferences;
import android.os.AsyncTask;

final class ClearTask extends AsyncTask<Void, Void, Boolean> {
    final PrefsManager.ResultCallback callback;

    ClearTask(PrefsManager.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Holding the shared lock keeps the clear from interleaving with other edits guarded by
        // it.
        synchronized (PrefsManager.LOCK) {
            SharedPreferences.Editor editor = PrefsManager.getInstance().getPrefs().edit();
            editor.clear();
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
