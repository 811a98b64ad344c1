package com.syvotia.evcharge;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.UserWalletPresenter;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.fighter.loader.ExtendParamSetter;

import java.util.List;

/**
 * Applies wallet results to the user fragment and drives a help-view flag kept in prefs under
 * evcharge_user_title_gone. The flag starts at 1. showWalletList turns 1 into 0 and hides the help
 * view, while showWalletState with resumeCharge turns 1 into 2 and shows it. Any later value of 2
 * keeps the view shown. Whichever call sees the flag at 1 first decides it, and after that neither
 * method writes it again.
 */
public class UserWalletCallback implements UserWalletPresenter.WalletView {


    public final EvchargeUserFragment fragment;

    public UserWalletCallback(EvchargeUserFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void showWalletList(List<UserWalletResultItemBean> lists) {
        /**
         * 第一次请求签约渠道成功后，隐藏标题栏第一行
         */
        int showTitle = SharedPrefsHelper.getInstance(fragment.appContext).getPrefs().getInt("evcharge_user_title_gone", 1);
        if (1 == showTitle){
            fragment.needCallHelpView.setVisibility(View.GONE);
            SharedPrefsHelper.getInstance(fragment.appContext).putInt("evcharge_user_title_gone", 0);
        }

        // deviceOperate is set only when there is exactly one wallet; otherwise it keeps its
        // earlier value.
        if (lists.size() == 1){
            fragment.deviceOperate = lists.get(0).getOperation_code();
        }

        // A wallet list already held by UserInfoManager takes priority over the freshly loaded one
        // when setting walletInfo.
        if (UserInfoManager.getInstance().getWalletList().size() > 0){
            fragment.walletInfo = UserInfoManager.getInstance().getWalletList().get(0);
        } else if (lists.size() > 0){
            fragment.walletInfo = lists.get(0);
        }

        fragment.scanMode = lists.size();
        ExtendParamSetter.setExt6(fragment.walletInfo.getOperation_code());

        fragment.walletAdapter.setItems(lists);
        // With several wallets, the pager jumps back to the first page without animation.
        if (lists.size() > 1){
            fragment.walletPager.setCurrentItem(0, false);
        }

        fragment.chargeStateHelper.queryUniPayInfo(fragment.walletInfo.getOperation_code());

    }

    @Override
    public void showWalletState(boolean resumeCharge) {

        if (resumeCharge){
            int showTitle = SharedPrefsHelper.getInstance(fragment.appContext).getPrefs().getInt("evcharge_user_title_gone", 1);
            if (1 == showTitle){
                fragment.needCallHelpView.setVisibility(View.VISIBLE);
                SharedPrefsHelper.getInstance(fragment.appContext).putInt("evcharge_user_title_gone", 2);
            }
            fragment.setEmptyWalletData();
        }

        // Read again because the block above may have just written 2.
        int showTitle = SharedPrefsHelper.getInstance(fragment.appContext).getPrefs().getInt("evcharge_user_title_gone", 1);
        if (2 == showTitle){
            fragment.needCallHelpView.setVisibility(View.VISIBLE);
        }

        // The network check uses EasyHttp's context, while the toast uses the fragment's app
        // context.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            Toast.makeText(fragment.appContext, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
