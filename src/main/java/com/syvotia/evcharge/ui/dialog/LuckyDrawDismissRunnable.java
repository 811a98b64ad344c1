/*
 * Runnable that dismisses the LuckyDrawNewDialog's popup when run.
 */
package com.syvotia.evcharge.ui.dialog;

import androidx.annotation.NonNull;

public class LuckyDrawDismissRunnable implements Runnable {

    @NonNull
    public final LuckyDrawNewDialog dialog;

    public LuckyDrawDismissRunnable(@NonNull LuckyDrawNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // getPopup may return null, in which case the run does nothing.
        if (LuckyDrawNewDialog.getPopup(dialog) != null) {
            LuckyDrawNewDialog.getPopup(dialog).dismiss();
        }
    }
}
