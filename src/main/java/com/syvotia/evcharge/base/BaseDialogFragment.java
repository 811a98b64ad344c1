/*
 * Base dialog fragment that shows a title-less, non-cancelable dialog of a fixed size in dp, given
 * through setWidth and setHeight, over a custom background. The showing flag is set by show and
 * cleared by onDismiss, so repeated show calls are ignored until the dialog closes. An instance
 * recreated from saved state dismisses itself in onCreate. onStart reads context, so the Context
 * constructor must have been used.
 */
package com.syvotia.evcharge.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Used by onStart for the background drawable and display metrics; it stays null with the
     * no-argument constructor.
     */
    public Context context;
    /**
     * Dialog height in dp, converted to pixels in onStart.
     */
    public int height;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Dialog width in dp, converted to pixels in onStart.
     */
    public int width;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the next show call go through.
        showing = false;
    }

    /**
     * True from a successful show until onDismiss.
     */
    public boolean showing;

    public BaseDialogFragment() {
    }

    public BaseDialogFragment(Context context) {
        this.context = context;
    }

    /**
     * A dialog rebuilt on restore has lost the context, listeners and texts its host set, so it is
     * closed at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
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
        //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_bindcard_dialog_bg));
        // Example: height 130 dp at density 3 gives 390 px.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, context.getResources().getDisplayMetrics());

        window.setGravity(Gravity.CENTER);
        window.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, context.getResources().getDisplayMetrics()), h);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Making the fragment non-cancelable means the next line always passes false, and
            // DismissKeyListener swallows Back.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new DismissKeyListener(this));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second show while the dialog is open is ignored, so the same fragment is not added
        // twice.
        if (showing) return;
        super.show(manager, tag);
        showing = true;
    }
}
