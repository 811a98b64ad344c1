/*
 * Finishes one task report from GameTaskManager.handleGameData. On success it writes the returned
 * progress into the shared GameTaskInfo, marks the task claimable when welfareStatus is 1, and
 * hands the data listener a copy of the card list. onFail leaves the task at status 0, so the next
 * matching progress event reports it again.
 */
package game.task;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.config.response.ReportTaskCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务上报回调
 */
public class TaskReportCallback implements ReportTaskCallBack {

    public final GameTaskManager outerManager;
    public final String gameId;
    public final int value;
    public final GameTaskInfo taskInfo;
    /**
     * Raw List; new ArrayList<>(cardList) copies only the references, so the copy holds the
     * config's own cards.
     */
    public final List cardList;

    public TaskReportCallback(GameTaskManager outerManager, String gameId, int value,
                              GameTaskInfo taskInfo, List cardList) {
        this.outerManager = outerManager;
        this.gameId = gameId;
        this.value = value;
        this.taskInfo = taskInfo;
        this.cardList = cardList;
    }

    @Override
    public void onSuccess(int progress, int welfareStatus) {
        BLog.d(
            "GameTaskManager",
            "handGameData: onSuccess gameId=" + gameId + ",value="
                + value
        );
        taskInfo.setProgress(progress);
        if (welfareStatus == 1) {
            //福利完成
            taskInfo.setStatus(1);
        }
        if (GameTaskManager.getDataListener(outerManager) != null) {
            GameTaskManager.getDataListener(outerManager).updateData(new ArrayList<>(cardList));
        }

        GameTaskManager.TaskStateListener stateListener = GameTaskManager.getStateListener(outerManager);
        if (stateListener != null) {
            // onTaskReady is sent on every success, whatever welfareStatus was.
            stateListener.onTaskReady();
        }
    }

    @Override
    public void onFail(String error) {
    }


}
