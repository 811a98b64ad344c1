/*
 * Shows a confirm dialog with bind and cancel text buttons whose click listeners the caller
 * supplies, and passes its size to the base class. Both listeners are read only when onCreateView
 * inflates the layout, so they must be set before the view is created. A listener set after that
 * point never reaches its button.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseDialogFragment;

/**
 * 绑定微信对话框
 *
 */
public class BindWechatDialog extends BaseDialogFragment {
    public View mView;
    public View.OnClickListener bindListener;
    public View.OnClickListener cancelListener;

    public BindWechatDialog() {
    }

    public BindWechatDialog(Context context) {
        super(context);
        // The base class stores the height and width and applies them to the window.
        setHeight(174);
        setWidth(301);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_dialog_bindwechat, container, false);
        ((TextView) mView.findViewById(R.id.evcharge_dialog_bindwechat_bind)).setOnClickListener(bindListener);
        ((TextView) mView.findViewById(R.id.evcharge_dialog_bindwechat_cancel)).setOnClickListener(cancelListener);
        return mView;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setBindListener(View.OnClickListener bindListener) {
        this.bindListener = bindListener;
    }
}
