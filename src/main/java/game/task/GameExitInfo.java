/*
 * Mutable holder for a game's score and level, both ints defaulting to 0; the fields are public,
 * so direct writes and the setters change the same state.
 */
package game.task;

/**
 * 游戏退出时需要保存的信息
 *
 */
public class GameExitInfo {

    /**
     * 分数
     */
    public int score;
    /**
     * 等级
     */
    public int level;

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "GameExitInfo{" +
                "score=" + score +
                ", level=" + level +
                '}';
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
