/*
 * Runnable posted on the main executor that passes a winners-request failure message to the
 * caller's onError.
 */
package com.syvotia.scratch;

public class WinnersFailTask implements Runnable {

    public final QueryWinnersCallback queryCallback;
    public final String message;

    public WinnersFailTask(QueryWinnersCallback queryCallback, String message) {
        this.queryCallback = queryCallback;
        this.message = message;
    }

    @Override
    public void run() {
        queryCallback.callback.onError(message);
    }
}
