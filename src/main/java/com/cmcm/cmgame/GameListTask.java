/*
 * Runnable that hands a loaded game list to the GameListCallback of its GameInfoCallback owner.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.callback.GameListCallback;

import java.util.List;

class GameListTask implements Runnable {
    final GameInfoCallback owner;
    final List items;

    GameListTask(GameInfoCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // The owner's callback is null-checked when the task runs, and the list is dropped when it
        // is missing.
        GameListCallback callback = owner.callback;
        if (callback != null) {
            callback.onGameListLoaded(this.items);
        }
    }
}
