/*
 * Receives WeChat Pay results. The API client parses each incoming intent, whether it comes at
 * creation or through onNewIntent, and calls onReq or onResp. Only pay responses are handled:
 * success opens the app's payment result screen with the code, while a failure or cancel just
 * shows a toast and closes.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.ui.WechatPayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppSpec.getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayRequest", "ponPayFinish, errCode = " + req.toString());
        // Any request, whatever its content, shows a failure toast.
        Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent payResultIntent = new Intent();
            payResultIntent.setClass(WxPayEntryActivity.this, WechatPayActivity.class);
            // SINGLE_TOP reuses the result screen if it is already on top instead of stacking a
            // new one.
            payResultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            payResultIntent.putExtra("payCode", resp.errCode);
            Log.d("WXPayRequest", "\nid = " + resp.openId + "\nresp = " + resp.toString() + "\ntransaction  = " + resp.transaction + "\nresp.errStr" + resp.errStr + "\n emm = ");

            switch (resp.errCode) {
                // For errCode 0 it shows a success toast, opens the result screen with payCode 0,
                // closes this activity and suppresses the transition animation.
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(payResultIntent);
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                // -1 (error) and -2 (user cancel) close without opening the result screen; any
                // other code leaves this activity open.
                case -1:
                case -2:
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
