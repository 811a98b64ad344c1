/*
 * Handles a task row's button by reading the task at the bound position when clicked and acting on
 * its status. Status 0 asks the task API to fetch task data for the adapter's game and reports a
 * "Game_TaskPlay" event with the task and game ids. Status 1 submits a reward claim through
 * GameManager, and a TaskReceiveCallback updates the row once the claim succeeds. Any other status
 * does nothing.
 */
package com.syvotia.game.adapter;

import app.game.GameManager;
import game.task.GameTaskApi;

import android.content.Context;
import android.view.View;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.view.OnMultiClickListener;
import com.syvotia.report.BReport;
import com.syvotia.report.ReportApi;

public class TaskButtonClickListener extends OnMultiClickListener {
    public final GameTaskAdapter.ChildAdapter adapter;
    public final int position;
    public final GameTaskAdapter.ChildAdapter.ChildViewHolder holder;

    public TaskButtonClickListener(GameTaskAdapter.ChildAdapter adapter, int position, GameTaskAdapter.ChildAdapter.ChildViewHolder holder) {
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onMultiClick(View v) {
        // Reads the adapter's current task list, so a list swapped in by updateTasks is used,
        // indexed by the position captured at bind time.
        GameTaskInfo taskInfo = (GameTaskInfo) GameTaskAdapter.ChildAdapter.getTasks(adapter).get(position);
        int status = taskInfo.getStatus();
        taskInfo.getCoin();
        int taskId = taskInfo.getTaskId();


        BLog.d(GameTaskAdapter.ChildAdapter.CHILD_TAG, "onMultiClick: status=" + status);
        if (status == 0) {
            // The task API comes from the outer adapter the ChildAdapter belongs to.
            GameTaskApi taskApi = GameTaskAdapter.getTaskApi(adapter.outerAdapter);
            taskApi.fetchGameTaskData(GameTaskAdapter.ChildAdapter.getContext(adapter),
                    GameTaskAdapter.ChildAdapter.getGameId(adapter));
            ReportApi vg_Report=BReport.get();

            BReport.ReportEvent build=new BReport.ReportEvent.Builder("Game_TaskPlay")
                    .putAttribute("taskId", String.valueOf(taskId))
                    .putAttribute("gameId", GameTaskAdapter.ChildAdapter.getGameId(adapter))
                    .build();
            Context context= GameTaskAdapter.ChildAdapter.getContext(adapter);
            vg_Report.onEvent(context,10,build);
        } else if (status == 1) {
            Context context = GameTaskAdapter.ChildAdapter.getContext(adapter);

            // The callback keeps this listener so that it can later reach the same adapter and
            // holder.
            GameManager.reportGameReceive(context, taskInfo.getTaskId(), taskInfo.getCoin(),
                    false, new TaskReceiveCallback(this,taskInfo,taskId));

        }

    }
}
