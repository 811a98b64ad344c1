/*
 * Flips the payment dialog's confirmed flag on each click and swaps the image view between the
 * selected and unselected drawables to match the new state.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import com.syvotia.evcharge.R;

/**
 * 开关询问监听
 *
 */
public class ToggleNoAskListener implements View.OnClickListener {
    public final PaymentDialog dialog;
    public final ImageView imageView;

    /**
     * 构造函数
     */
    public ToggleNoAskListener(final PaymentDialog dialog, final ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onClick(final View v) {
        // The image is chosen from the value before the flip: a true flag shows the unselected
        // image and becomes false, and a false flag shows the selected image and becomes true.
        if (PaymentDialog.getConfirmed(dialog)) {
            imageView.setImageDrawable(dialog.getResources().getDrawable(R.drawable.evcharge_noask_unselected));
        }
        else {
            imageView.setImageDrawable(dialog.getResources().getDrawable(R.drawable.evcharge_noask_selected));
        }

        PaymentDialog.setConfirmed(dialog, !PaymentDialog.getConfirmed(dialog));
    }
}
