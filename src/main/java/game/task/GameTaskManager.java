/*
 * Tracks game welfare tasks and turns progress events into server reports and UI state. init
 * gathers game IDs, requests every task list at once and registers a ProgressListenerAdapter;
 * progress then flows through dispatchGameData into handleGameData, which reports matching
 * unfinished tasks via GameManager.reportGameWelfare with a TaskReportCallback. No task data is
 * stored here: each method reads cards from GameManager.getGameConfig() and edits the GameTaskInfo
 * objects in place. Status 0 means unfinished and 1 claimable.
 */
package game.task;

import android.content.Context;
import android.text.TextUtils;

import app.game.GameManager;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.config.response.GameCard;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.task.GameTaskApiImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务管理类
 *
 */
public class GameTaskManager {

    public static final String TAG = "GameTaskManager";

    /**
     * 任务数据更新监听
     */
    public TaskDataListener dataListener;
    
    /**
     * Receives the summary state produced by refreshTaskState; it may be null, in which case no
     * state is pushed.
     */
    public TaskStateListener stateListener;

    public GameTaskApi taskApi;

    public Context context;

    // 静态内部类单例实现
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getSharedInstance call; the
         * JVM makes that class initialization thread-safe.
         */
        public static final GameTaskManager INSTANCE = new GameTaskManager();

