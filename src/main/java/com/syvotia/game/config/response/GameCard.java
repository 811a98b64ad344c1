/*
 * Data holder for one game card. Its getters return the fields as stored, so the task list may be
 * null or empty, and GameConfigResponseBean's task checks handle both cases.
 */
package com.syvotia.game.config.response;

import java.util.List;

/**
 * One game of the task list: its id, name, icon, task count text and its tasks.
 */
public class GameCard {
    public String gameId;
    public String gameName;
    public String gameIcon;
    /**
     * Display text, not a number.
     */
    public String taskNum;
    /**
     * May be null; GameConfigResponseBean skips a card whose list is null.
     */
    public List<GameTaskInfo> tasks;

    public GameCard() {
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public List<GameTaskInfo> getTasks() {
        return tasks;
    }

    @Override
    public String toString() {
        return "GameCard{" +
                "gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", taskNum='" + taskNum + '\'' +
                ", tasks=" + tasks +
                '}';
    }
}
