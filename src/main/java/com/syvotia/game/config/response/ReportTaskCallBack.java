package com.syvotia.game.config.response;

/**
 * Result of a task progress report: the server's progress and task status, or the failure
 * message.
 */
public interface ReportTaskCallBack {
    void onSuccess(int progress, int status);

    void onFail(String msg);
}