        public static GameTaskManager getInstance() {
            return INSTANCE;
        }
    }

    // 获取GameTaskManager单例对象方法
    public static GameTaskManager getSharedInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Public, so instances beside the shared one can exist, each with its own listeners, api and
     * context.
     */
    public GameTaskManager() {
    }

    /**
     * Static bridge that lets ProgressListenerAdapter reach the private handleGameData.
     */
    public static void dispatchGameData(GameTaskManager manager, int dataType, String gameId, int value) {
        manager.handleGameData(dataType, gameId, value);
    }

    /**
     * TaskReportCallback reads the listeners through these when a report succeeds.
     */
    public static TaskDataListener getDataListener(GameTaskManager manager) {
        return manager.dataListener;
    }

    public static TaskStateListener getStateListener(GameTaskManager manager) {
        return manager.stateListener;
    }

    public void setDataListener(TaskDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setStateListener(TaskStateListener stateListener) {
        this.stateListener = stateListener;
        // Pushes the current state at once, so a newly set listener does not wait for the next
        // progress change.
        refreshTaskState();
    }

    public void init(Context context, GameConfigResponseBean gameConfig) {
        // A null config returns before context and taskApi are set and before any listener is
        // registered.
        if (gameConfig == null) {
            return;
        }
        this.context = context;
        //注册任务进度
        taskApi = GameTaskApiImpl.getInstance();
        // 添加游戏ID
        ArrayList<String> gameIdList = new ArrayList<>();
        List<GameCard> gameCardList = gameConfig.getGameCards();
        if (gameCardList != null) {
            for (GameCard gameCard : gameCardList) {
                gameIdList.add(gameCard.getGameId());
            }
        }
        //获取任务列表,一次获取所有
        GameTaskApiImpl.getInstance().fetchGameTaskList(context, gameIdList);
        registerProgressListener();
    }

    private List<GameCard> getGameCardList() {
        GameConfigResponseBean gameConfig = GameManager.getGameConfig();
        if (gameConfig == null) {
            BLog.d(TAG, "getGameCardList: gameConfig is null");
            return null;
        }
        List<GameCard> gameCards = gameConfig.getGameCards();
        return gameCards;
    }

    private void registerProgressListener() {
        taskApi.registerListener(new ProgressListenerAdapter(this));
    }

    /**
     * 更新数据
     */
    private void handleGameData(int dataType, String gameId, int value) {
        BLog.d(TAG, "handGameData: gameId=" + gameId + ",type=" + dataType + ",value=" + value);
        // Zero or negative progress is dropped before any lookup, including seconds that wrapped
        // negative in the int cast.
        if (value <= 0) {
            return;
        }
        List<GameCard> gameCardList = getGameCardList();
        if (gameCardList == null) {
            //gameConfig null不处理
            BLog.d(TAG, "handGameData: gameCardList is null");
            return;
        }
        // The loop does not stop at the first match. Every card with this gameId, and every task
        // on it whose unit equals dataType and whose status is 0, gets its own report with the
        // same value. Example: a card holding two unit-2 tasks at status 0, given a seconds event
        // of 30, triggers two reports of 30.
        for (GameCard card : gameCardList) {
            //card是同一个实体引用,因此只需要遍历到对应的gameId 更新对应的任务值即可
            if (TextUtils.equals(card.getGameId(), gameId)) {
                List<GameTaskInfo> tasks = card.getTasks();
                if (tasks == null) {
                    continue;
                }
                for (GameTaskInfo task : tasks) {
                    if (task.getUnit() == dataType) {
                        //只处理未完成的
                        if (task.getStatus() == 0) {
                            GameManager.reportGameWelfare(
                                context,
                                task.getTaskId(),
                                value,
                                new TaskReportCallback(
                                    this,
                                    gameId,
                                    value,
                                    task,
                                    gameCardList
                                )
                            );
                        }
                    }

                }
            }
        }

    }

    /**
     * 更新特定任务的状态
     */
    public void updateTaskStatus(String gameId, int taskId, int dataType, int progress) {
        List<GameCard> gameCardList = getGameCardList();
        if (gameCardList == null) {
            return;
        }
        boolean needUpdate = false;
        for (GameCard card : gameCardList) {
            List<GameTaskInfo> tasks = card.getTasks();
            String fetchGameId = card.getGameId();
            if (tasks == null) {
                continue;
            }
            for (GameTaskInfo task : tasks) {
                // A task must match taskId, unit and the card's gameId; the progress argument is
                // written as the task's status.
                if (task.getTaskId() == taskId && task.getUnit() == dataType) {
                    //判断gameId
                    if (TextUtils.equals(fetchGameId, gameId)) {
                        task.setStatus(progress);
                        needUpdate = true;
                    }
                }
            }
        }
        if (needUpdate) {
            if (dataListener != null) {
                // refreshTaskState runs only when a data listener is set, so with none set the
                // state listener is not told of this change.
                dataListener.updateData(new ArrayList<>(gameCardList));
                //通知更新状态
                refreshTaskState();
            }
        }
    }

    /**
     * 分析任务状态并派发给状态监听器
     */
    private void refreshTaskState() {
        if (stateListener == null) {
            return;
        }
        List<GameCard> gameCardList = getGameCardList();
        // onNoTask is sent for a null or empty card list and again when the config reports no
        // tasks; exactly one of onNoTask, onTaskReady or onTaskIdle is sent per call.
        if (gameCardList == null || gameCardList.isEmpty()) {
            stateListener.onNoTask();
            //没有任务
            return;
        }
        //派发一次状态消息
        if (!hasGameTasks()) {
            stateListener.onNoTask();
            return;
        }
        boolean isReady = false;
        for (GameCard card : gameCardList) {
            List<GameTaskInfo> tasks = card.getTasks();
            if (tasks != null) {
                for (GameTaskInfo task : tasks) {
                    if (task.getStatus() == 1) {
                        //任务可领取
                        isReady = true;
                    }
                }
            }
        }
        // One task with status 1 on any card is enough for onTaskReady; otherwise onTaskIdle is
        // sent.
        if (isReady) {
            stateListener.onTaskReady();
        } else {
            stateListener.onTaskIdle();
        }
        //检查是否全部完成
        GameConfigResponseBean gameConfig = GameManager.getGameConfig();
        // Sent after the ready or idle call, so the listener may receive onTaskIdle and
        // onAllCompleted in the same pass.
        if (gameConfig != null && gameConfig.isCompleteAllGameTask()) {
            stateListener.onAllCompleted();
        }
    }

    /**
     * 是否存在游戏福利
     */
    public boolean hasGameTasks() {
        GameConfigResponseBean gameConfig = GameManager.getGameConfig();
        if (gameConfig == null) {
            return false;
        } else {
            return gameConfig.hasGameTask();
        }
    }

    /**
     * 任务数据监听器
     */
    public interface TaskDataListener {
        /**
         * Receives a new ArrayList each time, but the GameCard objects inside are the ones held by
         * the config.
         */
        void updateData(List<GameCard> gc);
    }

    /**
     * 任务状态监听器
     */
    public interface TaskStateListener {
        /**
         * 没有任务
         */
        void onNoTask();

        /**
         * 有任务，但没有可领取的任务
         */
        void onTaskIdle();

        /**
         * 全部任务完成
         */
        void onAllCompleted();

        /**
         * 有可领取的任务
         */
        void onTaskReady();
    }
}
