package com.syvotia.game.config.response;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Config of the game module (module id 10): the strategy ids sent back with every report, the ad
 * SDK entries, the game tasks by type, the game cards with their tasks and the raw red packet
 * task list handed to the red envelopes.
 */
public class GameConfigResponseBean {
    public int moduleStrategyId;
    public int taskStrategyId;
    public List<AdvTasks> advTasks;
    public List<GameTask> gameTasks;
    public List<GameCard> gameCards;
    public JsonElement redPacketTasks;

    public GameConfigResponseBean() {
    }

    public int getModuleStrategyId() {
        return moduleStrategyId;
    }

    public int getTaskStrategyId() {
        return taskStrategyId;
    }

    public List<AdvTasks> getAdvTasks() {
        return advTasks;
    }

    /**
     * The first ad SDK entry of the given type, or null.
     */
    public AdvTasks getAdvTasks(int type) {
        if (advTasks == null) {
            return null;
        }
        for (AdvTasks advTask : advTasks) {
            if (advTask.getType() == type) {
                return advTask;
            }
        }
        return null;
    }

    /**
     * The first ad SDK entry of the given type and ad SDK kind (1 CSJ, 2 GDT), or null.
     */
    public AdvTasks getAdvTasks(int type, int advType) {
        if (advTasks == null) {
            return null;
        }
        for (AdvTasks advTask : advTasks) {
            if (advTask.getType() == type && advTask.getAdvType() == advType) {
                return advTask;
            }
        }
        return null;
    }

    /**
     * The first game task of the given type, or null.
     */
    public GameTask getGameTask(int type) {
        if (gameTasks == null) {
            return null;
        }
        for (GameTask gameTask : gameTasks) {
            if (gameTask.getType() == type) {
                return gameTask;
            }
        }
        return null;
    }

    public JsonElement getRedPacketTasks() {
        return redPacketTasks;
    }

    public List<GameCard> getGameCards() {
        return gameCards;
    }

    /**
     * True when some game card has at least one task.
     */
    public boolean hasGameTask() {
        if (gameCards == null) {
            return false;
        }
        for (GameCard card : gameCards) {
            if (card.getTasks() != null && !card.getTasks().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when there are game tasks and the reward of every one has been received.
     */
    public boolean isCompleteAllGameTask() {
        if (!hasGameTask()) {
            return false;
        }
        for (GameCard card : gameCards) {
            if (card.getTasks() == null) {
                continue;
            }
            for (GameTaskInfo task : card.getTasks()) {
                if (task.getStatus() != GameTaskInfo.STATE_RECEIVED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "GameConfigResponseBean{" +
                "moduleStrategyId=" + moduleStrategyId +
                ", taskStrategyId=" + taskStrategyId +
                ", advTasks=" + advTasks +
                ", gameTasks=" + gameTasks +
                ", gameCards=" + gameCards +
                ", redPacketTasks=" + redPacketTasks +
                '}';
    }
}
