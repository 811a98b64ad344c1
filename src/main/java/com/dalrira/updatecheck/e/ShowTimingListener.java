package com.dalrira.updatecheck.e;

/**
 * Set by the app to decide itself when an update may be shown: onReadyToShow() is called once the update is
 * ready to show, and the app answers with UpdateCheck.showUpdate() when it suits it.
 */
public interface ShowTimingListener {
    void onReadyToShow();
}
