/*
 * Hosts a GameTaskView inside a routed fragment and answers the TaskViewCallback question of
 * whether any tasks exist by asking that view. The layout is inflated once and kept, so later view
 * re-creations return the same root and the same task view.
 */
package com.syvotia.game.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.game.core.task.TaskViewCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.game.view.GameTaskView;

@Route(path = "/game/task")
public class GameTaskFragment extends BaseFragment implements TaskViewCallback {
    public static final String TAG = "GameTaskFragment";
    public View rootView;
    public GameTaskView taskView;

    public GameTaskFragment() {
    }

    /**
     * Returns false until onCreateView has found the task view, so a check made before the view
     * exists reports no tasks.
     */
    @Override
    public boolean hasTasks() {
        if (taskView != null) {
            return taskView.hasTasks();
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BLog.d(TAG, "onCreateView: ");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_task_layout_fragment, container, false);
            taskView = rootView.findViewById(R.id.game_task_gametaskview);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BLog.d(TAG, "onViewCreated: ");
    }
}
