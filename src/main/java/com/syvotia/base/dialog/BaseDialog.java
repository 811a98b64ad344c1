/*
 * A confirmation-style dialog with an optional title, an optional message and two text buttons.
 * Instances come only from the nested Builder, whose build(Activity) copies its fields into a new
 * dialog. The stored strings are pushed into the views in onCreate, so every value must be set
 * before the dialog is first shown. Either button runs its listener, if one was given, then
 * dismisses the dialog and drops the Activity reference.
 */
package com.syvotia.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.base.R;

public class BaseDialog extends Dialog implements View.OnClickListener{

    private final static String TAG = "BaseDialog";
    /**
     * Private like every constructor, so only Builder.build creates instances. A theme id of 0
     * resolves to the default dialog theme.
     */
    private BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * Filled by findViews during onCreate and null before it, so nothing may touch these views
     * earlier.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView okButton;
    private ImageView iconView;

    /**
     * Copied in by Builder.build and read once by bindTexts. An empty or null string hides the
     * matching view.
     */
    private String title;
    private int messageResId;
    private String message;
    private String cancelText;
    private String okText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    private Context context;

    /**
     * Set by casting the constructor's context, so a non-Activity context throws
     * ClassCastException. It is cleared after either button is clicked.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before findViews runs, and the views must be found before
        // bindTexts uses them.
        setContentView(R.layout.base_dialog_layout);
        findViews();
        setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) also marks the dialog cancelable, so this later call is
        // the one that sets the final cancelable flag.
        setCancelable(false);
        bindTexts();
    }

    private void findViews() {
        titleView = findViewById(R.id.base_dialog_title);
        messageView = findViewById(R.id.base_dialog_message);
        cancelButton = findViewById(R.id.base_dialog_btn_cancel);
        cancelButton.setOnClickListener(this);
        okButton = findViewById(R.id.base_dialog_btn_ok);
        okButton.setOnClickListener(this);
    }

    private void bindTexts() {
        // A null title counts as empty, so a title that was never set hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // A non-empty message string wins over messageResId. A resource id of 0 means no resource,
        // and with neither the message view is hidden.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else if (messageResId != 0) {
            messageView.setText(messageResId);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // A button with empty text is hidden even when a listener was given, so that listener can
        // never run.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setText(okText);
            okButton.setVisibility(View.VISIBLE);
        }
    }

    private BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
        initWindow();
    }

    private BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        // getContext() returns the context the superclass built from the passed context and theme,
        // which is not necessarily the Activity itself.
        context = getContext();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // The listener gets the clicked button view and runs before dismiss. The dialog is
        // dismissed whether or not a listener was set.
        if (v.getId() == R.id.base_dialog_btn_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
            activity = null;
        } else if (v.getId() == R.id.base_dialog_btn_ok) {
            if (okListener != null) {
                okListener.onClick(v);
            }
            dismiss();
            activity = null;
        }
    }

    public static class Builder {
        private String title;
        private int messageResId;
        private String message;
        private String cancelText;
        private String okText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener okListener;

        public Builder() {
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs. Fields that were never set stay null or 0 and hide their views.
         */
        public BaseDialog build(Activity activity) {
            BaseDialog baseDialog = new BaseDialog(activity, R.style.BaseDialogTheme);
            baseDialog.title = title;
            baseDialog.cancelText = cancelText;
            baseDialog.okText = okText;
            baseDialog.messageResId = messageResId;
            baseDialog.message = message;
            baseDialog.cancelListener = cancelListener;
            baseDialog.okListener = okListener;
            return baseDialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Null or empty text hides the OK button. A null listener still lets the button dismiss
         * the dialog.
         */
        public Builder setOkButton(String okText, View.OnClickListener okListener) {
            this.okText = okText;
            this.okListener = okListener;
            return this;
        }

        public Builder setCancelButton(String cancelText, View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setMessageResId(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
