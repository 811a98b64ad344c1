/*
 * Reads the task from the intent, then has WallpaperEngine prepare and open the live wallpaper
 * setting screen, and waits for its result. On return it checks whether the live wallpaper is
 * really active and reports the task if so. It closes itself in every case, and the coin screen
 * starts only when the report succeeds.
 */
package com.syvotia.welfare.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotia.welfare.TaskBasicPresenter;
import com.syvotia.welfare.WallpaperEngine;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.welfaretask.CoinRewardActivity;

import java.io.Serializable;

/**
 * Wallpaper task ("TASKBEAN" extra, a Tasks): opens the system preview of the app's live
 * wallpaper; once it is set, the task is reported and the coin screen shows its coins.
 */
public class WelfareWallpaperActivity extends WelfareBaseActivity {
    /**
     * Request code that ties the result in onActivityResult to the wallpaper setting screen.
     */
    public static final int REQUEST_SET_WALLPAPER = 301;

    public Tasks task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializable = getIntent().getSerializableExtra("TASKBEAN");
        // instanceof rejects a missing or foreign extra, leaving task null so that no report is
        // made later.
        if (serializable instanceof Tasks) {
            task = (Tasks) serializable;
        }
        WallpaperEngine.getInstance().initialize(this);
        WallpaperEngine.getInstance().startLiveWallpaperSetting(this, REQUEST_SET_WALLPAPER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SET_WALLPAPER) {
            return;
        }
        // Cleared on any result from the setting screen, before the active check.
        WallpaperEngine.getInstance().liveWallpaperPending = false;
        // The wallpaper's active state is checked instead of resultCode, so the report depends on
        // whether the live wallpaper is actually set.
        if (task != null && WallpaperEngine.isLiveWallpaperActive(this)) {
            final Tasks reportTask = task;
            new TaskBasicPresenter(getApplicationContext()).uploadTaskReport(reportTask, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    if (success) {
                        // The application context is used because this activity finishes right
                        // after the upload starts. Starting an activity from that context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(getApplicationContext(), CoinRewardActivity.class);
                        intent.putExtra("coinNumber", reportTask.getCoin());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }, true);
        }
        finish();
    }
}
