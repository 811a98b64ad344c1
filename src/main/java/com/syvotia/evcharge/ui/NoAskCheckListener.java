/*
 * Toggles the dialog's interactive flag on each tap and swaps the no-ask icon to match.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.ImageView;

import com.syvotia.evcharge.R;

public class NoAskCheckListener implements View.OnClickListener {
    public final MySampleDialog dialog;
    public final ImageView noAskIcon;

    public NoAskCheckListener(MySampleDialog dialog, ImageView noAskIcon) {
        this.dialog = dialog;
        this.noAskIcon = noAskIcon;
    }

    @Override
    public void onClick(View v) {
        // The icon is chosen from the old value (true shows unselected, false shows selected) and
        // the flag is then inverted, so the icon always matches the new value.
        if (MySampleDialog.getInteractive(dialog)) {
            noAskIcon.setImageDrawable(dialog.getResources().getDrawable(R.drawable.evcharge_noask_unselected));
        } else {
            noAskIcon.setImageDrawable(dialog.getResources().getDrawable(R.drawable.evcharge_noask_selected));
        }
        MySampleDialog.setInteractive(dialog, !MySampleDialog.getInteractive(dialog));
    }
}
