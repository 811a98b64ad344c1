/*
 * Shows a dialog for entering a card number, with an operator name and confirm and cancel buttons
 * whose listeners the caller supplies. onCreateView copies the name and both listeners into the
 * inflated views once, so the caller must set them before the view is created. Afterwards the
 * entered text is read through getInputNumber or the static getInputNumField accessor.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseDialogFragment;

/**
 * 绑定电费卡对话框
 *
 */
public class BindEicCardDialog extends BaseDialogFragment {
    public View mView;
    public String operatorName;
    public View.OnClickListener sureListener;
    public View.OnClickListener cancelListener;
    /**
     * Null until onCreateView assigns it, so getInputNumber works only once the view exists.
     */
    public EditText inputNumField;

    public BindEicCardDialog() {
    }

    public BindEicCardDialog(Context context) {
        super(context);
        // These size values go to the base class, which decides how they size the window.
        setHeight(281);
        setWidth(263);
    }

    public static EditText getInputNumField(BindEicCardDialog dialog) {
        return dialog.inputNumField;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_dialog_bindeicard, container, false);
        ((TextView) mView.findViewById(R.id.evcharge_dialog_bindcard_operator_name)).setText(operatorName);
        ((TextView) mView.findViewById(R.id.evcharge_dialog_bindcard_sure)).setOnClickListener(sureListener);
        ((TextView) mView.findViewById(R.id.evcharge_dialog_bindcard_cancel)).setOnClickListener(cancelListener);
        inputNumField = mView.findViewById(R.id.evcharge_dialog_bindcard_inputnum);
        // The field is made focusable in both modes before requestFocus so it can take focus
        // before the user has touched the screen.
        inputNumField.setFocusable(true);
        inputNumField.setFocusableInTouchMode(true);
        inputNumField.requestFocus();
        // A Handler built without arguments uses the calling thread's looper, so the runnable runs
        // on the UI thread 200 ms after the view is returned, after requestFocus has run.
        new Handler().postDelayed(new BindEicCardShowInputRunnable(this), 200);
        return mView;
    }

    public String getInputNumber() {
        // Leading and trailing spaces are dropped, so " 1234 " yields "1234", and an entry of only
        // spaces yields an empty string.
        return inputNumField.getText().toString().trim();
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

}
