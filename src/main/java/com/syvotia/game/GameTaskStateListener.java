/*
 * Maps task state changes from GameTaskManager onto the fragment's task entry. No task hides the
 * entry; the other three states show it with a matching title, with gift and arrow icons for idle
 * and ready and without them once all are completed. It reaches the views through GameFragment's
 * static accessors.
 */
package com.syvotia.game;

import android.view.View;

import game.task.GameTaskManager;

/**
 * 游戏内任务监听
 */
public class GameTaskStateListener implements GameTaskManager.TaskStateListener {
    public final GameFragment fragment;

    public GameTaskStateListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoTask() {
        // Only the container is hidden; icons and title keep their last state until the next show.
        GameFragment.getTaskLayout(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onTaskIdle() {
        GameFragment.getTaskLayout(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskGiftIcon(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskArrowIcon(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskTitle(fragment).setText(R.string.game_main_task_look);
    }

    @Override
    public void onAllCompleted() {
        GameFragment.getTaskLayout(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskGiftIcon(fragment).setVisibility(View.GONE);
        GameFragment.getTaskArrowIcon(fragment).setVisibility(View.GONE);
        GameFragment.getTaskTitle(fragment).setText(R.string.game_main_task_complete);
    }

    @Override
    public void onTaskReady() {
        GameFragment.getTaskLayout(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskGiftIcon(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskArrowIcon(fragment).setVisibility(View.VISIBLE);
        GameFragment.getTaskTitle(fragment).setText(R.string.game_main_task_receive);
    }
}
