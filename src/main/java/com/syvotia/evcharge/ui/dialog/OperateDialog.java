/*
 * Shows a centred 320 by 366 dp dialog with a close image, handled by
 * OperateDialogDismissListener, and an ok button handled by OperateDialogLuckDrawListener. Dialog
 * setup happens in onCreateView rather than onViewCreated. As a NetResultView, its success and
 * failure callbacks only write log lines. When the view is torn down, it switches messages off in
 * UserInfoManager.
 */
package com.syvotia.evcharge.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.NetCallbackHolder;

public class OperateDialog extends DialogFragment implements NetCallbackHolder.NetResultView {
    public Context context;
    public View mView;
    public boolean showing;

    /**
     * Set only by the constructor. onStart uses it for the background drawable and the dp
     * conversions.
     */
    public OperateDialog(Context context) {
        this.context = context;
    }


    @Override
    public void onSuccess() {
        Log.d("addCoin","Operate addCoinSuccess");

    }

    @Override
    public void onFailure() {
        Log.e("addCoin","Operate addCoinFail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs. The no-title request must come before
        // DialogFragment sets the inflated view as the dialog content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The fragment flag is turned off first, then copied to the dialog, so back and
            // outside taps do not close it.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new OperateDialogKeyListener(this));

        }
        mView = inflater.inflate(R.layout.evcharge_operate_dialog, container, false);
        ImageView imageView = mView.findViewById(R.id.evcharge_operate_close);
        imageView.setOnClickListener(new OperateDialogDismissListener(this));


        return mView;
    }

    @Override
    public void onDestroyView() {
        // Runs every time the view is torn down, so the flag is cleared on dismissal and on any
        // rebuild of the view.
        UserInfoManager.getInstance().setMessageEnabled(false);
        super.onDestroyView();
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
        // At density 3.0, 366 dp becomes 1098 px and 320 dp becomes 960 px, truncated by the cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 366.0F, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.CENTER);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0F, context.getResources().getDisplayMetrics());
        window.setLayout(width, height);
        // The listener is set again on every onStart. mView is non-null here because onCreateView
        // has run.
        Button button = mView.findViewById(R.id.evcharge_operate_ok);
        button.setOnClickListener(new OperateDialogLuckDrawListener(this));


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

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
    }
}
