/*
 * Sends a scanned coupon code to the server in two ways. getSaleCard looks up the coupon's status,
 * and receiveSaleCard posts the code to be received. Both send the stored token and the coupon
 * code through HttpDataFetcher, and both parse into ResultReceiverSaleCardBean, each with its own
 * type token. The results are written straight into ScanSaleCardActivity through its static
 * accessors. A successful receive leaves the screen in the same state as a lookup that returns
 * status 4: bottom text 2 and the mall flag set. The lookup reports through listener and the
 * receive through view, so the caller sets each before the matching response arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestReceiverSaleCardBean;
import com.syvotia.evcharge.http.request.RequestgetSaleCardBean;
import com.syvotia.evcharge.http.result.ResultReceiverSaleCardBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ScanSaleCardActivity;
import com.syvotia.evcharge.ui.ScanSaleCardCallback;
import com.syvotia.evcharge.ui.ScanSaleCardListener;

import io.reactivex.disposables.CompositeDisposable;

public class ScanSaleCardPresenter {
    public String logTag = "ScanSaleCardPresent";

    public Context context;

    public CompositeDisposable disposables;

    /**
     * The caller sets this, and both outcomes of receiveSaleCard use it.
     */
    public ScanSaleCardView view;

    /**
     * The caller sets this, and only a successful getSaleCard uses it.
     */
    public SaleCardListener listener;

    public ScanSaleCardPresenter(Context context) {
        this.context = context;
    }

    public interface ScanSaleCardView { }

    public void receiveSaleCard(String coupon_code) {
        RequestReceiverSaleCardBean bean = new RequestReceiverSaleCardBean();
        String token = UserInfoManager.getInstance().getToken();
        bean.setToken(token);
        bean.setCoupon_code(coupon_code);

        // The callback is new for each call and reads view from the presenter when the response
        // arrives.
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                                                       new ReceiveCallback(), bean,
                                                       new ReceiverSaleCardResponseType(this).getType(),
                                                       null, context);
    }

    private class ReceiveCallback implements HttpCallback {
        @Override
        public void onSuccess(Object successInfo) {
            ResultReceiverSaleCardBean bean = (ResultReceiverSaleCardBean) successInfo;
            // view must be a ScanSaleCardListener. Its activity holds every widget updated below.
            ScanSaleCardListener callback = (ScanSaleCardListener) view;
            // The result is stored on the activity before updateSaleInfo, which takes only the
            // activity as input.
            ScanSaleCardActivity.setSaleCardResult(callback.activity, bean);
            ScanSaleCardActivity.updateSaleInfo(callback.activity);
            // The bottom button switches to the second text, and the mall flag is set to true.
            ScanSaleCardActivity.getBottomButtonText(callback.activity).setText(
                    callback.activity.getResources().getString(R.string.evcharge_sale_bottom_text2));
            ScanSaleCardActivity.setMallOpened(callback.activity, true);
            // The promote layout is hidden on success and shown again on failure.
            ScanSaleCardActivity.getPromoteLayout(callback.activity).setVisibility(View.GONE);
        }

        @Override
        public void onFail(String code, String msg) {
            ScanSaleCardListener callback = (ScanSaleCardListener) view;
            // The failure message from the server is shown as it is in the promote error text, and
            // the loading view is hidden.
            ScanSaleCardActivity.getPromoteLayout(callback.activity).setVisibility(View.VISIBLE);
            ScanSaleCardActivity.getPromoteErrorText(callback.activity).setText(msg);
            ScanSaleCardActivity.getPromoteErrorText(callback.activity).setVisibility(View.VISIBLE);
            ScanSaleCardActivity.getLoadingView(callback.activity).setVisibility(View.GONE);
            // The button is disabled on every failure before the delayed message is queued.
            ScanSaleCardActivity.setButtonEnabled(callback.activity, false);
            // Delayed message handled by the activity's handler
            Message message = new Message();
            // The activity's handler gets message 333 after 1000 ms, and this happens for every
            // failure code, because the "-1000" check and its return come after it.
            message.what = 333;
            ScanSaleCardActivity.getHandler(callback.activity).sendMessageDelayed(message, 1000L);
            // A "-1000" failure adds the network toast and skips the debug log. Every other code
            // is only logged.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT)
                     .show();
                return;
            }
            Log.d(logTag, "code = " + code + "msg = " + msg);
        }
    }

    public interface SaleCardListener {

    }

    /**
     * 查询优惠券状态
     *
     * @param coupon_code 优惠券 code
     */
    public void getSaleCard(String coupon_code) {
        RequestgetSaleCardBean requestgetSaleCardBean = new RequestgetSaleCardBean();
        String token = UserInfoManager.getInstance().getToken();
        requestgetSaleCardBean.setToken(token);
        requestgetSaleCardBean.setCoupon_code(coupon_code);
        // The lookup uses ReceiverSaleCardResponseTypeAlt, yet its payload is cast to the same
        // ResultReceiverSaleCardBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                                                       new GetCallback(), requestgetSaleCardBean,
                                                       new ReceiverSaleCardResponseTypeAlt(this).getType(),
                                                       null, context);
    }

    private class GetCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            Log.d(logTag, "1success");
            ResultReceiverSaleCardBean bean = (ResultReceiverSaleCardBean) successData;
            // This callback reads listener, not view. It must be a ScanSaleCardCallback.
            ScanSaleCardCallback cardListener = (ScanSaleCardCallback) listener;
            ScanSaleCardActivity.setSaleCardResult(cardListener.activity, bean);
            // The coupon code stored on the activity comes from the response, not from the
            // coupon_code argument.
            ScanSaleCardActivity.setCode(cardListener.activity, bean.getCouponCode());
            ScanSaleCardActivity.updateSaleInfo(cardListener.activity);
            // Status 1 keeps bottom text 1 and sets loading, and the mall flag is left as it was.
            if (ScanSaleCardActivity.getSaleCardResult(cardListener.activity).getStatus() == 1) {
                ScanSaleCardActivity.setLoading(cardListener.activity, true);
                ScanSaleCardActivity.getBottomButtonText(cardListener.activity).setText(
                        cardListener.activity.getResources().getString(R.string.evcharge_sale_bottom_text1));
            } else if (ScanSaleCardActivity.getSaleCardResult(cardListener.activity).getStatus() == 4) {
                // Status 4 sets text 2 and the mall flag, like a successful receive, and also sets
                // loading.
                ScanSaleCardActivity.getBottomButtonText(cardListener.activity).setText(
                        cardListener.activity.getResources().getString(R.string.evcharge_sale_bottom_text2));
                ScanSaleCardActivity.setMallOpened(cardListener.activity, true);
                ScanSaleCardActivity.setLoading(cardListener.activity, true);
            } else {
                // Any other status, for example 0 or 2, sets text 1 and clears the mall flag, and
                // loading is not touched.
                ScanSaleCardActivity.getBottomButtonText(cardListener.activity).setText(
                        cardListener.activity.getResources().getString(R.string.evcharge_sale_bottom_text1));
                ScanSaleCardActivity.setMallOpened(cardListener.activity, false);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // A failed lookup never changes the activity's widgets. It only shows the toast or
            // writes a log line.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT)
                     .show();

            } else {
                Log.d(logTag, "code = " + code + "msg = " + msg);

            }
        }
    }
}
