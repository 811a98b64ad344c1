/*
 * Runnable posted on the main executor that passes a winners-request exception to the caller's
 * onError as text.
 */
package com.syvotia.scratch;

import com.syvotia.http.exception.ApiException;

public class WinnersErrorTask implements Runnable {

    public final QueryWinnersCallback queryCallback;
    public final ApiException error;

    public WinnersErrorTask(QueryWinnersCallback queryCallback, ApiException e) {
        this.queryCallback = queryCallback;
        this.error = e;
    }

    @Override
    public void run() {
        queryCallback.callback.onError(error.toString());
    }
}
