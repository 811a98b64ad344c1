package com.cmcm.cmgame;

/**
 * Result listener that syncs the game record store when the result is true.
 */
final class SwitchCallback implements OnResultListener {
    @Override
    public void onResult(Boolean result, String value) {
        if (result) {
            // A false result, or any message value, skips the sync.
            GameRecordManager.RecordStore.getInstance().sync();
        }
    }
}
