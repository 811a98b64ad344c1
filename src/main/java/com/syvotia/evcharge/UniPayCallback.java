/*
 * Updates the user fragment's notice bar from pay info. A bean with a new title replaces the
 * stored uniPayInfo and starts the marquee with that single title. A bean whose title is already
 * shown only replaces the stored info. A null bean, a null title or a failure hides the notice
 * view.
 */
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
    public void onUniPayInfoLoaded(ResultUniPayInfoBean bean) {
        if (bean != null){
            fragment.noticeView.setVisibility(View.VISIBLE);
            // Same title: the marquee keeps running untouched, and the view stays visible from the
            // line above.
            if (fragment.uniPayInfo != null && fragment.uniPayInfo.getTitle() != null
                    && fragment.uniPayInfo.getTitle().equals(bean.getTitle())){
                fragment.uniPayInfo = bean;
            } else {
                fragment.uniPayInfo = bean;
                if (bean.getTitle() != null){
                    fragment.noticeView.setVisibility(View.VISIBLE);
                    fragment.needCallHelpView.setVisibility(View.GONE);
                    // The marquee gets a one-element list in mode 4, and the help view is hidden
                    // while the notice shows.
                    List<String> infos = new ArrayList<>();
                    infos.add(bean.getTitle());
                    fragment.noticeMarquee.setMode(4);
                    fragment.noticeMarquee.startWithList(infos);
                } else {
                    fragment.noticeView.setVisibility(View.GONE);
                }
            }
        } else {
            fragment.noticeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUniPayInfoFailed(String op, String msg) {
        fragment.noticeView.setVisibility(View.GONE);
    }
}
