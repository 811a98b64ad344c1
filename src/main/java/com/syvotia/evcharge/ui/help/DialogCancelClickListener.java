/*
 * Click listener that only dismisses the dialog it was given; the activity argument is accepted
 * but not stored.
 */
package com.syvotia.evcharge.ui.help;

import android.view.View;

import com.syvotia.evcharge.ui.MySampleDialog;

public class DialogCancelClickListener implements View.OnClickListener{

    public final MySampleDialog dialog;

    public DialogCancelClickListener(ProblemFeedbackActivity activity, MySampleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
