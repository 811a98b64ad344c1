/*
 * Payment screen for a charging order. It reads the order from a ChargeMoneySalseBean extra, lists
 * the offered pay types and shows the amount and charge time. Payment requests go through
 * presenters. onCreate sets context before initViews, because the adapter and PrepaymentPresenter
 * are built from it, and only then attaches the result, wallet and WeChat listener objects to the
 * three presenters. Those listener classes read and change these fields through the static
 * accessors below. openChargeState and openChargeResult finish this activity after starting the
 * next screen; openTopUp leaves it open.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.bean.ChargeMoneySalseBean;
import com.syvotia.evcharge.bean.PayConfigBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.PrepaymentPresenter;
import com.syvotia.evcharge.presenter.UserWalletPresenter;
import com.syvotia.evcharge.presenter.WechatPayPresent;
import com.syvotia.evcharge.ui.dialog.PaymentDialog;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentActivity extends EvchargeBaseActivity {

    /**
     * Order fields are copied from the intent bean in initViews; chargeType starts as "" and the
     * others stay null until then. totalBalance is filled only by updateWalletBalance.
     */
    public String operatorCode, operatorShort, chargeId, chargeType = "", chargeTimeNormal, chargeTimeMin, chargeTimeMax, token, totalBalance;
    /**
     * payType holds the app-side code, not the raw config value: initViews maps config type 0 to 1
     * and type 1 to 2. The value 2 is the one tested on the wallet-login and WeChat polling paths.
     */
    public int chargeAmount, deviceId, port, equipmentType, discountBy3rd, payType, refundable;
    /**
     * Shown instead of chargeAmount whenever token is non-null.
     */
    public double chargeAmountAgreement;
    public List<PayConfigBean> payConfigs;
    public RecyclerView payTypeRecycler;
    public PaytypeListAdapter payTypeAdapter;
    /**
     * Sends prepayment requests; it is created in initViews and its listener is set in onCreate.
     */
    public PrepaymentPresenter payOrderManager;
    /**
     * Queries the user's wallets on every onResume.
     */
    public UserWalletPresenter payStateChecker;
    /**
     * Its payWechat call runs after a "success" pay result and, in prepay mode, on resume.
     */
    public WechatPayPresent chargeStatePoller;
    /**
     * Wallet entry whose operation code equals operatorCode; updateWalletBalance sets it but never
     * clears it.
     */
    public UserWalletResultItemBean walletResult;
    public TextView depositTextView;
    public Context context;
    /**
     * Built on the first showDepositDialog call and reused afterwards; depositTextView is its
     * message view.
     */
    public MySampleDialog depositDialog;
    public IWXAPI wxApi;
    public ChargeMoneySalseBean chargeBean;
    /**
     * Created on demand by showPaymentDialog and set back to null whenever it is closed, so the
     * next showing builds a new one.
     */
    public PaymentDialog paymentDialog;
    /**
     * Set through setOrderId; while it is set and payType is 2, onResume re-queries the WeChat
     * payment state in prepay mode.
     */
    public String orderId;

    // Accessors used by the listener classes of this screen.
    public static int getPayType(PaymentActivity activity) {
        return activity.payType;
    }

    public static List getPayConfigs(PaymentActivity activity) {
        return activity.payConfigs;
    }

    public static String getChargeId(PaymentActivity activity) {
        return activity.chargeId;
    }

    public static String getOperatorCode(PaymentActivity activity) {
        return activity.operatorCode;
    }

    public static int getDeviceId(PaymentActivity activity) {
        return activity.deviceId;
    }

    public static int getPort(PaymentActivity activity) {
        return activity.port;
    }

    public static int getEquipmentType(PaymentActivity activity) {
        return activity.equipmentType;
    }

    public static String getChargeType(PaymentActivity activity) {
        return activity.chargeType;
    }

    public static int getDiscountBy3rd(PaymentActivity activity) {
        return activity.discountBy3rd;
    }

    public static String getToken(PaymentActivity activity) {
        return activity.token;
    }

    public static PrepaymentPresenter getPayOrderManager(PaymentActivity activity) {
        return activity.payOrderManager;
    }

    public static String getOrderId(PaymentActivity activity) {
        return activity.orderId;
    }

    public static PaytypeListAdapter getPayTypeAdapter(PaymentActivity activity) {
        return activity.payTypeAdapter;
    }

    public static void launchChargeResult(PaymentActivity activity) {
        activity.openChargeResult();
    }

    public static MySampleDialog getDepositDialog(PaymentActivity activity) {
        return activity.depositDialog;
    }

    public static void launchTopUp(PaymentActivity activity) {
        activity.openTopUp();
    }

    public static String getTotalBalance(PaymentActivity activity) {
        return activity.totalBalance;
    }

    public static int getChargeAmount(PaymentActivity activity) {
        return activity.chargeAmount;
    }

    public static IWXAPI getWxApi(PaymentActivity activity) {
        return activity.wxApi;
    }

    public static Context getActivityContext(PaymentActivity activity) {
        return activity.context;
    }

    public static int getRefundable(PaymentActivity activity) {
        return activity.refundable;
    }

    /**
     * Stores the value and also returns it; setOrderId below works the same way.
     */
    public static int setPayType(PaymentActivity activity, int payType) {
        activity.payType = payType;
        return payType;
    }

    public static void launchPaymentDialog(PaymentActivity activity, String message) {
        activity.showPaymentDialog(message);
    }

    public static String setOrderId(PaymentActivity activity, String orderId) {
        activity.orderId = orderId;
        return orderId;
    }

    public static void refreshWalletBalance(PaymentActivity activity, List list) {
        activity.updateWalletBalance(list);
    }

    public static void launchChargeState(PaymentActivity activity, long chargeId) {
        activity.openChargeState(chargeId);
    }

    public final void initViews() {
        // Requires a ChargeMoneySalseBean under the "bean" extra; every order field below is read
        // from it.
        chargeBean = (ChargeMoneySalseBean) getIntent().getSerializableExtra("bean");
        operatorCode = chargeBean.getOperatorcode();
        operatorShort = chargeBean.getOperatorShort();
        chargeId = chargeBean.getChargeID();
        chargeAmount = chargeBean.getChargeAmount();
        refundable = chargeBean.getCantuikuan();
        chargeTimeNormal = chargeBean.getChargeTimeNormal();
        chargeTimeMin = chargeBean.getChargeTimeMin();
        chargeTimeMax = chargeBean.getChargeTimeMax();
        deviceId = chargeBean.getDevice_id();
        port = chargeBean.getPort();
        equipmentType = chargeBean.getEquipment_type();
        chargeType = chargeBean.getChargeType();
        payConfigs = chargeBean.getPay_config();
        discountBy3rd = chargeBean.getDiscount_by_3rd();
        token = chargeBean.getToken();
        chargeAmountAgreement = chargeBean.getChargeAmountAgreement();

        View topBar = findViewById(R.id.top_bar);
        ((TextView) topBar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_pay));
        // The top-bar image acts as back and only finishes this screen.
        topBar.findViewById(R.id.topbar_image).setOnClickListener(this::onBackClick);
        TextView amount = findViewById(R.id.evcharge_payment_amount);
        TextView totalChargeTime = findViewById(R.id.evcharge_payment_chargetime);
        TextView payClick = findViewById(R.id.evcharge_payment_pay_click);

        payTypeRecycler = findViewById(R.id.evcharge_payment_paytercycler);

        payTypeRecycler.setLayoutManager(new LinearLayoutManager(PaymentActivity.this,LinearLayoutManager.VERTICAL,false));

        // Built with context, which onCreate sets before calling initViews.
        payTypeAdapter = new PaytypeListAdapter(context);
        payTypeAdapter.setListener(new PayTypeSelectListener(this));
        payTypeRecycler.setAdapter(payTypeAdapter);

        // The first config is preselected and mapped to payType: type 0 gives 1, type 1 gives 2,
        // and any other type such as 5 stays 5. An empty list selects nothing and leaves payType
        // 0; a null list leaves the adapter without items.
        if (payConfigs != null) {
            if (payConfigs.size() > 0) {
                payConfigs.get(0).setSelected(true);
                if (payConfigs.get(0).getPay_type() == 0) {
                    payType = 1;
                } else if (payConfigs.get(0).getPay_type() == 1) {
                    payType = 2;
                } else {
                    payType = payConfigs.get(0).getPay_type();
                }

            }
            payTypeAdapter.setItems(payConfigs);
        }


        // Must run after payTypeAdapter exists, because updateWalletBalance writes the balance
        // into it.
        updateWalletBalance(UserInfoManager.getInstance().getWalletList());

        payOrderManager = new PrepaymentPresenter(context);
        // With no token the integer chargeAmount is shown; e.g. 12 formats as "12.00".
        double amountValue = token == null ? chargeAmount : chargeAmountAgreement;
        String amountText = "";
        // If formatting throws, amountText stays "" and the label is filled with an empty amount.
        try {
            amountText = new DecimalFormat("0.00").format(amountValue);
        } catch (Exception e) {
        }
        amount.setText(getResources().getString(R.string.evcharge_money_yuan, amountText + ""));
        // A fixed normal time takes precedence; otherwise the min and max times fill the range
        // string.
        if (chargeTimeNormal != null) {
            totalChargeTime.setText(chargeTimeNormal);
        } else {
            totalChargeTime.setText(getResources().getString(R.string.evcharge_payment_chartime, chargeTimeMin, chargeTimeMax));
        }
        payClick.setOnClickListener(new PaymentSubmitClickListener(this));
    }

    /**
     * Sure button of the payment dialog. It saves the dialog's confirmed state under
     * evcharge_payment_choose_state, then closes and drops the dialog. With payType 2 and no
     * wallets, the user goes to WechatLoginActivity with request 9876; otherwise prepayment is
     * requested directly with the order fields.
     */
    private void onPaymentConfirm(View view) {
        if (paymentDialog.isConfirmed()) {
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_payment_choose_state", true);
        } else {
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_payment_choose_state", false);
        }
        paymentDialog.dismiss();
        paymentDialog = null;
        if (payType == 2
                && UserInfoManager.getInstance().getWalletCount() == 0) {
            Intent intent = new Intent(PaymentActivity.this,WechatLoginActivity.class);
            intent.putExtra("intent_topup_filteler", 1);
            startActivityForResult(intent, 9876);
            overridePendingTransition(0, 0);
        } else {
            payOrderManager.requestPrepayment(chargeId, chargeAmount, payType,
                    operatorCode, deviceId, port, equipmentType, chargeType, discountBy3rd, token);
        }

    }

    /**
     * The first call builds the dialog: a warning icon, a 14dp text view, cancel wired to
     * PaymentDismissClickListener and OK to PaymentCloseClickListener. Later calls reuse it and
     * only replace the message.
     */
    public static void showDepositDialog(PaymentActivity activity, String message) {
        if (activity.depositDialog == null) {
            activity.depositDialog = new MySampleDialog(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.evcharge_warning));
            activity.depositDialog.addCustomView(imageView);
            activity.depositDialog.setTopPadding(20);
            activity.depositDialog.setItemMargin(8);

            activity.depositTextView = new TextView(activity);
            activity.depositTextView.setTextColor(activity.getResources().getColor(R.color.evcharge_black_text));
            activity.depositTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            activity.depositDialog.addCustomView(activity.depositTextView);

            activity.depositDialog.setCancelButton(R.string.evcharge_dialog_cancel, new PaymentDismissClickListener(activity));
            activity.depositDialog.setOkButton(R.string.evcharge_dialog_deposit, new PaymentCloseClickListener(activity));
        }

        activity.depositTextView.setText(message);
        activity.depositDialog.show(activity.getSupportFragmentManager(), "deposit");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9876 comes from the login step in onPaymentConfirm; only result 9776 retries the
        // prepayment, using the payType chosen before login.
        if (requestCode == 9876) {
            if (resultCode == 9776) {
                if (payOrderManager != null) {
                    payOrderManager.requestPrepayment(chargeId, chargeAmount,
                            payType, operatorCode, deviceId, port, equipmentType, chargeType, discountBy3rd, token);
                }
            }

        } else {
            // Any other request is treated as a payment result in "pay_result". "success" (any
            // case) starts the WeChat state query for orderId, "fail" and "cancel" show toasts,
            // and other values are ignored.
            if (data != null && data.hasExtra("pay_result")) {
                Bundle bundle = data.getExtras();
                String pay_result = bundle.getString("pay_result");
                if (pay_result.equalsIgnoreCase("success")) {
                    chargeStatePoller.payWechat(3, orderId, 0L);
                } else if (pay_result.equalsIgnoreCase("fail")) {
                    ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_fail));
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_cancel));
                }
            }
        }

    }


    /**
     * A null or empty list changes nothing and skips the refresh. Otherwise every entry is
     * scanned, so if two entries share the operator code the later one wins. With no match now or
     * earlier, the adapter balance is set to null.
     */
    public final void updateWalletBalance(List<UserWalletResultItemBean> list) {
        if (list != null && list.size() > 0) {
            for (UserWalletResultItemBean bean : list) {
                if (operatorCode.equals(bean.getOperation_code())) {
                    walletResult = bean;
                }
            }
            if (walletResult != null) {
                totalBalance = walletResult.getTotal_balance();
                payTypeAdapter.setBalance(walletResult.getTotal_balance());
            } else {
                payTypeAdapter.setBalance((String) null);

            }
            payTypeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_payment);
        context = PaymentActivity.this;
        initViews();
        // The presenters' listeners are plain fields assigned after construction; payOrderManager
        // exists only once initViews has run.
        payOrderManager.listener=new PaymentResultListener(this);
        payStateChecker = new UserWalletPresenter(context);
        payStateChecker.walletView = new PaymentWalletListener(this);
        chargeStatePoller = new WechatPayPresent(this);
        chargeStatePoller.view = new WechatPayResultHandler(this);
        // WeChat API handle created for the app id from AppSpec; listeners read it through
        // getWxApi.
        wxApi = WXAPIFactory.createWXAPI(context, AppSpec.getWxAppId());
    }

    @Override
    public void onResume() {
        super.onResume();

        // In prepay mode, coming back to this screen with an order id and payType 2 re-queries the
        // WeChat payment state.
        if (Constants.defaultPayType == Constants.PayType.PRE_PAY) {
            if (orderId != null && payType == 2) {
                chargeStatePoller.payWechat(3, orderId, 0L);
            }
        }
        // Wallets are queried on every resume, so the balance can refresh after returning from
        // another screen.
        payStateChecker.queryUserWallets();
    }

    /**
     * An existing dialog instance is reused and only its message is replaced.
     */
    public final void showPaymentDialog(String message) {
        if (paymentDialog == null) {
            paymentDialog = new PaymentDialog(this);
            paymentDialog.setCancelListener(this::onPaymentDialogCancel);
            paymentDialog.setSureListener(this::onPaymentConfirm);
        }
        paymentDialog.setMessage(message);
        paymentDialog.show(getSupportFragmentManager(), "payment");
    }

    /**
     * Cancel only closes and drops the dialog; no preference is saved and no request is sent.
     */
    private void onPaymentDialogCancel(View view) {
        paymentDialog.dismiss();
        paymentDialog = null;
    }

    public final void openTopUp() {
        // Marks the payment page as the recharge source in the shared Constants state.
        // TopUpActivity is then started with the operator name and code. SINGLE_TOP avoids a
        // second copy when that screen is already on top, and this screen stays open.
        Constants.defaultRechargeFrom = Constants.RechargeFrom.PAGE_PAYMENT;
        Intent intent = new Intent();
        intent.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, operatorShort);
        intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, operatorCode);
        intent.setClass(context, TopUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Starts the charge-state screen for chargeId with "home" as the back target, then finishes
     * this screen so back does not return to payment.
     */
    public final void openChargeState(long chargeId) {
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateActivity.class);
        intent.putExtra("charge_id", chargeId);
        intent.putExtra("intent_activity_by_chargeactivity", true);
        intent.putExtra("charge_external", false);
        intent.putExtra("back_activity", "home");
        startActivity(intent);
        finish();
    }

    /**
     * Finishes after starting the result screen, the same way openChargeState does.
     */
    public final void openChargeResult() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeResultActivity.class);
        startActivity(intent);
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }
}
