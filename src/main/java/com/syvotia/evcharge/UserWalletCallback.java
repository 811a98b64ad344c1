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
        int showTitle = SharedPrefsHelper.getInstance(EvchargeUserFragment.getAppContext(fragment)).getPrefs().getInt("evcharge_user_title_gone", 1);
        // evcharge_user_title_gone is 1 until the first wallet list arrives, then 0.
        // showWalletState may set it to 2. The help view is hidden only on the 1 to 0 step.
        if (1 == showTitle){
            EvchargeUserFragment.getNeedCallHelpView(fragment).setVisibility(View.GONE);
            SharedPrefsHelper.getInstance(EvchargeUserFragment.getAppContext(fragment)).putInt("evcharge_user_title_gone", 0);
        }

        // With exactly one wallet, its operation code becomes the device operator.
        if (lists.size() == 1){
            EvchargeUserFragment.setDeviceOperate(fragment, lists.get(0).getOperation_code());
        }

        // A wallet already held by UserInfoManager takes precedence over the first item of this
        // list.
        if (UserInfoManager.getInstance().getWalletList().size() > 0){
            EvchargeUserFragment.setWalletInfo(fragment, (UserWalletResultItemBean) UserInfoManager.getInstance().getWalletList().get(0));
        } else if (lists.size() > 0){
            EvchargeUserFragment.setWalletInfo(fragment, lists.get(0));
        }

        EvchargeUserFragment.setScanMode(fragment, lists.size());
        // The chosen wallet's operation code feeds both ext6 and the charge-state request below.
        ExtendParamSetter.setExt6(EvchargeUserFragment.getWalletInfo(fragment).getOperation_code());

        EvchargeUserFragment.getWalletAdapter(fragment).setData(lists);
        // With more than one wallet, the pager jumps to the first page without animation.
        if (lists.size() > 1){
            EvchargeUserFragment.getWalletPager(fragment).setCurrentItem(0, false);
        }

        EvchargeUserFragment.getChargeStateHelper(fragment).request(EvchargeUserFragment.getWalletInfo(fragment).getOperation_code());

    }

    @Override
    public void showWalletState(boolean resumeCharge) {

        // On resumeCharge the hint is shown once and the flag set to 2.
        if (resumeCharge){
            int showTitle = SharedPrefsHelper.getInstance(EvchargeUserFragment.getAppContext(fragment)).getPrefs().getInt("evcharge_user_title_gone", 1);
            if (1 == showTitle){
                EvchargeUserFragment.getNeedCallHelpView(fragment).setVisibility(View.VISIBLE);
                SharedPrefsHelper.getInstance(EvchargeUserFragment.getAppContext(fragment)).putInt("evcharge_user_title_gone", 2);
            }
            EvchargeUserFragment.showEmptyWallet(fragment);
        }

        // Re-read after the update above. A value of 2 keeps the help view visible on every call.
        int showTitle = SharedPrefsHelper.getInstance(EvchargeUserFragment.getAppContext(fragment)).getPrefs().getInt("evcharge_user_title_gone", 1);
        if (2 == showTitle){
            EvchargeUserFragment.getNeedCallHelpView(fragment).setVisibility(View.VISIBLE);
        }

        // Only warns about a missing network. The wallet state above has already been applied.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            Toast.makeText(EvchargeUserFragment.getAppContext(fragment), R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
