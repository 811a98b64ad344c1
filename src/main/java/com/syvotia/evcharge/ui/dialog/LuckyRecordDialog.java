/*
 * Shows a full-screen, transparent-background dialog with a cancel button, which closes it through
 * LuckyRecordDismissListener, and a go button wired to goListener. The host sets goListener, then
 * calls show(). onStart removes the window padding, sets the bar colours and immersion settings,
 * and stretches the window over the screen. The showing flag blocks a second show() until
 * onDismiss clears it.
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
import com.syvotia.evcharge.database.EvchargeUtils;

public class LuckyRecordDialog extends DialogFragment {
    public Context context;
    public View mView;
    /**
     * Read once in onCreateView, so it must be set before show().
     */
    public View.OnClickListener goListener;
    public boolean showing;

    public LuckyRecordDialog(Context context) {
        this.context = context;
    }

    public void setGoListener(View.OnClickListener goListener) {
        this.goListener = goListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_luck_record_layout, container, false);
        mView.findViewById(R.id.evcharge_luck_record_cancel).setOnClickListener(new LuckyRecordDismissListener(this));
        // A null listener leaves the go button with no click handler.
        mView.findViewById(R.id.evcharge_luck_record_go).setOnClickListener(goListener);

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
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_dialog_transparent_background));

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 177, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.CENTER);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 262, context.getResources().getDisplayMetrics());
        // The navigation and status bar colours are set on the host activity before ImmersionBar
        // configures this fragment's bars.
        EvchargeUtils.setNavigationBarColor(getActivity(), getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(getActivity(), R.color.evcharge_transparent);
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(R.color.base_color_bar).init();
        // The final size is the full screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            // outside taps do not close it. Key events go to LuckyRecordKeyListener.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new LuckyRecordKeyListener(this));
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
