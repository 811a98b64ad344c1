/*
 * Runnable that finishes one game play record. It reports the record, saves it as a recent play
 * and adds its time to the manager's total.
 */
package com.cmcm.cmgame;

import android.text.TextUtils;

import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.UrlUtils;

class ReportTask implements Runnable {
    final GameRecordManager owner;
    final GameRecordManager.RecordInfo info;

    ReportTask(GameRecordManager owner, GameRecordManager.RecordInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // The session fields are cleared only when the record belongs to the game that is still
        // current, so a newer session is left alone.
        if (TextUtils.equals(owner.currentGameId, info.gameId)) {
            owner.startTime = 0L;
            owner.lastTime = 0L;
            owner.currentRecord = null;
        }
        new ReportBuilder().setExtra("").setUrl(UrlUtils.formatUrl(info.url)).setGameId(info.gameId).setPlayTime(info.playTime).report();
        // saveLastPlay ignores play times below 5, so short plays are reported but not added to
        // the recent games list.
        LastPlayManager.saveLastPlay(info.gameId, info.playTime);
        owner.totalPlayTime += info.playTime;
    }
}
