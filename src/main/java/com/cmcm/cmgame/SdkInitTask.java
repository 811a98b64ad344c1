/*
 * Task that configures StatsAgent and then starts it. The settings come from StatsHelper values, a
 * StatsConfig and a format read from a raw resource.
 */
package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;

import com.cmcm.cmgame.utils.TaskRunner;

import java.io.InputStream;

import reportkit.stats.base.client.core.config.StatsConfig;
import stats.report.core.client.api.StatsAgent;

final class SdkInitTask implements TaskRunner.Task {
    final Application application;

    SdkInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Debug mode and logging are set and the server URL and format are loaded before init, so
        // init runs with all of them.
        StatsAgent.setDebug(false);
        ContentValues payload = StatsHelper.buildValues(application);
        StatsConfig config = new StatsConfig(application);
        String url = "https://collector.example";
        StatsAgent.setServerUrl(url);
        // The raw resource is opened and passed to loadFormat here, and this code does not close
        // the stream.
        InputStream is = application.getResources().openRawResource(R.raw.kfmt);
        StatsAgent.loadFormat(is);
        StatsAgent.setLogEnabled(false);
        StatsAgent.init(application, "gamemoneysdk_public", payload, 394, config);
    }

    @Override
    public String getName() {
        // Name under which TaskRunner sees this task.
        return "initialize";
    }
}
