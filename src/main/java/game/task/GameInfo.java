/*
 * Mutable holder for a game's id, name and icon URL, all set by the constructor without null
 * checks. The fields are public, so setters and direct writes share state, and toString wraps each
 * string in single quotes.
 */
package game.task;

/**
 * 游戏信息类
 *
 */
public class GameInfo {

    /**
     * 游戏id
     */
    public String gameId;

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏图标
     */
    public String iconUrl;

    /**
     * Any argument may be null; toString then prints the word null inside the quotes.
     */
    public GameInfo(String gameId, String gameName, String iconUrl) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "GameInfo{" +
                "gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
