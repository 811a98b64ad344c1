/*
 * Shows a centred 263 by 165 dp confirmation dialog with a message, a sure button and a cancel
 * button wired to host listeners. An optional image toggles the confirmed value through
 * ToggleNoAskListener. The host sets the message and listeners, then calls show(), and can read
 * isConfirmed() afterwards. An instance rebuilt on restore closes itself at once, and the showing
 * flag blocks a second show() until onDismiss clears it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;

public class PaymentDialog extends DialogFragment {//因为继承了DialogFragment，只能通过show()方法显示对话框
    public Context context;
    public View mView;
    public boolean showing;
    public View.OnClickListener sureListener;
    public String message;
    public View.OnClickListener cancelListener;
    /**
     * Starts as true and changes only through the static setter. Being a boxed Boolean, it can
     * hold null if null is passed in.
     */
    public Boolean confirmed = true;

    /**
     * The constructor used on restore; it leaves context null, and onCreate closes that instance.
     */
    public PaymentDialog() {
    }

    public PaymentDialog(Context context) {
        this.context = context;
    }

    public static Boolean getConfirmed(PaymentDialog dialog) {
        return dialog.confirmed;
    }

    public static Boolean setConfirmed(PaymentDialog dialog, Boolean confirmed) {
        dialog.confirmed = confirmed;
        return confirmed;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    /**
     * A dialog rebuilt on restore has lost the context and listeners its host set, so it is
     * closed at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_dialog_payment, container, false);

        TextView textView = (TextView) mView.findViewById(R.id.evcharge_dialog_payment_content);
        // The message is read once here, so setMessage after the view is built does not change the
        // text. A null message shows as empty.
        textView.setText(message);

        TextView sureTextView = (TextView) mView.findViewById(R.id.evcharge_dialog_payment_sure);
        sureTextView.setOnClickListener(sureListener);
        TextView cancelTextView = (TextView) mView.findViewById(R.id.evcharge_dialog_payment_cancel);
        cancelTextView.setOnClickListener(cancelListener);
        ImageView imageView = (ImageView) mView.findViewById(R.id.evcharge_dialog_choose_image);
        // The choice image may be absent from the layout, so the toggle is wired only when it is
        // found.
        if (imageView != null) {
            imageView.setOnClickListener(new ToggleNoAskListener(this, imageView));
        }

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
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_bindcard_dialog_bg));
        // At density 3.0, 165 dp becomes 495 px and 263 dp becomes 789 px, truncated by the cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165.0F, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.CENTER);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 263.0F, context.getResources().getDisplayMetrics());
        window.setLayout(width, height);
    }

    /**
     * The dialog is asked for no title before DialogFragment gives it its content.
     */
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
            // outside taps do not close it. Key events go to PaymentKeyListener.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new PaymentKeyListener(this));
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

    /**
     * Returns the same value as the static getConfirmed, including null if null was set.
     */
    public Boolean isConfirmed() {
        return confirmed;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
