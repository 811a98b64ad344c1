/*
 * Shows a dialog that lists the permissions about to be requested, in a single-column RecyclerView
 * of items built by PermissionGroups, and reports the user's choice through PreDlgCallback.
 * Callers create it, call setCallback and setPermissions, then call show(). onCreate inflates the
 * layout and builds the list, so the permission list has to be set before the dialog is first
 * shown. Each button fires its callback method and then dismisses the dialog, but only when an
 * Activity was recorded, that Activity isn't destroyed and the dialog is still showing.
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请前的说明对话框
 */
public class RuntPermPreDlg extends Dialog implements View.OnClickListener {
    private static final String TAG = "RuntPerm-Dlg";

    /**
     * onClose runs for the close icon and onConfirm for the OK button, and each runs before the
     * dialog dismisses itself.
     */
    interface PreDlgCallback {
        void onClose();
        void onConfirm();
    }

    private Context context;
    private Activity activity;
    private ConstraintLayout container;
    private ImageView closeButton;
    private TextView okButton;
    private RecyclerView recyclerView;
    private PermissionAdapter adapter;
    private List<String> permissions;
    private PreDlgCallback callback;

    public RuntPermPreDlg(@NonNull Context context) {
        this(context, 0);

        initContext();
    }

    private void initContext(){
        context = getContext();
    }

    private void initViews() {
        closeButton = (ImageView)findViewById(R.id.runtime_permi_close);
        closeButton.setOnClickListener(this);

        okButton = (TextView)findViewById(R.id.runtime_pre_ok);
        okButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.runtime_pre_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context,1));
        // The list is copied here, so a null permissions field makes the ArrayList constructor
        // throw a NullPointerException.
        ArrayList<PermissionItem> mList = PermissionGroups.buildItemsFromPermissions(getContext(), new ArrayList<>(permissions));
        adapter = new PermissionAdapter();
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.runtime_permi_close) {
            Log.i(TAG, "onClick runtime_permi_close");
            if (null != callback) {
                callback.onClose();
            }
        } else if (view.getId() == R.id.runtime_pre_ok) {
            Log.i(TAG, "onClick runtime_pre_ok");
            if (null != callback) {
                callback.onConfirm();
            }
        }

        // The destroyed check keeps dismiss from running on an Activity that has gone away. With
        // no recorded Activity, the dialog stays up after the click.
        if (null != activity && !activity.isDestroyed() && isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_runtime_permission_pre);
        initViews();
        setCanceledOnTouchOutside(true);
        // This runs after setCanceledOnTouchOutside, so the dialog ends up not cancelable and a
        // back press doesn't close it without a callback.
        setCancelable(false);
    }

    public void setCallback(PreDlgCallback callback) {
        this.callback = callback;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public RuntPermPreDlg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Only a context that is an Activity gets recorded, and the three-argument constructor
        // never sets it.
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
        initContext();
    }

    protected RuntPermPreDlg(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initContext();
    }
}
