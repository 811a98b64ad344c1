/*
 * Shows a centered, non-cancelable welfare guide dialog whose buttons switch to a reading summary
 * or start a withdraw action. Each time its view is created, it also sends an add-coin request for
 * the current user. onCreateView wires the read, ok and cancel controls to listeners that hold
 * this fragment; the read listener also gets the two layouts and the summary text it acts on. The
 * request goes through HttpDataFetcher with a NetCallbackHolder whose callbackView is a
 * WelfareAddCoinCallback. onDismiss turns messages off in UserInfoManager, then clears the showing
 * flag that show uses to refuse a second display.
 */
package com.syvotia.evcharge.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.presenter.NetCallbackHolder;
import com.syvotia.evcharge.http.request.RequestAddCoinBean;
import com.syvotia.evcharge.manager.UserInfoManager;

/**
 * 引导福利对话框
 *
 */
public class GuideWelfareDialog extends DialogFragment {
    public Context context;
    public View mView;


    public GuideWelfareDialog(Context context) {
        this.context = context;
    }

    /**
     * A static accessor that returns the context stored by the constructor.
     */
    public static Context getDialogContext(GuideWelfareDialog dialog) {
        return dialog.context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_guide_dialog, container, false);
        final LinearLayout read = mView.findViewById(R.id.ll_read);
        final LinearLayout money = mView.findViewById(R.id.ll_money);
        final TextView summary = mView.findViewById(R.id.evcharge_guide_summary);
        final TextView tvContent = mView.findViewById(R.id.evcharge_guide_content);
        // The scrolling movement method lets long guide content scroll inside its TextView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ((Button) mView.findViewById(R.id.evcharge_guide_read))
                .setOnClickListener(new GuideWelfareSummaryListener(this, read, money, summary));
        ((Button) mView.findViewById(R.id.evcharge_guide_ok))
                .setOnClickListener(new GuideWelfareWithdrawListener(this));

        ((TextView) mView.findViewById(R.id.evcharge_guide_cancel))
                .setOnClickListener(new GuideWelfareDismissListener(this));

        // The holder supplies the disposables, context and callback used by the request below, and
        // callbackView is assigned before the request is sent.
        final NetCallbackHolder holder = new NetCallbackHolder(context);
        holder.callbackView = new WelfareAddCoinCallback(this);
        RequestAddCoinBean requestAddCoinBean = new RequestAddCoinBean();
        // The event type is the fixed string "2", and the user values are read from
        // UserInfoManager at the moment the view is created.
        requestAddCoinBean.setEvent_type("2");
        requestAddCoinBean.setUser_name(UserInfoManager.getInstance().getCityId());
        requestAddCoinBean.setToken(UserInfoManager.getInstance().getToken());
        // The request runs once per onCreateView call, so each recreation of the view sends
        // another add-coin request, with a NetCallback bound to this holder.
        HttpDataFetcher.getInstance().request(holder.disposables, (holder.new NetCallback()),requestAddCoinBean , holder.context);
        return mView;
    }


    public boolean showing;

    /**
     * 当取消时回调
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Messages are switched off on every dismissal, whichever control caused it, before the
        // base dismissal runs.
        UserInfoManager.getInstance().setMessageEnabled(false);
        super.onDismiss(dialog);
        // Clearing the flag lets show display this instance again.
        showing = false;
    }

    /**
     * 开始
     */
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
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_dialog_background));
        // At density 2.0, 385 dp gives a height of 770 px and 320 dp a width of 640 px.
        final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 385, context.getResources().getDisplayMetrics()));
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics())), height);
    }

    /** The dialog is asked for no title before DialogFragment gives it its content (right after onCreateView). */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * 视图创建后
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The fragment is forced non-cancelable so the dialog also gets false, and back
            // presses are left to GuideWelfareKeyListener.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new GuideWelfareKeyListener(this));
        }
    }

    /**
     * 显示
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second show before onDismiss has no effect.
        if (!showing) {
            super.show(manager, tag);
            showing = true;
        }
    }
}
