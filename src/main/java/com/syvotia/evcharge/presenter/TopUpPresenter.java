/*
 * Loads recharge options and starts payment for wallet and card top-ups. fetchChargeInfo and
 * fetchTopUpItems both send their replies, as raw JSON, to RechargeListCallback. That callback
 * splits the strategies by free_status, sorts and caps them, and fills the TopUpActivity's lists,
 * grid, agreement text and pay-type choices. requestPayBefore and requestEicRecharge both reply to
 * PayCallback, which records the order number and opens WeChat Pay or UnionPay based on the pay
 * type chosen in the activity. Every request falls back to the saved operator code when none is
 * given. listListener must be a ui.TopUpListener and payListener a TopUpCallback, because the
 * callbacks cast them.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.text.Spannable;
import android.util.Log;

import com.syvotia.base.utils.JsonUtils;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.TopUpCardAdapter;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.bean.PayConfigBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestEicChargeInfoBean;
import com.syvotia.evcharge.http.request.RequestEicRecharge;
import com.syvotia.evcharge.http.request.RequestPayBefore;
import com.syvotia.evcharge.http.request.RequestTopUpItemListBean;
import com.syvotia.evcharge.http.result.RechargeStrategy;
import com.syvotia.evcharge.http.result.ResultTopupNewBean;
import com.syvotia.evcharge.http.result.WechatBeforeResultBean;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.ui.TopUpCallback;
import com.syvotia.evcharge.ui.TopUpItemClickListener;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值Presenter
 */
public class TopUpPresenter {
    public String tag = "TopUpPresent";
    /**
     * Holds the last successful payment reply; each success overwrites it.
     */
    public WechatBeforeResultBean wechatBeforeResult;
    public Context context;
    public TopUpView listListener;
    public TopUpListener payListener;
    public CompositeDisposable disposables;


    public TopUpPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取充值信息
     *
     * @param operationCode
     */
    public void fetchChargeInfo(String operationCode) {
        RequestEicChargeInfoBean request = new RequestEicChargeInfoBean();
        request.setToken(UserInfoManager.getInstance().getToken());
        // A null code falls back to the operator code saved in preferences; if that key is absent
        // too, the request carries null.
        if (operationCode != null) {
            request.setOperation_code(operationCode);
        } else {
            request.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().
                    getString("evcharge_user_choose_wallt_code", null));
        }

