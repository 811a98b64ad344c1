/*
 * Base activity that offers three help dialogs: call a hotline, go scan a code, and a no-operator
 * notice. Each is a MySampleDialog created once and reused. Its buttons are separate listener
 * classes that reach the dialogs through the static accessors. The scan buttons check the camera
 * permission and start CaptureNewActivity with request code 1000 or 11000. A result of 2000 for
 * request 1000 carries a service_tel extra, which opens the call dialog. showHelpDialog and
 * showHelpForOperator choose between the call and scan dialogs from the user's wallet list.
 */
package com.syvotia.evcharge.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.utils.BooleanCallback;

import java.util.List;

public class BaseHelpActivity extends EvchargeBaseActivity {

    public MySampleDialog callDialog;
    public MySampleDialog scanDialog;
    public MySampleDialog noOperatorDialog;
    public TextView noOperatorText;
    /**
     * Set to this activity in onCreate and null before it; the permission checks and toasts use
     * it.
     */
    public Context hostContext;

    public BaseHelpActivity() {
        getClass().getSimpleName();
    }

    /**
     * Static accessors let the listener classes in this package reach the dialogs and context.
     */
    public static MySampleDialog getCallDialog(BaseHelpActivity activity) {
        return activity.callDialog;
    }

    public static MySampleDialog getScanDialog(BaseHelpActivity activity) {
        return activity.scanDialog;
    }

    public static Context getHostContext(BaseHelpActivity activity) {
        return activity.hostContext;
    }

    public static MySampleDialog getNoOperatorDialog(BaseHelpActivity activity) {
        return activity.noOperatorDialog;
    }

    public static void startCaptureFor(BaseHelpActivity activity, Boolean external) {
        activity.startCapture(external);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
    }

    /**
     * The layout and cancel button are set up only once, but the OK listener and text are replaced
     * on every call, so the newest number is dialed.
     */
    public final void showCallDialog(String service_tel) {
        if (null == callDialog) {
            callDialog = new MySampleDialog(BaseHelpActivity.this);
            callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            callDialog.setTopPadding(30);
            callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new CancelCallDialogListener(this));
        }
        callDialog.setOkButton(R.string.evcharge_call_sure, new CallHotlineClickListener(this, service_tel));
        // The hotline is formatted into the string resource and shown as the dialog's dynamic
        // text.
        String help_call = BaseHelpActivity.this.getResources().getString(R.string.evcharge_call_hotline, service_tel);
        callDialog.setDynamicText(help_call);
        callDialog.show(getSupportFragmentManager(), "dialog_call_help");
    }

    public final void showScanDialog() {
        TextView view = new TextView(this);
        if (null == scanDialog) {
            scanDialog = new MySampleDialog(BaseHelpActivity.this);
            view.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            view.setGravity(Gravity.CENTER);
            view.setLineSpacing(0, 1.1f);
            scanDialog.addCustomView(view);
            scanDialog.setItemMargin(10);
            scanDialog.setHeight(130);
            scanDialog.setCancelButton(R.string.evcharge_dialog_cancel, new CancelScanDialogListener(this));
        }
        // The OK listener is rebound on every call, while the cancel button keeps its first setup.
        scanDialog.setOkButton(R.string.evcharge_user_go_scan, new ScanClickListener(this));
        String hint = getString(R.string.evcharge_user_wallet_exit_click);
        view.setText(hint);
        scanDialog.show(getSupportFragmentManager(), "charging");

    }

    /**
     * Exactly one wallet gives its hotline; a null list, no wallets or several wallets fall back
     * to the scan dialog.
     */
    public void showHelpDialog() {
        String hotline = null;
        if (UserInfoManager.getInstance().getWalletList() != null && UserInfoManager.getInstance().getWalletList().size() == 1) {
            hotline = UserInfoManager.getInstance().getWalletList().get(0).getHotline();
            showCallDialog(hotline);
        } else {
            showScanDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the non-external capture from startCapture, and result 2000 carries the
        // service_tel extra.
        if (requestCode == 1000 && resultCode == 2000) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // A missing service_tel becomes an empty string, and the call dialog still opens.
                String service_tel = extras.getString("service_tel", "");
                showCallDialog(service_tel);
            }
        }
    }

    /**
     * Priority goes to the explicit hotline, then a lookup by operation code, and otherwise the
     * scan dialog.
     */
    public void showHelpForOperator(String operationCode, String hotline) {
        if (hotline != null) {
            showCallDialog(hotline);
        } else if (operationCode != null) {
            List<UserWalletResultItemBean> list = UserInfoManager.getInstance().getWalletList();
            String phone = "";
            if (list != null) {
                // The loop does not stop at a match, so the last matching wallet's hotline wins;
                // with no match the dialog opens with an empty number.
                for (UserWalletResultItemBean item : list) {
                    if (item.getOperation_code().equals(operationCode)) {
                        phone = item.getHotline();
                    }
                }
            }
            showCallDialog(phone);
        } else {
            showScanDialog();
        }
    }

    public void showNoOperatorDialog(String msg, int okResId, int backResId) {
        // On reuse, the text view stored at creation is updated, so the new message shows in the
        // existing dialog.
        TextView view = null == noOperatorDialog ? new TextView(this) : noOperatorText;
        if (null == noOperatorDialog) {
            noOperatorDialog = new MySampleDialog(BaseHelpActivity.this);
            noOperatorText = view;
            view.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            view.setGravity(Gravity.CENTER);
            view.setLineSpacing(0, 1.1f);
            noOperatorDialog.addCustomView(view);
            noOperatorDialog.setItemMargin(10);
            noOperatorDialog.setHeight(130);
            // The cancel label comes from backResId only on first creation; later calls keep the
            // first label.
            noOperatorDialog.setCancelButton(backResId, new CancelNoOperatorListener(this));
        }
        // The OK label and listener follow the current okResId on every call.
        noOperatorDialog.setOkButton(okResId, new ExternalScanClickListener(this));
        view.setText(msg);
        noOperatorDialog.show(getSupportFragmentManager(), "nooperator");
    }

    /**
     * external must not be null, since it is unboxed; both paths set charge_external to true, and
     * only the request code differs (11000 when external, 1000 otherwise).
     */
    public final void startCapture(Boolean external) {
        Intent intent = new Intent();
        intent.setClass(BaseHelpActivity.this, CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("charge_external", true);
        if (external) {
            startActivityForResult(intent, 11000);
        } else {
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Runs after the camera permission request made by the scan listeners and carries their
     * external flag through to startCapture.
     */
    class CameraPermissionCallback implements BooleanCallback {
        public Boolean external;

        public CameraPermissionCallback(Boolean external) {
            this.external = external;
        }

        @Override
        public void onResult(Boolean value) {
            if (value) {
                // Even when the callback reports success, the permission is checked again, and
                // nothing starts if it is still not granted.
                int res = ContextCompat.checkSelfPermission(
                        hostContext, Manifest.permission.CAMERA);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startCapture(external);
            } else {
                Toast.makeText(hostContext, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
