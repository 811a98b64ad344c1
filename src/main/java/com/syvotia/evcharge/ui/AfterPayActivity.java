/*
 * Runs the screen where a finished charge session is paid for. initViews reads the operator code,
 * operator short name and charge id from the launching intent, and the presenters created
 * afterwards in onCreate use that charge id to request payment info. The presenters report back
 * through listener objects that reach this activity's fields through the static accessors below.
 * refreshWallets finds the wallet that matches the operator code and passes its balance to the
 * pay-type list. onActivityResult turns a returned "pay_result" into a follow-up payment call or a
 * toast.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.bean.PayConfigBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.AfterPayPresent;
import com.syvotia.evcharge.presenter.UserWalletPresenter;
import com.syvotia.evcharge.presenter.WechatPayPresent;
import com.syvotia.evcharge.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AfterPayActivity extends EvchargeBaseActivity {
    public RecyclerView payTypeRecycler;
    public TextView amountText;
    public PaytypeListAdapter payTypeAdapter;
    public UserWalletPresenter walletPresenter;
    public WechatPayPresent wechatPayPresenter;
    public AfterPayPresent afterPayPresent;
    /**
     * Current pay method, written from outside through setPayType and read through getPayType.
     */
    public int payType;
    public TextView dialogTextView;
    public Context context;
    /**
     * Replaced wholesale through setPayConfigs rather than mutated here.
     */
    public List<PayConfigBean> payConfigs = new ArrayList();
    public MySampleDialog depositDialog;
    /**
     * The last wallet in a refreshed list whose operation code equals operationCode. It is never
     * cleared, so a wallet matched by an earlier call stays selected when a later list has no
     * match.
     */
    public UserWalletResultItemBean selectedWallet;
    /**
     * Copy of selectedWallet's total balance, exposed through getDepositText.
     */
    public String totalBalance;
    /**
     * Read by both getAmount and getMinDeposit, written by setAmount.
     */
    public double balance;
    /**
     * Taken from the "charge_id" extra, defaulting to 0. It is sent with the payment-info request
     * and with the WeChat payment.
     */
    public long chargeId;
    public String operationCode;
    public String operationShort;
    /**
     * Stored through saveOrderNo and sent with the WeChat payment after a successful "pay_result".
     */
    public String orderNo;
    public MySampleDialog uninstallDialog;

    /**
     * Static accessors that let the package's listener classes read this activity's fields. Pairs
     * such as getAmount/getMinDeposit and getContext/getPayContext read the same field.
     */
    public static double getAmount(AfterPayActivity activity) {
        return activity.balance;
    }

    public static TextView getAmountView(AfterPayActivity activity) {
        return activity.amountText;
    }

    public static List<PayConfigBean> getPayConfigs(AfterPayActivity activity) {
        return activity.payConfigs;
    }

    public static int getPayType(AfterPayActivity activity) {
        return activity.payType;
    }

    public static PaytypeListAdapter getPayTypeAdapter(AfterPayActivity activity) {
        return activity.payTypeAdapter;
    }

    /**
     * The "uninstall" dialog is exposed as the pay dialog, and depositDialog as the confirm
     * dialog.
     */
    public static MySampleDialog getPayDialog(AfterPayActivity activity) {
        return activity.uninstallDialog;
    }

    public static MySampleDialog getConfirmDialog(AfterPayActivity activity) {
        return activity.depositDialog;
    }

    public static Context getContext(AfterPayActivity activity) {
        return activity.context;
    }

    public static Context getPayContext(AfterPayActivity activity) {
        return activity.context;
    }

    public static String getDepositText(AfterPayActivity activity) {
        return activity.totalBalance;
    }

    public static double getMinDeposit(AfterPayActivity activity) {
        return activity.balance;
    }

    public static AfterPayPresent getPresenter(AfterPayActivity activity) {
        return activity.afterPayPresent;
    }

    public static long getOrderId(AfterPayActivity activity) {
        return activity.chargeId;
    }

    /**
     * Each setter stores its argument and returns it, so a caller can assign and use the value in
     * one expression.
     */
    public static double setAmount(AfterPayActivity activity, double balance) {
        activity.balance = balance;
        return balance;
    }

    public static List<PayConfigBean> setPayConfigs(AfterPayActivity activity, List<PayConfigBean> payConfigs) {
        activity.payConfigs = payConfigs;
        return payConfigs;
    }

    public static int setPayType(AfterPayActivity activity, int payType) {
        activity.payType = payType;
        return payType;
    }

    public static MySampleDialog setPayDialog(AfterPayActivity activity, MySampleDialog uninstallDialog) {
        activity.uninstallDialog = uninstallDialog;
        return uninstallDialog;
    }

    public static String saveOrderNo(AfterPayActivity activity, String orderNo) {
        activity.orderNo = orderNo;
        return orderNo;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.evcharge_activity_afterpay);
        // context must be set before the presenters below are built, because they and the pay-type
        // adapter in initViews receive it.
        this.context = this;
        // initViews has to run first, since it fills chargeId before getPaymentInfo reads it and
        // operationCode before refreshWallets compares against it.
        initViews();
        walletPresenter = new UserWalletPresenter(context);
        walletPresenter.walletView = new AfterPayWalletListener(this);
        wechatPayPresenter = new WechatPayPresent(this);
        wechatPayPresenter.view = new AfterPayCallback(this);
        afterPayPresent = new AfterPayPresent(this.context);
        afterPayPresent.paymentInfoView = new AfterPayInfoCallback(this);
        afterPayPresent.afterPayView = new AfterPayResultCallback(this);
        afterPayPresent.getPaymentInfo(chargeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wallets are queried on every resume, so balances are refreshed when the user returns,
        // for example from the top-up screen.
        walletPresenter.queryUserWallets();
    }

    public final void initViews() {
        // These extras must be present: refreshWallets calls equals on operationCode whenever the
        // cached wallet list is non-empty.
        operationCode = getIntent().getStringExtra("operation_code");
        operationShort = getIntent().getStringExtra("operation_short");
        chargeId = getIntent().getLongExtra("charge_id", 0);
        View findViewById = findViewById(R.id.top_bar);
        ((TextView) findViewById.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_pay));
        findViewById.findViewById(R.id.topbar_image).setOnClickListener(view -> {
            onBackClick(view);
        });
        amountText = (TextView) findViewById(R.id.evcharge_afterpay_amount);
        TextView payButton = (TextView) findViewById(R.id.evcharge_afterpay_pay_click);
        this.payTypeRecycler = (RecyclerView) findViewById(R.id.evcharge_afterpay_paytercycler);
        this.payTypeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.payTypeAdapter = new PaytypeListAdapter(this.context);
        this.payTypeAdapter.setListener(new AfterPayPaytypeSelectListener(this));
        this.payTypeRecycler.setAdapter(payTypeAdapter);
        // Fills the balance at once from the cached wallet list, before the onResume query
        // returns.
        refreshWallets(UserInfoManager.getInstance().getWalletList());
        payButton.setOnClickListener(new AfterPayConfirmClickListener(this));
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void refreshWallets(List<UserWalletResultItemBean> list) {
        // A null or empty list leaves the adapter and the selection untouched.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The loop has no break, so with duplicate operation codes the last match wins.
        for (UserWalletResultItemBean resultItemBean : list) {
            if (operationCode.equals(resultItemBean.getOperation_code())) {
                selectedWallet = resultItemBean;
            }
        }
        if (selectedWallet != null) {
            totalBalance = selectedWallet.getTotal_balance();
            payTypeAdapter.setBalance(selectedWallet.getTotal_balance());
        } else {
            // With no matching wallet the adapter is given a null balance, and totalBalance keeps
            // its previous value.
            payTypeAdapter.setBalance((String) null);
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    public final void showUninstallDialog(String UnionPlugInText) {
        TextView textView = new TextView(this);
        // The dialog, its styling and the cancel button are set up only on first use. The ok
        // button listener is reattached on every call.
        if (uninstallDialog == null) {
            uninstallDialog = new MySampleDialog(this);
            textView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setLineSpacing(0.0f, 1.2f);
            uninstallDialog.setTopPadding(35);
            uninstallDialog.addCustomView(textView);
            uninstallDialog.setHeight(160);
            uninstallDialog.setCancelButton(R.string.evcharge_dialog_cancel, new AfterPayCancelClickListener(this));
        }
        uninstallDialog.setOkButton(R.string.evcharge_unipay_install, new AfterPayUnionPayClickListener(this));
        textView.setText(UnionPlugInText);
        uninstallDialog.show(getSupportFragmentManager(), "uninstall");
    }

    /**
     * Built once and then reused. dialogTextView is kept in a field so later calls only change its
     * text.
     */
    public void showDepositDialog(String str) {
        if (depositDialog == null) {
            depositDialog = new MySampleDialog(this);
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.evcharge_warning));
            depositDialog.addCustomView(imageView);
            depositDialog.setTopPadding(20);
            depositDialog.setItemMargin(8);
            dialogTextView = new TextView(this);
            dialogTextView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            depositDialog.addCustomView(dialogTextView);
            depositDialog.setCancelButton(R.string.evcharge_dialog_cancel, new AfterPayDismissListener(this));
            depositDialog.setOkButton(R.string.evcharge_dialog_deposit, new AfterPayTopUpClickListener(this));
        }
        dialogTextView.setText(str);
        depositDialog.show(getSupportFragmentManager(), "deposit");
    }

    public final void openTopUp() {
        // Sets the global recharge source, which TopUpPayClickListener reads to choose the
        // request. Any source other than PAGE_USER and PAFE_EICCARD falls into its
        // requestPayBefore branch.
        Constants.defaultRechargeFrom = Constants.RechargeFrom.PAGE_AFTERPAY;
        Intent intent = new Intent();
        intent.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, operationShort);
        intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, operationCode);
        intent.setClass(this, TopUpActivity.class);
        // SINGLE_TOP reuses a TopUpActivity that is already on top instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with request code 9876 are skipped. Only results that carry a "pay_result" extra
        // are handled here.
        if (requestCode != 9876 && intent != null && intent.hasExtra("pay_result")) {
            String payResult = intent.getExtras().getString("pay_result");
            // Matching ignores case, and values other than success, fail and cancel are ignored.
            if (payResult.equalsIgnoreCase("success")) {
                // On success the stored orderNo and chargeId go to payWechat with type 4.
                wechatPayPresenter.payWechat(4, orderNo, chargeId);
            } else if (payResult.equalsIgnoreCase("fail")) {
                ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_fail));
            } else if (payResult.equalsIgnoreCase("cancel")) {
                ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_cancel));
            }
        }
    }
}