        // requestTyped gets no type token here; RechargeListCallback treats the data it receives
        // as a raw JSON string and parses it itself.
        HttpDataFetcher.getInstance().requestTyped(disposables, new RechargeListCallback(null), request, context);
    }

    /**
     * 获取充值列表
     *
     * @param operationCode
     */
    public void fetchTopUpItems(String operationCode) {
        RequestTopUpItemListBean requestTopUpItemListBean = new RequestTopUpItemListBean();
        requestTopUpItemListBean.setToken(UserInfoManager.getInstance().getToken());
        if (operationCode != null) {
            requestTopUpItemListBean.setOperation_code(operationCode);
        } else {
            requestTopUpItemListBean.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().
                    getString("evcharge_user_choose_wallt_code", null));
        }
        // This uses the same callback as fetchChargeInfo, so either reply rebuilds the whole
        // top-up screen.
        HttpDataFetcher.getInstance().requestTyped(disposables, new RechargeListCallback(null), requestTopUpItemListBean, context);
    }

    /**
     * 用户充值接口
     *
     * @param amount             --充值金额id
     * @param operationCode
     * @param payType            --支付方式
     */
    public void  requestPayBefore(int amount, String operationCode,int payType) {
        RequestPayBefore requestPayBefore = new RequestPayBefore();
        // The amount parameter is a strategy id, not a sum of money. Unlike the other requests, no
        // token is set on this request object here.
        requestPayBefore.setStrategy_id(amount);
        requestPayBefore.setPay_type(payType);
        if (operationCode != null) {
            requestPayBefore.setOperation_code(operationCode);
        } else {
            requestPayBefore.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().
                    getString("evcharge_user_choose_wallt_code", null));
        }

        // PayCallback casts the parsed result to WechatBeforeResultBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new PayCallback(null), requestPayBefore,
                new WechatBeforePayTypeToken().getType(), null, context);
    }

    /**
     * Eic 充值
     *
     * @param amount
     * @param operationCode
     * @param eicCard
     * @param payType
     */
    public void requestEicRecharge(int amount, String operationCode, String eicCard,int payType) {
        RequestEicRecharge requestEicRecharge = new RequestEicRecharge();
        requestEicRecharge.setStrategy_id(amount);
        requestEicRecharge.setCard_num(eicCard);
        requestEicRecharge.setPay_type(payType);
        if (operationCode != null) {
            requestEicRecharge.setOperation_code(operationCode);
        } else {
            requestEicRecharge.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().
                    getString("evcharge_user_choose_wallt_code", null));
        }
        // This uses a different type token from requestPayBefore but the same PayCallback, so both
        // tokens must produce a WechatBeforeResultBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new PayCallback(null), requestEicRecharge,
                new WechatBeforePayAltTypeToken().getType(), null, context);
    }

    public interface TopUpListener {
    }

    public interface TopUpView {
    }

    /****充值列表数据请求回调***/
    class RechargeListCallback implements HttpCallback {
        /**
         * The argument is ignored; callers pass null.
         */
        public RechargeListCallback(WechatBeforePayTypeToken wechatBeforePayTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            String result = (String) data;
            List<RechargeStrategy> arrayList = new ArrayList<>();
            String rechargeAgreement = null;

            // The JSON is parsed into ResultTopupNewBean through a type token built with this
            // callback.
            ResultTopupNewBean date = (ResultTopupNewBean) JsonUtils.fromJson(result, new TopupResultType(this).getType());
            if (date != null) {
                // Any status other than "0" leaves the list empty and the agreement null. The
                // screen is still rebuilt, with empty strategy lists.
                if ("0".equals(date.getStatus_code())) {
                    arrayList = date.getData();
                    rechargeAgreement = date.getRecharge_agreement();
                }
            } else {
                // An unparseable reply returns early and leaves the screen as it was.
                Log.w(tag, " requesetData response error");
                return;
            }

            List<RechargeStrategy> long_strategies = new ArrayList<RechargeStrategy>();
            List<RechargeStrategy> short_strategies = new ArrayList<RechargeStrategy>();
            for (RechargeStrategy strategy : arrayList) {
                // A free_status of exactly 1 goes to the normal list; every other value, 0
                // included, goes to the fast list.
                if (strategy.getFree_status() == 1) {
                    long_strategies.add(strategy);
                } else {
                    short_strategies.add(strategy);
                }
            }
            // listListener must be a ui.TopUpListener; its activity is the target of every UI call
            // below.
            com.syvotia.evcharge.ui.TopUpListener topUpListener = (com.syvotia.evcharge.ui.TopUpListener) listListener;
            List<RechargeStrategy> filter_long_strategies = sortAndLimitStrategies(long_strategies);
            List<RechargeStrategy> filter_short_strategies = sortAndLimitStrategies(short_strategies);
            // The unsplit list is also sorted and capped; this filter list is the one given to the
            // card adapter.
            List<RechargeStrategy> filter_strategies = sortAndLimitStrategies(arrayList);
            List<PayConfigBean> pay_configs = date.getPay_config();

            // Builds the agreement link text from two string resources and the agreement from the
            // reply, which may be null.
            TopUpActivity.getCanClickText(topUpListener.activity).setText(new AgreementSpanBuilder().buildLinkText(TopUpActivity.getActivityContext(topUpListener.activity),
                    topUpListener.activity.getString(R.string.evcharge_top_bar_click_text),
                    topUpListener.activity.getString(R.string.evcharge_grenn_canclick),
                    rechargeAgreement));
            // Span handling is wrapped so that a failure here only logs and still lets the lists
            // and grid be filled.
            try {
                //去掉超链接下划线
                NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
                if (TopUpActivity.getCanClickText(topUpListener.activity).getText() != null &&
                        TopUpActivity.getCanClickText(topUpListener.activity).getText() instanceof Spannable) {
                    Spannable s = (Spannable) TopUpActivity.getCanClickText(topUpListener.activity).getText();
                    // Covers the whole text with NoUnderlineSpan, using INCLUSIVE_EXCLUSIVE, so no
                    // link in it is underlined.
                    s.setSpan(mNoUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TopUpActivity.setFastList(topUpListener.activity, filter_short_strategies);
            TopUpActivity.setNormalList(topUpListener.activity, filter_long_strategies);
            TopUpActivity.showStrategies(topUpListener.activity);
            TopUpActivity.setFilterList(topUpListener.activity, filter_strategies);

            // The adapter is built only on the first reply, from the filter list at that moment.
            // Later replies reuse it and only notify it of changes.
            if (TopUpActivity.getTopUpCardAdapter(topUpListener.activity) == null) {
                TopUpActivity.setTopUpCardAdapter(topUpListener.activity, new TopUpCardAdapter(TopUpActivity.getActivityContext(topUpListener.activity),
                        TopUpActivity.getFilterList(topUpListener.activity)));
            }
            // A fresh click listener is set on every reply, replacing the previous one.
            TopUpActivity.getItemGrid(topUpListener.activity).setOnItemClickListener(new TopUpItemClickListener(new TopUpCallback(topUpListener.activity)));

            TopUpActivity.getItemGrid(topUpListener.activity).setAdapter(TopUpActivity.getTopUpCardAdapter(topUpListener.activity));
            TopUpActivity.getTopUpCardAdapter(topUpListener.activity).notifyDataSetChanged();
            if (pay_configs != null) {
                TopUpActivity.setPayTypeList(topUpListener.activity, pay_configs);
                // Example: with pay configs [wechat(1), unionpay(4)], the first is marked selected
                // and pay type 1 is stored. PayCallback later reads it to launch WeChat Pay. An
                // empty list leaves the stored pay type as it was.
                if (TopUpActivity.getPayTypeList(topUpListener.activity).size() > 0) {
                    ((PayConfigBean) TopUpActivity.getPayTypeList(topUpListener.activity).get(0)).setSelected(true);
                    TopUpActivity.setPayType(topUpListener.activity,
                            ((PayConfigBean) TopUpActivity.getPayTypeList(topUpListener.activity).get(0)).getPay_type());
                }

                TopUpActivity.getPayTypeAdapter(topUpListener.activity).setItems(TopUpActivity.getPayTypeList(topUpListener.activity));
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
        }
    }


    private class PayCallback implements HttpCallback {
        public PayCallback(WechatBeforePayTypeToken wechatBeforePayTypeToken) {
        }

        @Override
        public void onSuccess(Object data) {
            Log.d(tag, "successdata = ");
            // Unchecked cast; it holds only because of the type tokens used by both pay requests.
            wechatBeforeResult = (WechatBeforeResultBean) data;

            Log.d(tag, "\ngetNonce_str = " + wechatBeforeResult.getNonce_str() +
                    "\ngetPartner_id = " + wechatBeforeResult.getPartner_id() +
                    "\ngetPrepay_id = " + wechatBeforeResult.getPrepay_id() +
                    "\ngetRecharge_id = " + wechatBeforeResult.getRecharge_id() +
                    "\ngetSign = " + wechatBeforeResult.getSign() +
                    "\ngetTime_stamp = " + wechatBeforeResult.getTime_stamp());

            TopUpListener topUpView = payListener;
            WechatBeforeResultBean payResult = wechatBeforeResult;
            // payListener must be a TopUpCallback; its activity supplies the pay type and context.
            TopUpCallback callback = (TopUpCallback) topUpView;
            // Asks the top-up screen to refresh, for example after returning from the payment app.
            TopUpActivity.setRefresh(callback.activity, true);
            // Sets the shared default pay type from where the recharge started: PAGE_USER gives
            // wallet, PAFE_EICCARD gives card, and any other value also gives wallet.
            if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
                Constants.defaultPayType = Constants.PayType.WALLET_RECHARGE;
            } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
                Constants.defaultPayType = Constants.PayType.EIC_RECHARGE;
            } else {
                Constants.defaultPayType = Constants.PayType.WALLET_RECHARGE;
            }
            // The recharge id is kept as the current order number so the payment result can be
            // matched to it.
            UserInfoManager.getInstance().setOrderNo(payResult.getRecharge_id());
            // 1: 微信支付, 4: 银联支付
            if (TopUpActivity.getPayType(callback.activity) == 1) {
                String wxAppId = AppSpec.getWxAppId();
                // A new API object is created for each payment from the configured app id, and
                // stored on the activity.
                TopUpActivity.setWxApi(callback.activity,
                        WXAPIFactory.createWXAPI(TopUpActivity.getActivityContext(callback.activity), wxAppId));
                Log.d(TopUpActivity.getTag(callback.activity), "appId = " + wxAppId);
                PayReq req = new PayReq();
                req.appId = wxAppId;
                req.partnerId = payResult.getPartner_id();
                req.prepayId = payResult.getPrepay_id();
                // "Sign=WXPay" is the fixed package value the WeChat pay request expects; the
                // other fields come from the server's prepay reply.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = payResult.getNonce_str();
                req.timeStamp = payResult.getTime_stamp();
                req.sign = payResult.getSign();
                TopUpActivity.getWxApi(callback.activity).sendReq(req);
            } else if (TopUpActivity.getPayType(callback.activity) == 4) {
                // The server's transaction number starts the UnionPay SDK payment directly from
                // the activity's context.
                UPPayAssistEx.startPay(TopUpActivity.getActivityContext(callback.activity), null, null, payResult.getTn(), "00");
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // On failure, shows the server message and reports a failed payment to both analytics
            // clients with an empty detail.
            TopUpCallback callback = (TopUpCallback) payListener;
            Log.d(TopUpActivity.getTag(callback.activity), "code = " + code + msg);
            EvchargeUtils.showToastText(callback.activity, msg);

            BReportClient.BReportHolder.INSTANCE.reportPayResult(TopUpActivity.getActivityContext(callback.activity), false, "");
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportPayResult(TopUpActivity.getActivityContext(callback.activity), false, "");
        }
    }

    /**
     * Returns a new list sorted ascending by order and cut to at most 12 items; the input is never
     * reordered. Example: orders [3,1,2] give [1,2,3]. An empty input gives an empty list.
     * Fourteen items give the 12 lowest orders.
     */
    public final List<RechargeStrategy> sortAndLimitStrategies(List<RechargeStrategy> source) {
        List<RechargeStrategy> filter_strategies = new ArrayList<RechargeStrategy>();
        // Works on a copy so the caller's list, such as the full list in RechargeListCallback,
        // keeps its order.
        filter_strategies.addAll(source);
        // sort by order.
        for (int i = 0; i < filter_strategies.size() - 1; i++) {
            for (int j = 0; j < filter_strategies.size() - 1; j++) {
                if (filter_strategies.get(j).getOrder() > filter_strategies.get(j + 1).getOrder()) {
                    RechargeStrategy order = filter_strategies.get(j);
                    filter_strategies.set(j, filter_strategies.get(j + 1));
                    filter_strategies.set(j + 1, order);
                }
            }
        }
        // limit max size, only need fixed number.
        if (filter_strategies.size() > 12) {
            List<RechargeStrategy> result = new ArrayList<RechargeStrategy>();
            for (int i = 0; i < 12; i++) {
                result.add(filter_strategies.get(i));
            }
            return result;
        }
        return filter_strategies;
    }
}
