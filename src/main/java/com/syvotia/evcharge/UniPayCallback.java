package com.syvotia.evcharge;

import android.view.View;

import com.syvotia.evcharge.http.result.ResultUniPayInfoBean;
import com.syvotia.evcharge.presenter.UserWalletPresenter;

import java.util.ArrayList;
import java.util.List;

public class UniPayCallback implements UserWalletPresenter.UniPayListener {

    public final EvchargeUserFragment fragment;
    public UniPayCallback(EvchargeUserFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onUniPayInfo(ResultUniPayInfoBean bean) {
        if (bean != null){
            // Made visible before the title check. A new null title hides it again below.
            EvchargeUserFragment.getNoticeView(fragment).setVisibility(View.VISIBLE);
            // When the title is unchanged, the stored info is replaced, but the marquee is not
            // restarted and the help view is not touched.
            if (EvchargeUserFragment.getUniPayInfo(fragment) != null && EvchargeUserFragment.getUniPayInfo(fragment).getTitle() != null
                    && EvchargeUserFragment.getUniPayInfo(fragment).getTitle().equals(bean.getTitle())){
                EvchargeUserFragment.setUniPayInfo(fragment, bean);
            } else {
                EvchargeUserFragment.setUniPayInfo(fragment, bean);
                // A new title replaces the help view with a one-line marquee.
                if (bean.getTitle() != null){
                    EvchargeUserFragment.getNoticeView(fragment).setVisibility(View.VISIBLE);
                    EvchargeUserFragment.getNeedCallHelpView(fragment).setVisibility(View.GONE);
                    List<String> infos = new ArrayList<>();
                    infos.add(bean.getTitle());
                    EvchargeUserFragment.getNoticeMarquee(fragment).setMode(4);
                    EvchargeUserFragment.getNoticeMarquee(fragment).startWithList(infos);
                } else {
                    EvchargeUserFragment.getNoticeView(fragment).setVisibility(View.GONE);
                }
            }
        } else {
            EvchargeUserFragment.getNoticeView(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onUniPayError(String op, String msg) {
        // Errors hide the notice but keep the stored uni-pay info.
        EvchargeUserFragment.getNoticeView(fragment).setVisibility(View.GONE);
    }
}
