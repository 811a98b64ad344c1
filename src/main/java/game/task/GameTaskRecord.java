/*
 * Plain mutable record of one game's progress: seconds as a long, and num and level as ints. All
 * four are set by the constructor and can be changed through public fields or setters, and
 * toString lists them.
 */
package game.task;

/**
 * 游戏任务完成情况类：进度数值、等级
 */
public class GameTaskRecord {

    public String gameId;
    /**
     * 进度：秒数
     */
    public long seconds;
    /**
     * Unlike seconds, num and level are ints.
     */
    public int num;
    /**
     * 等级
     */
    public int level;

    /**
     * No validation: any gameId, including null, and negative values are stored as given.
     */
    public GameTaskRecord(String gameId, long seconds, int num, int level) {
        this.gameId = gameId;
        this.seconds = seconds;
        this.num = num;
        this.level = level;
    }

    public String getGameId() {
        return gameId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public long getSeconds() {
        return seconds;
    }

    @Override
    public String toString() {
        return "GameTaskInfo{" +
                "gameId='" + gameId + '\'' +
                ", seconds=" + seconds +
                ", num=" + num +
                ", level=" + level +
                '}';
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getLevel() {
        return level;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
