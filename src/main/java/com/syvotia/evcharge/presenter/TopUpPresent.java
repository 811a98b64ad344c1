package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestPayBefore;
import com.syvotia.evcharge.http.request.RequestTopUpItemListBean;
import com.syvotia.evcharge.http.result.RechargeStrategy;
import com.syvotia.evcharge.http.result.WechatBeforeResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches top-up strategies and prepares a WeChat payment. initItemListen must be called before
 * getHttp, and initListen before getWeChatPay, because the callbacks use these listeners without
 * null checks.
 */
public class TopUpPresent {
    private String TAG = "TopUpPresent";

    private Context mContext;
    private TopUpItemListen itemListen;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private WechatBeforeResultBean resultItemBean;
    private weChatPayBeforeListen listen;
    private List<RechargeStrategy> rechargeStrategyList;

    public TopUpPresent(Context mContext) {
        this.mContext = mContext;
    }


    private class weChatPayBefore implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void fail(String code, String msg) {
            listen.fail();
        }

        @Override
        public void success(Object data) {
            Log.d(TAG, "successdata = ");
            resultItemBean = (WechatBeforeResultBean) data;
            Log.d(TAG,
                    "\ngetNonce_str = " + resultItemBean.getNonce_str() +
                            "\ngetPartner_id = " + resultItemBean.getPartner_id() +
                            "\ngetPrepay_id = " + resultItemBean.getPrepay_id() +
                            "\ngetRecharge_id = " + resultItemBean.getRecharge_id() +
                            "\ngetSign = " + resultItemBean.getSign() +
                            "\ngetTime_stamp = " + resultItemBean.getTime_stamp());
            listen.process(resultItemBean);
        }

    }


    private class TopUpPresentCallBack implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            Log.d(TAG, "fail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
        }

        @Override
        public void success(Object data) {
            Log.d("evLogoo", "successdata = ");
            List<RechargeStrategy> rechargeStrategyList = (List<RechargeStrategy>) data;
            itemListen.getItem(bubbleSorting(rechargeStrategyList));
        }
    }

    /**
     * Returns a sorted copy and leaves the input list unchanged.
     */
    private List<RechargeStrategy> bubbleSorting(List<RechargeStrategy> rechargeStrategyList) {
        List<RechargeStrategy> rechargeStrategyList1 = new ArrayList<>();
        rechargeStrategyList1.addAll(rechargeStrategyList);
        // Bubble sort, ascending by getOrder. Items swap only when the first has a strictly larger
        // order, so items with equal order keep the server's order.
        for (int i = 0; i < rechargeStrategyList1.size() - 1; i++) {
            for (int j = 0; j < rechargeStrategyList1.size() - 1; j++) {
                if (rechargeStrategyList1.get(j).getOrder() > rechargeStrategyList1.get(j + 1).getOrder()) {
                    RechargeStrategy tempPoint = rechargeStrategyList1.get(j);
                    rechargeStrategyList1.set(j, rechargeStrategyList1.get(j + 1));
                    rechargeStrategyList1.set(j + 1, tempPoint);
                }
            }
        }
        // At most 12 entries are returned, the ones with the lowest order. For example, 15
        // strategies give the first 12 after sorting, and 8 give all 8.
        if (rechargeStrategyList1.size() > 12) {
            List<RechargeStrategy> rechargeStrategyList2 = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                rechargeStrategyList2.add(rechargeStrategyList1.get(i));
            }
            return rechargeStrategyList2;
        }
        return rechargeStrategyList1;
    }

    public void getHttp() {
        BaseRequestBean requestTopUpItemListBean = new RequestTopUpItemListBean();
        String token = UserInfoManager.getInstance().getToken();
        requestTopUpItemListBean.setToken(token);

        // The whole list arrives wrapped in ResponseBaseBean, so its type goes in the single-bean
        // slot.
        HttpDataFetcher.getInstance().requesetData(compositeDisposable, new TopUpPresentCallBack(), requestTopUpItemListBean,
                new TypeToken<ResponseBaseBean<List<RechargeStrategy>>>() {
                }.getType(), null);
    }

    public void getWeChatPay(int itemId) {
        RequestPayBefore requestPayBefore = new RequestPayBefore();
        requestPayBefore.setStrategy_id(itemId);
        // itemId is sent as strategy_id, and pay_type is always 1 here.
        requestPayBefore.setPay_type(1);
        HttpDataFetcher.getInstance().requesetData(compositeDisposable,
                new weChatPayBefore(), requestPayBefore, new TypeToken<ResponseBaseBean<WechatBeforeResultBean>>() {
                }.getType(), null);
    }

    public interface TopUpItemListen {
        void getItem(List<RechargeStrategy> rechargeStrategyList);
    }

    public void initItemListen(TopUpItemListen itemListen) {
        this.itemListen = itemListen;
    }

    public interface weChatPayBeforeListen {
        void process(WechatBeforeResultBean wechatBeforeResultBean);

        void fail();
    }

    public void initListen(weChatPayBeforeListen listen) {
        this.listen = listen;
    }

}
