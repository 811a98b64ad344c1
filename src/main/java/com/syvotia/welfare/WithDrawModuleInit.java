/*
 * Loads the withdraw module config into WithDrawManager at start. On config updates it stores the
 * config again and may open an onboarding screen. After storing, an update returns early when
 * isExternal or noNeedNewUserReward is true. Otherwise it opens the invite-code screen if the app
 * channel is INVITE and the share route resolves, or else the new-user screen when getIsReceive is
 * 0, and then records analytics events.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.invite.InviteCodeActivity;
import com.syvotia.welfare.withdraw.NewUserEightActivity;
import com.syvotia.welfare.withdraw.WithDrawManager;
import com.syvotia.welfare.withdraw.data.bean.WithDrawModuleDataBean;
import com.google.gson.JsonElement;

@Keep
public class WithDrawModuleInit implements IModuleInit, ConfigManager.ConfigUpdateListener {
    public static final String TAG = "WithDrawModuleInit";
    public static final String DEFAULT_SHARE_CHANNEL = "DEFAULT_SHARE_CHANNEL";

    @Override
    public void onInit(final Context context, JsonElement configData) {
        if (configData != null) {
            // The returned bean is checked only to decide whether to log; the log line reads the
            // bean back from WithDrawManager.
            WithDrawModuleDataBean bean = WithDrawManager.setWithDrawModuleDataBean(configData);
            if (bean != null) {
                WelfareLog.logInfoWithTag( TAG, StringBuilderUtils.newBuilder("withDraw = ").append(WithDrawManager.getWithDrawModuleDataBean().toString()).toString());
            }
        }
    }

    @Override
    public void onInitSub(Context context, String subKey) {

    }

    @Override
    public int getModuleId() {
        return 5;
    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement configData) {
        if (configData != null) {
            WithDrawModuleDataBean bean = WithDrawManager.setWithDrawModuleDataBean(configData);
            // Logged on every non-null update, before any early return.
            WelfareLog.logWarnWithTag(TAG, "first login = "+ WelfareManager.isNewUser(context) + ", extra = " + new WelfarePrefs().getExchangeRate(context));
            // Returns before any screen opens or any event is recorded, including the two events
            // at the end.
            if (WelfareManager.isExternal() || WelfareManager.noNeedNewUserReward()) return;
            com.alibaba.android.arouter.launcher.ARouter routerInstance = ARouter.getInstance();
            // The Fragment is used only as a presence check for the share route.
            Fragment obj = (Fragment)routerInstance.build("/share/Share")
                    .navigation();
            // The match ignores case, so "invite" also selects the invite-code screen.
            if (AppSpec.getAppChannel().equalsIgnoreCase("INVITE") && obj != null) {
                Intent intent = new Intent(context, InviteCodeActivity.class);
                intent.putExtra("from_first", true);
                // NEW_TASK is needed because the context passed in need not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (bean != null) {
                if (WithDrawManager.getIsReceive() == 0) {
                    Intent intent = new Intent(context, NewUserEightActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Recorded only when the new-user screen is actually opened.
                    Action.WELFARE_RECEIVE_UPDATE_CONFIG_WITHDRAW_NORECEIVE.anchor(context);
                }
                WelfareLog.logWarnWithTag(TAG, "login success withDraw = "+ WithDrawManager.getWithDrawModuleDataBean().toString());
                Action.WELFARE_RECEIVE_UPDATE_CONFIG_WITHDRAW.anchor(context);
            }
            // These two events are recorded on every non-null update that passes the early return.
            Action.WELFARE_RECEIVE_UPDATE_CONFIG_NEWUSER.anchor(context);
            Action.WELFARE_RECEIVE_UPDATE_CONFIG.anchor(context);
        }
    }
}
