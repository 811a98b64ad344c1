/*
 * Receives the response to the winners-ranking request made by
 * RemoteScratchDataSource.fetchWinners. On success it parses the JSON into a RankListBean, turns
 * it into users through ScratchUserFactory, and stores them on the data source's winners field,
 * where later fetchWinners calls find them. Every outcome is posted to the main executor as a task
 * object, so the caller's WinnersCallback always runs on the UI thread.
 */
package com.syvotia.scratch;

import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.scratch.bean.RankListBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class QueryWinnersCallback implements ConfigManager.ResponseCallback {

    public final RemoteScratchDataSource dataSource;
    public final ScratchDataSource.WinnersCallback callback;

    public QueryWinnersCallback(RemoteScratchDataSource dataSource, ScratchDataSource.WinnersCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        ScratchLog.logWarning("RemoteDataSource", "queryWinners onError " + e.toString());
        this.dataSource.executors.mainExecutor.execute(new WinnersErrorTask(this, e));
    }

    @Override
    public void onFail(int code, String message) {
        ScratchLog.logWarning("RemoteDataSource", "queryWinners onFail " + message);
        this.dataSource.executors.mainExecutor.execute(new WinnersFailTask(this, message));
    }

    @Override
    public void onSuccess(JsonElement jRet) {
        ScratchLog.logChunked("RemoteDataSource", "queryWinners onSuccess " + jRet);
        // For a null body, winners keeps its previous value and the success task still runs,
        // delivering that value, which may be null.
        if (jRet != null) {
            final Gson gson = new Gson();
            RankListBean beans = gson.fromJson(jRet.toString(), RankListBean.class);
            this.dataSource.winners = ScratchUserFactory.getInstance().buildUsers(beans);
        }
        this.dataSource.executors.mainExecutor.execute(new WinnersSuccessTask(this));
    }
}
