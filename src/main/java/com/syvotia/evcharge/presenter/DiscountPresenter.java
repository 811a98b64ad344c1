/*
 * Drives the discount screens by sending four token-bearing requests through HttpDataFetcher and
 * routing each result to a view field. Each load or buy method builds a request bean and hands a
 * fresh private callback and a Gson type token to requestWithTypes. When the reply arrives, the
 * callback reads the matching public view field and casts it to a concrete UI class. It then
 * writes lists, selections and visibility straight onto the DiscountChargeActivity. The two list
 * callbacks share that activity's package and user tabs, and each changes visibility only while
 * its own tab is current. A view field left null makes its callback skip the update.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestDiscountBuyBean;
import com.syvotia.evcharge.http.request.RequestDiscountBuyResultBean;
import com.syvotia.evcharge.http.request.RequestDiscountChargeBean;
import com.syvotia.evcharge.http.request.RequestUserDiscountBean;
import com.syvotia.evcharge.http.result.ResultDiscountBuyBean;
import com.syvotia.evcharge.http.result.ResultDiscountBuyResultBean;
import com.syvotia.evcharge.http.result.ResultDiscountChargeBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.DiscountBuyCallback;
import com.syvotia.evcharge.ui.DiscountChargeActivity;
import com.syvotia.evcharge.ui.DiscountChargePayListener;
import com.syvotia.evcharge.ui.DiscountChargeErrorCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class DiscountPresenter {

    /**
     * Tag for the Log.d calls in every onFail below.
     */
    public String logTag = "DiscountChargePresent";
    public Context context;
    /**
     * Passed unchanged to each requestWithTypes call; nothing in this class assigns it, so the
     * owner must.
     */
    public CompositeDisposable disposables;
    // Views
    public DiscountChargeView chargeView;
    /**
     * Each view field is typed as an empty marker interface, but its callback casts it to a
     * concrete UI class: userDiscountView to DiscountChargeErrorCallback, buyView to
     * DiscountChargePayListener, buyResultView to DiscountBuyCallback. Any other implementation
     * throws ClassCastException when a result arrives.
     */
    public UserDiscountView userDiscountView;
    public BuyView buyView;
    public BuyResultView buyResultView;

    public DiscountPresenter(Context context) {
        this.context = context;
    }

    /**
     * Requests the discount packages for the current token; DiscountChargeListType supplies the
     * generic list type given to requestWithTypes, and the list reaches DiscountChargeCallback.
     */
    public void loadDiscountCharge() {
        RequestDiscountChargeBean requestDiscountBean = new RequestDiscountChargeBean();
        requestDiscountBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,new DiscountChargeCallback(),requestDiscountBean,new DiscountChargeListType(this).getType(),null,context);
    }

    /**
     * Same pattern for the user's own discounts, whose list goes to UserDiscountCallback.
     */
    public void loadUserDiscount() {
        RequestUserDiscountBean request = new RequestUserDiscountBean();
        request.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,new UserDiscountCallback(),request,new UserDiscountListType(this).getType(),null,context);
    }

    /**
     * Buys package id. The wallet code saved under evcharge_user_choose_wallt_code is attached
     * only when it is non-empty, so with none stored the request leaves operation_code unset.
     */
    public void buyDiscount(int id) {
        RequestDiscountBuyBean request = new RequestDiscountBuyBean();
        request.setToken(UserInfoManager.getInstance().getToken());
        request.setId(id);
        if(!"".equals( SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""))){
            request.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""));
        }
        HttpDataFetcher.getInstance().requestWithTypes(disposables,new BuyCallback(),request,new DiscountBuyTypeToken(this).getType(),null,context);
    }

    /**
     * Asks for the outcome of order orderNo for package id, with the same optional wallet-code
     * rule as buyDiscount; the answer goes to BuyResultCallback.
     */
    public void buyDiscountResult(int id, String orderNo) {
        RequestDiscountBuyResultBean request = new RequestDiscountBuyResultBean();
        request.setToken(UserInfoManager.getInstance().getToken());
        request.setId(id);
        request.setOrder_no(orderNo);
        if(!"".equals( SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""))){
            request.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""));
        }
        HttpDataFetcher.getInstance().requestWithTypes(disposables,new BuyResultCallback(),request,new DiscountBuyResultTypeToken(this).getType(),null,context);
    }

    /**
     * Fills the charge-discount list on the activity behind chargeView. chargeView must be a
     * DiscountChargeCallback.
     */
    private class DiscountChargeCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            // A null list changes nothing on screen, whichever tab is current.
            List list = (List) data;
            if (list != null) {
                if (chargeView != null) {
                    com.syvotia.evcharge.ui.DiscountChargeCallback callback = (com.syvotia.evcharge.ui.DiscountChargeCallback) chargeView;
                    // The list is stored on the activity first, so every later step reads it back
                    // through getPackageDataList.
                    DiscountChargeActivity.setPackageDataList(callback.activity, list);
                    if (DiscountChargeActivity.getPackageDataList(callback.activity).size() > 0) {
                        // The remark shown is that of item 0, the same item that is selected
                        // below.
                        DiscountChargeActivity.getRemarkText(callback.activity)
                                .setText(((ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(callback.activity).get(0)).getRemark());
                        // Only the first item starts out selected
                        for (int i = 0; i < DiscountChargeActivity.getPackageDataList(callback.activity).size(); i++) {
                            if (i == 0) {
                                ((ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(callback.activity).get(i)).setSelected(true);
                            } else {
                                ((ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(callback.activity).get(i)).setSelected(false);
                            }
                        }
                        DiscountChargeActivity activity = callback.activity;
                        // Example: for three packages, item 0 is flagged selected and becomes the
                        // selected package, items 1 and 2 are flagged false, and the adapter
                        // receives all three.
                        DiscountChargeActivity.setSelectedPackage(activity, (ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(activity).get(0));
                        DiscountChargeActivity.getPackageAdapter(callback.activity).setItems(DiscountChargeActivity.getPackageDataList(callback.activity));
                        // Visibility is switched only when the package tab is current, so data
                        // arriving while the user tab is shown leaves that tab visible.
                        if (DiscountChargeActivity.getIsPackageTab(callback.activity)) {
                            DiscountChargeActivity.getPackageView(callback.activity).setVisibility(View.VISIBLE);
                            DiscountChargeActivity.getUserView(callback.activity).setVisibility(View.GONE);
                            DiscountChargeActivity.getNullLayout(callback.activity).setVisibility(View.GONE);
                        }
                    } else if (DiscountChargeActivity.getIsPackageTab(callback.activity)) {
                        // An empty package list on the package tab shows the null layout and hides
                        // both lists.
                        DiscountChargeActivity.getPackageView(callback.activity).setVisibility(View.GONE);
                        DiscountChargeActivity.getUserView(callback.activity).setVisibility(View.GONE);
                        DiscountChargeActivity.getNullLayout(callback.activity).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getDiscountChargeFail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            // Errors reach onNetError only when chargeView is set, and the cast requires it to be
            // a ui DiscountChargeCallback.
            if (chargeView != null) {
                ((com.syvotia.evcharge.ui.DiscountChargeCallback) chargeView).onNetError(code, msg);
            }
        }
    }

    private class UserDiscountCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            List list = (List) data;
            // The null check comes before the cast, so a missing view drops the result without
            // error.
            if (userDiscountView  == null){
                return;
            }
            DiscountChargeErrorCallback listener = (DiscountChargeErrorCallback) userDiscountView;
            if (list != null) {
                // Unlike the package list, no item is preselected here; the list is stored and
                // handed to the user adapter as is.
                DiscountChargeActivity.setUserDataList(listener.activity, list);
                if (DiscountChargeActivity.getUserDataList(listener.activity).size() > 0) {
                    DiscountChargeActivity.getUserAdapter(listener.activity).setItems(DiscountChargeActivity.getUserDataList(listener.activity));
                    // Visibility changes only while the user tab is current, mirroring the package
                    // branch.
                    if (!DiscountChargeActivity.getIsPackageTab(listener.activity)) {
                        DiscountChargeActivity.getUserView(listener.activity).setVisibility(View.VISIBLE);
                        DiscountChargeActivity.getPackageView(listener.activity).setVisibility(View.GONE);
                        DiscountChargeActivity.getNullLayout(listener.activity).setVisibility(View.GONE);
                    }
                } else if (!DiscountChargeActivity.getIsPackageTab(listener.activity)) {
                    // For an empty list the empty view is shown, the same as for a null list below.
                    DiscountChargeActivity.getUserView(listener.activity).setVisibility(View.GONE);
                    DiscountChargeActivity.getPackageView(listener.activity).setVisibility(View.GONE);
                    DiscountChargeActivity.getNullLayout(listener.activity).setVisibility(View.VISIBLE);
                }
            } else if (!DiscountChargeActivity.getIsPackageTab(listener.activity)) {
                DiscountChargeActivity.getUserView(listener.activity).setVisibility(View.GONE);
                DiscountChargeActivity.getNullLayout(listener.activity).setVisibility(View.VISIBLE);
                DiscountChargeActivity.getPackageView(listener.activity).setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getUserDiscountFail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            // Code and message are passed on through onChargeResult; no code, not even -1000, is
            // filtered out here.
            if (userDiscountView != null) {
                ((DiscountChargeErrorCallback) userDiscountView).onChargeResult(code, msg);
            }
        }
    }

    /**
     * Passes the purchase response to buyView, which must be a DiscountChargePayListener.
     */
    private class BuyCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            // The data is cast before the null check, so it must be a ResultDiscountBuyBean even
            // when buyView is unset.
            ResultDiscountBuyBean bean = (ResultDiscountBuyBean) data;
            if (buyView != null) {
                ((DiscountChargePayListener) buyView).onDiscountBought(bean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "discountBuyFail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            if (buyView != null) {
                ((DiscountChargePayListener) buyView).onDiscountBuyFailed(code, msg);
            }
        }
    }

    /**
     * Passes the purchase result to buyResultView, which must be a DiscountBuyCallback.
     */
    private class BuyResultCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            ResultDiscountBuyResultBean bean = (ResultDiscountBuyResultBean) data;
            if (buyResultView != null) {
                ((DiscountBuyCallback) buyResultView).onDiscountBought(bean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "getbuyResultFail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            if (buyResultView != null) {
                ((DiscountBuyCallback) buyResultView).onDiscountBuyError(code, msg);
            }
        }
    }

    /**
     * The four view interfaces declare no methods; they only type the view fields, and the
     * callbacks reach real behaviour by casting to UI classes.
     */
    public interface BuyResultView {
    }

    public interface BuyView {
    }

    public interface UserDiscountView {
    }

    public interface DiscountChargeView {
    }
}
