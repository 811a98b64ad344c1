/*
 * Runnable that shows the lucky-draw popup anchored to the decor view of the dialog's window. The
 * dialog and its window must already exist when it runs.
 */
package com.syvotia.evcharge.ui.dialog;

import androidx.annotation.NonNull;

public class LuckyDrawWindowRunnable implements Runnable {

    @NonNull
    public final LuckyDrawNewDialog dialog;

    public LuckyDrawWindowRunnable(@NonNull LuckyDrawNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LuckyDrawNewDialog.showPopupFor(dialog, dialog.getDialog().getWindow().getDecorView());
    }
}
