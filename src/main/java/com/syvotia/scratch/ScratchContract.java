/*
 * View contract that receives banner users, the welfare list and plain text messages, on top of
 * the presenter view for WelfareView.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;

import java.util.List;

public interface ScratchContract extends PresenterView<WelfareView> {
    void loadBannerData(List<User> users);
    void showWelfares(List<Welfare> welfares);
    void showMessage(String msg);
}
