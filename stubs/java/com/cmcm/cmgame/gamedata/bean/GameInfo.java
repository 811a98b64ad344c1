// Stand-in for the CmGame mini-game SDK (not served): one game of the game list.
package com.cmcm.cmgame.gamedata.bean;

public class GameInfo {
    private String gameId;
    private String name;
    private String iconUrlSquare;

    public GameInfo(String gameId, String name, String iconUrlSquare) {
        this.gameId = gameId;
        this.name = name;
        this.iconUrlSquare = iconUrlSquare;
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }
}
