/*
 * Contract for requesting game task data and for pushing task progress back through
 * TaskProgressListener. ProgressListenerAdapter turns the three progress callbacks into the unit
 * codes that GameTaskManager matches against tasks.
 */
package game.task;

import android.content.Context;

import java.util.ArrayList;

/**
 * 游戏任务相关信息类
 */
public interface GameTaskApi {

    /**
     * 获取游戏任务具体数据
     */
    void fetchGameTaskData(Context context, String gameId);

    /**
     * 获取任务id列表
     */
    void fetchGameTaskList(Context context, ArrayList<String> gameIds);

    /**
     * GameTaskManager.init registers a new adapter here on each call.
     */
    void registerListener(TaskProgressListener listener);

    /**
     * 游戏完成进度监听
     */
    interface TaskProgressListener {
        /**
         * seconds进度回调
         */
        void onSecondsProgress(String gameId, long seconds);

        /**
         * 等级进度回调
         */
        void onLevelProgress(String gameId, int level);

        /**
         * 数量进度回调
         */
        void onNumProgress(String gameId, int num);
    }

}
