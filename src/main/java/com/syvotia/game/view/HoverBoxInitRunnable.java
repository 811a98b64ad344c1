package com.syvotia.game.view;

/**
 * Posted from init: once laid out, records the box's start position, which the touch handler
 * uses when the box is released without moving.
 */
public class HoverBoxInitRunnable implements Runnable {
    public final GameHoverBoxView view;

    public HoverBoxInitRunnable(GameHoverBoxView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.left = view.getLeft();
        view.top = view.getTop();
    }
}
