/*
 * Dialog that shows the user-license layout and passes licenseCallback on to the LicenseView
 * inside it. The layout is only inflated in onCreate, so the LicenseView lookup and callback
 * hand-off happen there and not in the constructors. Every constructor stores getContext() in the
 * context field. The main constructor also keeps the context as the activity field when it is an
 * Activity.
 */
package com.syvotia.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.base.utils.Callbacks;
import com.syvotia.main.R;
import com.syvotia.main.license.LicenseView;

public class PermissionLicenseDialog extends Dialog implements View.OnClickListener{
    private static final String LOG_TAG = "RuntPerm-Dlg";

    private Activity activity = null;
    private LicenseCallback callback = null;
    private Context context = null;
    private Callbacks.Callback2<Boolean> licenseCallback = null;

    /**
     * Uses theme 0 and no license callback, so the LicenseView is given null. initContext runs a
     * second time here after the delegated constructor.
     */
    public PermissionLicenseDialog(@NonNull Context context){
        this(context, 0, null);
        initContext();
    }

    /**
     * activity stays null unless the given context is an Activity.
     */
    public PermissionLicenseDialog(@NonNull Context context, int theme, Callbacks.Callback2<Boolean> cb) {
        super(context, theme);
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        licenseCallback = cb;
        initContext();
    }

    protected PermissionLicenseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initContext();
    }

    private void initContext(){
        context = getContext();
    }

    private void initLicenseView() {
        LicenseView licenseView = findViewById(R.id.main_user_license_hint);
        licenseView.setCallback(licenseCallback);
    }

    public void setCallback(LicenseCallback cb){
        callback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_user_license);
        initLicenseView();
        // setCancelable(false) comes last and turns cancelling off. Because Android checks the
        // cancelable flag before a touch-outside cancel, neither the back key nor an outside touch
        // dismisses the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Two-outcome callback, agree or disagree, stored through setCallback.
     */
    interface LicenseCallback{
        void onAgree();
        void onDisagree();
    }
}
