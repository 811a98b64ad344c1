/*
 * Receives WeChat pay results and sends the user to a screen chosen by the static
 * Constants.defaultPayType. Shop payments go to CommonWebviewActivity with the raw error code.
 * Wallet and EIC recharges go to TopUpActivity on cancel or error, and to WechatPayActivity on
 * success. Prepay success goes to ChargeActivity. onNewIntent passes a reused instance's new
 * intent to the SDK as well.
 */
package com.renledor.evc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.ui.WechatPayActivity;
import com.syvotia.evcharge.utils.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private  IWXAPI wxApi;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, AppSpec.getWxAppId());
    	wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent now being handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// onReq handles requests from WeChat, not pay results. It only logs and shows a failure
		// toast.
		Log.d("WXPayRequest", "ponPayFinish, errCode = " + req.toString());
		Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored here and do not finish the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.d("WXPayRequest", "\nid = " + resp.openId + "\nresp = "
					+ resp.toString() + "\ntransaction  = "
					+resp.transaction+ "\nresp.errStr" + resp.errStr+ "\n emm = ");
			Intent intent = new Intent();
			if(Constants.defaultPayType == Constants.PayType.SHOP_PAY) {
				intent.setClass(this, CommonWebviewActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing web view instance, closing
				// activities above it. The intent is delivered to that instance's onNewIntent
				// instead of recreating it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("payCode",resp.errCode);
				startActivity(intent);
				finish();
				// Zero enter and exit animations make the hand-off look like a single screen.
				overridePendingTransition(0, 0);
			}else {
				// A cancel and an error are handled alike. Recharge flows return to TopUpActivity with
				// payFail set, then a failure toast.
				switch (resp.errCode) {
					// Example: a recharge the user cancels restarts TopUpActivity with payFail
					// true, then toasts and finishes. A prepay cancel only toasts and finishes.
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						// 用户取消
						if (Constants.defaultPayType == Constants.PayType.WALLET_RECHARGE || Constants.defaultPayType == Constants.PayType.EIC_RECHARGE) {
							intent.setClass(WXPayEntryActivity.this, TopUpActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("payFail", true);
							startActivity(intent);
						}
						Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case BaseResp.ErrCode.ERR_COMM:
						if (Constants.defaultPayType == Constants.PayType.WALLET_RECHARGE || Constants.defaultPayType == Constants.PayType.EIC_RECHARGE) {
							intent.setClass(WXPayEntryActivity.this, TopUpActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("payFail", true);
							startActivity(intent);
						}
						Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case BaseResp.ErrCode.ERR_OK:
						if (Constants.defaultPayType == Constants.PayType.WALLET_RECHARGE || Constants.defaultPayType == Constants.PayType.EIC_RECHARGE) {
							intent.setClass(WXPayEntryActivity.this, WechatPayActivity.class);
							// With SINGLE_TOP alone, WechatPayActivity is reused only if it is
							// already on top. Otherwise a new instance starts.
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("payCode",resp.errCode);

						} else if(Constants.defaultPayType == Constants.PayType.PRE_PAY) {
							intent.setClass(WXPayEntryActivity.this, ChargeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							// ChargeActivity receives a string result, unlike the integer payCode
							// sent to the other screens.
							intent.putExtra("payResult","success");
						}
						startActivity(intent);
						finish();
						overridePendingTransition(0,0);
						break;
				}
			}
		}
	}

}
