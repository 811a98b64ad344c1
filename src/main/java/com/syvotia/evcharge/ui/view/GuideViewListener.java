package com.syvotia.evcharge.ui.view;

/**
 * Told when a guide overlay has been closed.
 */
public interface GuideViewListener {
    void finishGuideView();
}
