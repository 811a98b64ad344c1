/*
 * Shows a small, untitled, transparent loading dialog with a message that can be changed. The
 * message and outside-touch cancelling can be set before or after the view exists: each setter
 * stores the value and applies it at once if the view or dialog is already live, and onCreateView
 * applies the stored values when it builds the view.
 */
package com.syvotia.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class LoadingDialogFragment extends DialogFragment {

    public String message = "正在登录...";
    public boolean cancelableOnTouchOutside = true;
    public TextView messageView;

    /**
     * Returns this so calls can be chained before show.
     */
    public LoadingDialogFragment setMessage(String msg) {
        this.message = msg;
        if(null != messageView){
            messageView.setText(msg);
        }
        return this;
    } 

    public LoadingDialogFragment setCancelableOnTouch(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    @Nullable 
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Needs a dialog with a window, and requireNonNull throws if the fragment is used without
        // one. The title feature is removed here, before the dialog's content is set, which
        // requestWindowFeature requires.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);

        View view = inflater.inflate(R.layout.welfare_login_loading, container);

        messageView = view.findViewById(R.id.textView);
        messageView.setText(message);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the window exists; the window is sized
        // to its content and the background behind it is not dimmed.
        WindowManager.LayoutParams lp = Objects.requireNonNull(getDialog()).getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0f;
        getDialog().getWindow().setAttributes(lp);
    }
}
