package com.syvotia.scratch;

import com.syvotia.scratch.bean.Gift;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;

import java.util.List;

/**
 * 刮刮乐 view
 */
public interface ScratchCardView extends PresenterView<ScratchPresenter> {
    /**
     * 更新礼物数量
     */
    void onGiftLoaded(List<Gift> gifts);

    /**
     * 加载数据失败
     */
    void onLoadedFailed(String errorMsg);

    /**
     * 播放金币动画
     */
    void onCoinAddedAnim(int weflarePos);

    /**
     * 加载横幅用户数据
     */
    void loadBannerData(List<User> users);

    /**
     * login fail
     */
    void loginFail();

    /**
     * 退出拦截弹窗
     */
    void backStack();

    /**
     * 更新福利信息
     */
    void updateWelfareInfo(Welfare welfare, int index);

    /**
     * 账号可用
     */
    void loginSuccess();
}
