/*
 * Shows a centered, non-cancelable dialog with a text message and OK, cancel and close controls,
 * each wired to a listener from the caller. onCreateView copies the content and listeners into the
 * views, so they must be set before the dialog is shown. onCreateDialog removes the title, onStart
 * sizes the window to 263 by 180 dp with a custom background, and onViewCreated blocks cancelling
 * and installs a key listener. The showing flag is set in show and cleared in onDismiss, so
 * repeated show calls cannot add the fragment twice.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;

/**
 * 硅仔充电对话框
 *
 */
public class ChargeGuiziDialog extends DialogFragment {
    /**
     * Kept from the constructor because onStart needs it for the background drawable and the
     * dp-to-pixel conversion.
     */
    public Context context;
    public View mView;

    public String content;

    public View.OnClickListener cancelListener;
    public View.OnClickListener okListener;
    public View.OnClickListener closeListener;


    public ChargeGuiziDialog(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_guizi_dialog, container, false);
        ((TextView) mView.findViewById(R.id.evcharge_guizi_dialog_content)).setText(content);
        ((Button) mView.findViewById(R.id.evcharge_guizi_dialog_ok_button)).setOnClickListener(okListener);
        ((Button) mView.findViewById(R.id.evcharge_guizi_dialog_cancel_button)).setOnClickListener(cancelListener);
        mView.findViewById(R.id.evcharge_guizi_dialog_close).setOnClickListener(closeListener);
        return mView;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * True from a successful show until onDismiss, and guards show against a second display.
     */
    public boolean showing;

    /**
     * 当取消时回调
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag after dismissal lets this same instance be shown again.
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
        View decorView = window.getDecorView();
        // With the decor padding set to zero, the inflated layout fills the window to its edges.
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_guide_dialog_bg));
        // Sizes are converted from dp to pixels using the screen density; at density 2.0, 180 dp
        // becomes 360 px and 263 dp becomes 526 px.
        final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics()));
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 263, context.getResources().getDisplayMetrics())), height);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog gets its content view, and
        // DialogFragment sets that view only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * 视图创建后
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Setting the fragment flag to false first makes the next line pass false to the
            // dialog, so neither an outside touch nor the default back handling cancels it.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new ChargeGuiziKeyListener(this));
        }
    }

    /**
     * 显示
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show is reached only when the dialog is not already showing, so a second call
        // before dismissal is ignored.
        if (!showing) {
            super.show(manager, tag);
            showing = true;
        }
    }
}
