/*
 * Shows a centred 262 by 220 dp notice dialog whose only button closes it through
 * LuckyLimitDismissListener. Back and outside taps do not cancel it, and key events go to
 * LuckyLimitKeyListener. The showing flag blocks a second show() until onDismiss clears it.
 */
package com.syvotia.evcharge.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;

public class LuckyLimitDialog extends DialogFragment {
    /**
     * Set only by the constructor. onStart uses it for the background drawable and the dp
     * conversions, so it must not be null.
     */
    public Context context;
    public View mView;
    public boolean showing;

    public LuckyLimitDialog(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_luck_limit_layout, container, false);

        mView.findViewById(R.id.evcharge_luck_i_know).setOnClickListener(new LuckyLimitDismissListener(this));

        return mView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_dialog_background));
        // applyDimension multiplies dp by the display density and the cast truncates: at density
        // 2.0, 220 dp becomes 440 px and 262 dp becomes 524 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220.0F, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.CENTER);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 262.0F, context.getResources().getDisplayMetrics());
        // The size is applied in onStart, where the dialog window already exists, and it is
        // reapplied on each start.
        window.setLayout(width, height);
    }

    /** The dialog is asked for no title before DialogFragment gives it its content (right after onCreateView). */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The fragment flag is turned off first, then copied to the dialog, so back and
            // outside taps do not close it.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new LuckyLimitKeyListener(this));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns without effect while this instance is open. onDismiss resets the flag.
        if (showing) {
            return;
        }
        super.show(manager, tag);
        showing = true;
    }

}
