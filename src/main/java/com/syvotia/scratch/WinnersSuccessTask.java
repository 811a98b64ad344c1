/*
 * Runnable posted on the main executor that delivers the data source's winners list, read when it
 * runs, to the caller.
 */
package com.syvotia.scratch;

public class WinnersSuccessTask implements Runnable {

    public final QueryWinnersCallback queryCallback;

    public WinnersSuccessTask(QueryWinnersCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        queryCallback.callback.onWinnersLoaded(queryCallback.dataSource.winners);
    }
}
