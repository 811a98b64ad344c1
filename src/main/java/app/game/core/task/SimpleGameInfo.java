package app.game.core.task;

/**
 * Game id, name and square icon url of one game, as printed from the game list.
 */
public class SimpleGameInfo {
    public String gameId;
    public String name;
    public String iconUrlSquare;

    public SimpleGameInfo(String gameId, String name, String iconUrlSquare) {
        this.gameId = gameId;
        this.name = name;
        this.iconUrlSquare = iconUrlSquare;
    }
}
