/*
 * Maps each progress callback onto GameTaskManager's unit codes, num to 1, seconds to 2 and level
 * to 3, which handleGameData compares with each task's unit.
 */
package game.task;

/**
 * 进度回调实现
 */
public class ProgressListenerAdapter implements GameTaskApi.TaskProgressListener {

    public final GameTaskManager manager;

    public ProgressListenerAdapter(GameTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSecondsProgress(String gameId, long seconds) {
        // Narrowing cast: seconds above Integer.MAX_VALUE wrap around, and a result of zero or
        // below is then dropped by handleGameData.
        int records = (int) seconds;
        GameTaskManager.dispatchGameData(manager,2, gameId, records);
    }

    @Override
    public void onLevelProgress(String gameId, int level) {
        GameTaskManager.dispatchGameData(manager,3, gameId, level);
    }

    @Override
    public void onNumProgress(String gameId, int num) {
        GameTaskManager.dispatchGameData(manager,1, gameId, num);
    }

}
