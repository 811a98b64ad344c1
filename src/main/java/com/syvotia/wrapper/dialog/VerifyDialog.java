/*
 * Dialog with two layouts, chosen by a mode field: a titled confirm dialog whose OK and close
 * controls report true or false through a Callback2 and then dismiss, or a loading view.
 * showWithTitle and showLoading set the title and mode before show, so onCreate can read them.
 */
package com.syvotia.wrapper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.base.R;
import com.syvotia.base.utils.Callbacks;

public class VerifyDialog extends Dialog {
    /**
     * Read only in onCreate, which a Dialog runs on its first show, so a later mode change on the
     * same instance keeps the first layout.
     */
    private int mode;
    String title;
    private Callbacks.Callback2<Boolean> callback;

    private static final int TYPE_DIALOG = 0;
    private static final int TYPE_LOADING = 1;

    public VerifyDialog(@NonNull Context context) {
        this(context, 0);
    }

    public VerifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VerifyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(Callbacks.Callback2<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mode == TYPE_DIALOG) {
            setContentView(R.layout.base_verify_dialog);
        } else if (mode == TYPE_LOADING) {
            setContentView(R.layout.base_verify_loading);
        }

        initViews();

        // Touching outside or pressing back cancels the dialog without calling the callback, so
        // only the two controls produce a result.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Each view is looked up and null-checked, so a layout lacking a control simply skips its
     * wiring.
     */
    private void initViews() {
        TextView dialog_title = findViewById(R.id.dialog_title);
        if (dialog_title != null) {
            dialog_title.setText(title);
        }

        TextView ok = findViewById(R.id.base_verify_btn_ok);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setting it after show, as
                    // VerifyHandler does, still works.
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    dismiss();
                }
            });
        }
        ImageView dispose = findViewById(R.id.base_verify_close);
        if (dispose != null) {
            dispose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    dismiss();
                }
            });
        }
    }

    private void showMode(int mode) {
        this.mode = mode;
        show();
    }

    public void showWithTitle(String title) {
        this.title = title;
        showMode(TYPE_DIALOG);
    }

    public VerifyDialog showLoading() {
        showMode(TYPE_LOADING);
        return this;
    }
}
