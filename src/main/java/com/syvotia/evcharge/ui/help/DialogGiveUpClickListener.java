/*
 * Confirming button for the exit dialog: it closes the dialog and then finishes the problem
 * feedback screen, discarding the unsent text.
 */
package com.syvotia.evcharge.ui.help;

import android.view.View;

import com.syvotia.evcharge.ui.MySampleDialog;

public class DialogGiveUpClickListener implements View.OnClickListener {

    public final ProblemFeedbackActivity activity;
    public final MySampleDialog dialog;

    public DialogGiveUpClickListener(ProblemFeedbackActivity activity, MySampleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
