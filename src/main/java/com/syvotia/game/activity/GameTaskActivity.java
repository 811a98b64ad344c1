/*
 * Hosts the game task screen: start() launches the activity, and onCreate styles the system bars
 * and places a new GameTaskFragment in the task container.
 */
package com.syvotia.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.game.R;
import com.syvotia.game.fragment.GameTaskFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 游戏任务页面
 */
public class GameTaskActivity extends AppCompatActivity {
    public static final String TAG = "GameTaskActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, GameTaskActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate and before setContentView, with status and navigation bar
        // colours taken from the game task colour resources.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.game_task_status_bg)
                .navigationBarColor(R.color.game_task_navigation_bg)
                .init();
        setContentView(R.layout.game_fragment_task_layout);
        GameTaskFragment fragment = new GameTaskFragment();
        // replace swaps out whatever the container holds, so a recreated activity shows a new
        // fragment instance; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.game_task_layout_task,
                fragment).commitAllowingStateLoss();
    }


}
