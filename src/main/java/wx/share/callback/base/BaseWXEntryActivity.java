package wx.share.callback.base;

import android.app.Activity;
import android.content.Intent;

import com.os.uac.activity.WxLoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Base of the WeChat entry screen. An auth answer is handed to WxLoginActivity, which exchanges
 * the code and tells the pending login listeners: extra "loginResult" is 200 when the user
 * agreed, with the code in "authCode"; any other value fails the login.
 */
public class BaseWXEntryActivity extends Activity {

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent intent = new Intent(this, WxLoginActivity.class);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("loginResult", 200);
                intent.putExtra("authCode", ((SendAuth.Resp) resp).code);
            } else {
                intent.putExtra("loginResult", resp.errCode);
            }
            startActivity(intent);
        }
    }
}
