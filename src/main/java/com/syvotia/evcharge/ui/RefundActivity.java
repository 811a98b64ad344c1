/*
 * Builds the refund screen: a list of refund reasons, the user and wallet details, three money
 * rows and cancel or apply buttons. RefundPresenter loads the refund data at once in onCreate and
 * reports through RefundActivityCallback and RefundCallback, while separate listener classes react
 * to clicks. Those classes hold this activity and use the static getters and setters to fill the
 * views and to change refundStatus, allowRefund, refundEnabled and callDialogShown. The two
 * dialogs are built on first use and kept for later calls.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.RefundReasonAdapter;
import com.syvotia.evcharge.presenter.RefundPresenter;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class RefundActivity extends EvchargeBaseActivity {

    public ListView recordList;
    public View withNetLayout;
    public View withoutNetLayout;
    public RefundReasonAdapter refundAdapter;
    public ImageView userImage;
    public TextView userNameText;
    public TextView userIdText;
    public View cancelView;
    public View okView;
    public TextView canCallText;
    public RefundPresenter refundHelper;
    public MySampleDialog promptDialog;
    public TextView refundMoneyText;
    public TextView refundStateText;
    public TextView topupTitleText;
    public TextView topupMoneyText;
    public TextView costTitleText;
    public TextView costMoneyText;
    public TextView sendCostTitleText;
    public TextView sendCostMoneyText;
    public TextView walletOperatorNameText;
    /**
     * These flags start as refund disabled, call dialog not shown and refund allowed, and they
     * change only through the static setters.
     */
    public boolean refundEnabled = false;
    public MySampleDialog callDialog;
    public View twoButtonLayout;
    public View reasonLayout;
    public boolean callDialogShown = false;
    /**
     * Held for the listener and callback classes, which set and read it through setRefundStatus
     * and getRefundStatus.
     */
    public int refundStatus;
    public boolean allowRefund = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_refund_main_layout);
        reasonLayout = findViewById(R.id.reson_layout);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        withNetLayout = findViewById(R.id.with_net_layout);
        // Only the offline case is handled here; when online, both layouts keep the visibility
        // from the layout file.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        }
        // The reload control sits inside the offline layout.
        withoutNetLayout.findViewById(R.id.relash).setOnClickListener(new RefundClickListener(this));

        userImage = findViewById(R.id.user_image);
        userNameText = findViewById(R.id.user_name);
        userIdText = findViewById(R.id.user_id);
        cancelView = findViewById(R.id.cancel);
        okView = findViewById(R.id.ok);
        twoButtonLayout = findViewById(R.id.two_button);
        canCallText = findViewById(R.id.can_call_view);
        cancelView.setOnClickListener(new RefundBackClickListener(this));
        okView.setOnClickListener(new RefundApplyClickListener(this));
        refundMoneyText = findViewById(R.id.refund_money);
        refundStateText = findViewById(R.id.refund_tuikuan_state);

        View topupLayout = findViewById(R.id.evcharge_topup);
        View costLayout = findViewById(R.id.evcharge_cost);
        View sendCostLayout = findViewById(R.id.evcharge_send_cost);

        // The three money rows reuse the same child ids, so each lookup goes through its own row
        // view to get three separate TextView pairs.
        topupTitleText = topupLayout.findViewById(R.id.topup_money_title);
        topupMoneyText = topupLayout.findViewById(R.id.money);
        costTitleText = costLayout.findViewById(R.id.topup_money_title);
        costMoneyText = costLayout.findViewById(R.id.money);
        sendCostTitleText = sendCostLayout.findViewById(R.id.topup_money_title);
        sendCostMoneyText = sendCostLayout.findViewById(R.id.money);
        walletOperatorNameText = findViewById(R.id.evcharge_item_wallet_operator_name);
        recordList = findViewById(R.id.list);
        // The adapter is created only when none exists, then attached and made visible.
        if (null == refundAdapter) {
            refundAdapter = new RefundReasonAdapter(this);
        }
        recordList.setAdapter(refundAdapter);
        refundAdapter.notifyDataSetChanged();
        recordList.setVisibility(View.VISIBLE);
        recordList.setOnItemClickListener(new RefundItemClickListener(this));

        // Both callbacks are set before loadRefundInfo so that the results have somewhere to go.
        refundHelper = new RefundPresenter(this);
        refundHelper.activityCallback = new RefundActivityCallback(this);
        refundHelper.refundCallback = new RefundCallback(this);
        refundHelper.loadRefundInfo();

        View base_back = findViewById(R.id.top_bar);
        TextView tv = base_back.findViewById(R.id.topbar_name);
        tv.setText(getResources().getString(R.string.evcharge_refund_title));
        tv.setVisibility(View.VISIBLE);
        View firstlayout = base_back.findViewById(R.id.topbar_image);
        firstlayout.setOnClickListener(new RefundCloseClickListener(this));
    }

    /**
     * Static accessors give the listener and callback classes access to this activity's views and
     * state.
     */
    public static MySampleDialog getCallDialog(RefundActivity object) {
        return object.callDialog;
    }

    public static boolean isCallDialogShown(RefundActivity object) {
        return object.callDialogShown;
    }

    public static boolean setCallDialogShown(RefundActivity object, boolean newCallDialogShown) {
        return object.callDialogShown = newCallDialogShown;
    }

    public static TextView getTopupMoneyText(RefundActivity object) {
        return object.topupMoneyText;
    }

    public static TextView getCostMoneyText(RefundActivity object) {
        return object.costMoneyText;
    }

    public static TextView getSendCostMoneyText(RefundActivity object) {
        return object.sendCostMoneyText;
    }

    public static TextView getWalletOperatorNameText(RefundActivity object) {
        return object.walletOperatorNameText;
    }

    public static ImageView getUserImage(RefundActivity object) {
        return object.userImage;
    }

    public static TextView getUserNameText(RefundActivity object) {
        return object.userNameText;
    }

    public static TextView getUserIdText(RefundActivity object) {
        return object.userIdText;
    }

    public static TextView getCanCallText(RefundActivity object) {
        return object.canCallText;
    }

    public static boolean setAllowRefund(RefundActivity object, boolean newAllowRefund) {
        return object.allowRefund = newAllowRefund;
    }

    public static View getWithNetLayoutView(RefundActivity object) {
        return object.withNetLayout;
    }

    public static int getRefundStatus(RefundActivity object) {
        return object.refundStatus;
    }

    public static View getWithoutNetLayoutView(RefundActivity object) {
        return object.withoutNetLayout;
    }

    public static RefundPresenter getRefundHelper(RefundActivity object) {
        return object.refundHelper;
    }

    public static boolean isAllowRefund(RefundActivity object) {
        return object.allowRefund;
    }

    public static boolean isRefundEnabled(RefundActivity object) {
        return object.refundEnabled;
    }

    public static boolean setRefundEnabled(RefundActivity object, boolean newRefundEnabled) {
        return object.refundEnabled = newRefundEnabled;
    }

    public static RefundReasonAdapter getRefundAdapter(RefundActivity object) {
        return object.refundAdapter;
    }

    public static MySampleDialog getPromptDialog(RefundActivity object) {
        return object.promptDialog;
    }

    public static TextView getRefundMoneyText(RefundActivity object) {
        return object.refundMoneyText;
    }

    public static View getTwoButtonLayout(RefundActivity object) {
        return object.twoButtonLayout;
    }

    public static TextView getRefundStateText(RefundActivity object) {
        return object.refundStateText;
    }

    public static View getReasonLayout(RefundActivity object) {
        return object.reasonLayout;
    }

    public static TextView getTopupTitleText(RefundActivity object) {
        return object.topupTitleText;
    }

    public static TextView getCostTitleText(RefundActivity object) {
        return object.costTitleText;
    }

    public static TextView getSendCostTitleText(RefundActivity object) {
        return object.sendCostTitleText;
    }

    /**
     * Built once with fixed buttons; later calls only show it again under the same tag.
     */
    public void showRefundPrompt() {
        if (this.promptDialog == null) {
            this.promptDialog = new MySampleDialog(this);
            this.promptDialog.setHeight(165);
            this.promptDialog.setCustomLayoutRes(R.layout.evcharge_refund_promite_dialog_layout);
            this.promptDialog.setOkButton(R.string.evcharge_dialog_ok, new com.syvotia.evcharge.ui.RefundConfirmListener(this));
            this.promptDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RefundDismissListener(this));
        }
        this.promptDialog.show(getSupportFragmentManager(), "refund_promite");
    }

    public static int setRefundStatus(RefundActivity object, int newRefundStatus) {
        return object.refundStatus = newRefundStatus;
    }

    /**
     * The cancel action is set once, but the OK action and the text are set again on every call so
     * they follow the given number; a second call with another hotline replaces both.
     */
    public static void showCallDialog(RefundActivity object, String number) {
        if (object.callDialog == null) {
            object.callDialog = new MySampleDialog(object);
            object.callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            object.callDialog.setTopPadding(30);
            object.callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RefundCancelListener(object));
        }
        object.callDialog.setOkButton(R.string.evcharge_call_sure, new RefundDialListener(object, number));
        // The hotline string resource is formatted with number.
        object.callDialog.setDynamicText(object.getResources().getString(R.string.evcharge_call_hotline, number));
        object.callDialog.show(object.getSupportFragmentManager(), "dialog_call_help");
    }
}
