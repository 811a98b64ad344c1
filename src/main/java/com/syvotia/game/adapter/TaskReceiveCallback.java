/*
 * Reacts to the result of a reward claim started by TaskButtonClickListener. On success it shows
 * the row's button as received and disabled, and records status 2 for the task in GameTaskManager
 * under the adapter's game id. It then opens GameTaskDialogActivity for the task and reports a
 * "Game_TaskReceive" event with the task and game ids. On failure nothing changes, so the button
 * keeps its enabled "receive" state.
 */
package com.syvotia.game.adapter;

import game.task.GameTaskManager;

import android.content.Context;

import com.syvotia.game.R;
import com.syvotia.game.activity.GameTaskDialogActivity;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.config.response.ReportCallBack;
import com.syvotia.report.BReport;
import com.syvotia.report.ReportApi;

public class TaskReceiveCallback implements ReportCallBack {
    public final TaskButtonClickListener listener;
    public final GameTaskInfo taskInfo;
    public final int taskId;
    public TaskReceiveCallback(TaskButtonClickListener listener,GameTaskInfo taskInfo,int taskId) {
        this.listener=listener;
        this.taskInfo=taskInfo;
        this.taskId=taskId;
    }

    @Override
    public void onSuccess(int status) {
        // Uses the holder captured at bind time, and the same "received" text, background and
        // disabled state that ChildAdapter binds for status 2.
        GameTaskAdapter.ChildAdapter.updateButtonState(listener.adapter,
                listener.holder, R.string.game_task_btn_received, R.drawable.game_task_btn_bg, false);
        // Status 2 is the value ChildAdapter.onBindViewHolder treats as received.
        GameTaskManager.getSharedInstance().updateTaskStatus(
                GameTaskAdapter.ChildAdapter.getGameId(listener.adapter),
                taskInfo.getTaskId(), taskInfo.getUnit(), 2);
        GameTaskDialogActivity.startWithTask(GameTaskAdapter.ChildAdapter.getContext(
                        listener.adapter), taskInfo);
        ReportApi vg_Report=BReport.get();
        BReport.ReportEvent build=new BReport.ReportEvent.Builder("Game_TaskReceive")
                .putAttribute("taskId", String.valueOf(taskId))
                .putAttribute("gameId", GameTaskAdapter.ChildAdapter.getGameId(listener.adapter))
                .build();
        Context context= GameTaskAdapter.ChildAdapter.getContext(listener.adapter);
        vg_Report.onEvent(context,10,build);
    }

    @Override
    public void onFail(String errorMsg) {

    }
}
