/*
 * Keeps the logged-in user's session and profile in one process-wide object: token, profile
 * fields, wallet list, feature flags and listeners. Several int fields start at -2 to mean not
 * set, and updateProfile treats -2 and null arguments as "keep the current value". The
 * session-validity and BX tab setters notify their listeners only when the value changes, while
 * setLoggedIn notifies its single listener, if set, on every call. Wallet order is synced with
 * shared preferences: the saved wallet code moves its wallet to the front, and the front wallet's
 * short name is saved back. reset clears the login part of this state.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;
import android.util.Log;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.bean.WiteOperatorBean;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息管理类
 * <p>
 * 该类用于管理用户的登录信息、token 和用户属性，主要用于用户登录后
 * 保存登录信息、token 和用户属性提供给全局访问。
 */
public class UserInfoManager {
    public String nickName = null;// 昵称
    public String avatarUrl = null;// 头像地址
    public String cityId = null;
    /**
     * Like userId, age and sex below, -2 means not set, and updateProfile ignores a -2 argument
     * rather than storing it.
     */
    public int cardType = -2;
    public int userId = -2;// 用户id
    public int age = -2;// 用户年龄
    public int sex = -2;// 用户性别
    public String unionId = null;
    public int loginType = 0;// 登录方式
    public List<WiteOperatorBean> operators;
    /**
     * Ordered with the chosen wallet first by updateWalletList; set to null by reset.
     */
    public List<UserWalletResultItemBean> walletList;
    public String payOrderNo;
    public boolean locationEnabled = false;

    public static final String TAG = "UserInfoManager";
    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a reference
     * before construction is visible to it.
     */
    public static volatile UserInfoManager instance;
    /**
     * Guards only creation in getInstance; no other method takes this lock, so field reads and
     * writes are unsynchronized.
     */
    public static Object LOCK = new Object();

    public boolean hasCoupon = false;
    public boolean bxTabVisible = false; // BX 的 Tab 是否可见
    public String inviteText = "";
    public long lastUpdateTime;
    public int couponCount;
    public int pointBalance = 0;
    public String deviceId;
    public Boolean vipFlag;
    public String realName;
    public Boolean redEnvelopeFlag;
    public boolean walletEnabled = false;
    public boolean bxTabShown = false;
    public boolean loggedIn;
    public Boolean autoLogin;
    /**
     * Created lazily by addBxTabListener and null until then; the notify and remove paths check
     * for null.
     */
    public List<OnBxTabVisibilityListener> bxTabListeners;
    public List<OnSessionValidListener> stateListeners;
    public OnWelfareTabListener welfareTabListener;
    public OnLoginStateListener loginStateListener;
    /**
     * Stored as a plain Object and never called by any method here.
     */
    public Object walletListener;
    /**
     * Becomes true at the first setLoggedIn call and is not cleared by reset.
     */
    public boolean stateReady = false;
    public String shareUrl;
    public boolean sessionValid;
    public boolean messageEnabled = false;
    public String token;
    public boolean needRealName = false;
    public boolean chargeAlert = false;
    /**
     * -1 until setWalletCount runs.
     */
    public int walletCount = -1;
    /**
     * Set true by updateProfile and false by reset.
     */
    public boolean infoLoaded;//用户信息重新获取过
    public String orderNo = null;
    public String accountType;
    public String openId;
    public boolean pendingRefresh = false;
    public String inviteCode;
    public String areaCode;
    public String channelId;
    public UserInfoBean userInfo;
    public String mobile;
    public String sessionKey;

    public String getOrderNo() {
        return orderNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return sex;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRealName() {
        return realName;
    }

    public List<WiteOperatorBean> getOperators() {
        return operators;
    }

    public boolean isStateReady() {
        return stateReady;
    }

    /**
     * A null token overrides infoLoaded, so after reset or before any setToken this returns false.
     */
    public boolean isInfoLoaded() {
        if(token==null){
            return false;
        }
        return infoLoaded;
    }

    public boolean isBxTabVisible() {
        return bxTabVisible;
    }

    public boolean isMessageEnabled() {
        return messageEnabled;
    }

    public boolean isNeedRealName() {
        return needRealName;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public boolean isChargeAlert() {
        return chargeAlert;
    }

    public boolean isWalletEnabled() {
        return walletEnabled;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isBxTabShown() {
        return bxTabShown;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getAge() {
        return age;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Boolean getVipFlag() {
        return vipFlag;
    }

    public Boolean getRedEnvelopeFlag() {
        return redEnvelopeFlag;
    }

    public Boolean getAutoLogin() {
        return autoLogin;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getWalletCount() {
        return walletCount;
    }

    public String getCityId() {
        return cityId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCardType() {
        return cardType;
    }

    public String getInviteText() {
        return inviteText;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<UserWalletResultItemBean> getWalletList() {
        return walletList;
    }

    public int getSex() {
        return sex;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getPointBalance() {
        return pointBalance;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前登录的token
     */
    public String getToken() {
        return token;
    }
    
    /**
     * 设置token
     */
    public void setToken(String token) {
        // A null token is logged and ignored, so the old token stays; only reset sets it back to
        // null.
        if (token == null) {
            Log.e(TAG, "token = null");
            return;
        }
        this.token = token;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置BX-Tab是否可见，状态改变时通知监听器。
     *
     * @param bxTabVisible
     */
    public void setBxTabVisible(boolean bxTabVisible) {
        // Calling with the current value does nothing, so tab updates and listener calls happen
        // only on a real change.
        if (bxTabVisible == this.bxTabVisible) {
            return;
        }
        this.bxTabVisible = bxTabVisible;
        // Tabs are updated before listeners are told, so a listener sees the navigation already
        // changed.
        updateBxTabVisibility(bxTabVisible);
        if (bxTabListeners != null) {
            // Listeners must not add or remove listeners from inside this callback, since the loop
            // walks the live list.
            for (OnBxTabVisibilityListener listener : bxTabListeners) {
                listener.onBxTabVisibilityChanged(bxTabVisible);
            }
        }
    }

    private void updateBxTabVisibility(boolean visible) {
        Log.d(TAG, "updateBXTabVisibility:" + visible);
        // Shows or hides the welfare and game tabs together through one builder applied once.
        ModuleNavigation.TabVisibilityBuilder builder = new ModuleNavigation.TabVisibilityBuilder();
        if (visible) {
            builder.showTab("/welfare/welfare")
                    .showTab("/game/game")
                    .apply();
            // Records that the tab was shown at least once; hiding does not clear it, and neither
            // does reset.
            bxTabShown = true;
            // Copied to a local first so that a clear between the check and the call cannot lead
            // to a call on null.
            OnWelfareTabListener listener = welfareTabListener;
            if (listener != null) {
                listener.onWelfareTabShown();
            }
        } else {
            builder.hideTab("/welfare/welfare")
                    .hideTab("/game/game")
                    .apply();

        }
    }

    public void setNeedRealName(boolean needRealName) {
        this.needRealName = needRealName;
    }

    public void setSessionValid(boolean sessionValid) {
        // Follows the same change-only rule as setBxTabVisible, so stateListeners hear only real
        // transitions.
        if (sessionValid == this.sessionValid) {
            return;
        }
        this.sessionValid = sessionValid;
        if (stateListeners != null) {
            for (OnSessionValidListener listener : stateListeners) {
                listener.onSessionValidChanged(sessionValid);
            }
        }
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void setWalletEnabled(boolean walletEnabled) {
        this.walletEnabled = walletEnabled;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    public void setRedEnvelopeFlag(Boolean redEnvelopeFlag) {
        this.redEnvelopeFlag = redEnvelopeFlag;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setMessageEnabled(boolean messageEnabled) {
        this.messageEnabled = messageEnabled;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setVipFlag(Boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setPointBalance(int pointBalance) {
        this.pointBalance = pointBalance;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setChargeAlert(boolean chargeAlert) {
        this.chargeAlert = chargeAlert;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOperators(List<WiteOperatorBean> operators) {
        this.operators = operators;
    }

    public void setLoginStateListener(OnLoginStateListener listener) {
        loginStateListener = listener;
    }

    /**
     * 获取当前登录用户 Token 拼装生成的可访问的特定优惠券页面 url 链接。
     */
    public String buildCouponUrl(String serverUrl) {
        // The token is appended as is; while it is null, string concatenation writes the text
        // null. Example: serverUrl "s" with token "t" gives "s?type=coupon&token=t".
        return serverUrl + "?type=coupon&token=" + getToken();
    }

    /**
     * 获取当前登录用户 Token 拼装生成的用户中心页面 url 链接。
     */

    public String buildUserUrl(String serverUrl) {
        // The openId query parameter takes its value from getCityId().
        return serverUrl + "?token=" + getToken() + "&openId=" + getCityId();

    }

    /**
     * 构建个人信息编辑页面的URL。
     *
     * @see #buildUserUrl(String)
     */
    public String buildProfileUrl(String serverUrl) {
        // Sends userId as openid; unset ints go out as -2 and unset strings as the text null.
        return serverUrl + "?openid=" + getUserId() + "&mobile=" + getMobile() +
                "&showFile=0&age=" + getAge() + "&sex=" + getSex() + "&nickName=" + getNickName() +
                "&avatarUrl=" + getAvatarUrl();
    }

    /**
     * 更新钱包个数
     *
     */

    public void setWalletCount(int walletCount) {
        this.walletCount = walletCount;
    }

    /**
     * 用户登录后更新用户信息，参数为 null 或 -2 时保留原值。
     */
    public void updateProfile(String cityId, int cardType, int userId,
                              String avatarUrl, String nickName, int age,
                              int sex, String unionId, String mobile) {
        // Marked loaded first, so any call counts as a refresh, even when every argument means
        // keep. Example: updateProfile(null, -2, 7, null, null, -2, 1, null, null) changes only
        // userId to 7 and sex to 1.
        infoLoaded = true;
        if (cityId != null) {
            this.cityId = cityId;
        }
        if (cardType != -2) {
            this.cardType = cardType;
        }
        if (userId != -2) {
            this.userId = userId;
        }
        if (avatarUrl != null) {
            this.avatarUrl = avatarUrl;
        }
        if (nickName != null) {
            this.nickName = nickName;
        }
        if (age != -2) {
            this.age = age;
        }
        if (sex != -2) {
            this.sex = sex;
        }
        if (unionId != null) {
            this.unionId = unionId;
        }
        if (mobile != null) {
            this.mobile = mobile;
        }
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    /**
     * 清除用户特定的钱包使用信息
     **/
    public void clearWalletPrefs(Context context) {

        // These key names must match the ones updateWalletList reads and writes; the third key is
        // removed here but not read in this class.
        SharedPrefsHelper.getInstance(context).remove("evcharge_user_choose_wallt_code");
        SharedPrefsHelper.getInstance(context).remove("evcharge_user_choose_wallt_short");
        SharedPrefsHelper.getInstance(context).remove("evcharge_wallet_choose_state");
    }

    /**
     * Sets who is told of wallet changes; MyWalletActivity passes null when it closes.
     */
    public void setWalletListener(Object listener, Context context) {
        // The context argument is not used.
        walletListener = listener;
    }

    /**
     * 更新钱包列表，用户选过的钱包排在最前面
     *
     * @param _walletList
     */
    public void updateWalletList(List<UserWalletResultItemBean> _walletList, Context context) {


        // A null argument keeps the previous list, so the call only reapplies the ordering and the
        // saved short name.
        if (_walletList != null) {
            walletList = _walletList;
        }
        if (walletList != null) {

            // When no code is saved, the read returns its empty default and reordering is skipped.
            String operation_code = SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", "");
            if (!"".equals(operation_code)) {

                List<UserWalletResultItemBean> walletList_new = new ArrayList<>();
                // Builds the new order around the matching item. For [A, B, C] with B's code
                // saved, i=1 adds B, then the inner loop adds A and C, giving [B, A, C]. With no
                // match the new list stays empty and the old order is kept.
                for (int i = 0; i < walletList.size(); i++) {
                    UserWalletResultItemBean item = walletList.get(i);
                    if (operation_code.equals(item.getOperation_code())) {
                        walletList_new.add(item);
                        for (int j = 0; j < walletList.size(); j++) {
                            if (j != i) {
                                walletList_new.add(walletList.get(j));
                            }
                        }
                    }
                }
                if (walletList_new.size() > 0) {
                    walletList = walletList_new;
                }
            }
            if (walletList.size()>0) {
                // Saves the first wallet's short name: after a reorder it is the chosen wallet's,
                // otherwise it belongs to the first wallet received.
                SharedPrefsHelper.getInstance(context).putString("evcharge_user_choose_wallt_short", walletList.get(0).getOperation_short());
            }
        }

    }


    /**
     * 清除登录状态变更监听器
     */
    public void clearLoginStateListener() {
        loginStateListener = null;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Any call, true or false, marks the state ready.
        stateReady = true;
        // A local copy, so clearLoginStateListener cannot null the field between the check and the
        // call.
        OnLoginStateListener listener = loginStateListener;
        if (listener != null) {
            listener.onLoginStateChanged();
        }
    }

    public void removeBxTabListener(OnBxTabVisibilityListener listener) {
        if (bxTabListeners != null) {
            // Removal matches by equals and does nothing when the list was never created.
            bxTabListeners.remove(listener);
        }
    }

    public void removeStateListener(OnSessionValidListener listener) {
        if (stateListeners != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * 添加 BX Tab 是否可见监听器，当 BX Tab 的可见性发生改变时，该监听器
     * 会收到通知。
     */
    public void addBxTabListener(OnBxTabVisibilityListener listener) {
        if (bxTabListeners == null) {
            bxTabListeners = new ArrayList<>();
        }
        // contains keeps the same listener from being added twice, so each listener gets one call
        // per change.
        if (!bxTabListeners.contains(listener)) {
            bxTabListeners.add(listener);
        }
    }

    public void addStateListener(OnSessionValidListener listener) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * 设置福利Tab的监听器。福利Tab显示时，Listener会被调用。
     */
    public void setWelfareTabListener(OnWelfareTabListener listener) {
        welfareTabListener = listener;
    }

    public void clearWelfareTabListener() {
        welfareTabListener = null;
    }

    /**
     * 重置登录信息，当用户退出登录时，需要调用此方法清除用户的登录信息。
     */
    public void reset() {
        // Clears the login fields directly; cityId, mobile, age, unionId, cardType and walletCount
        // keep their values.
        token = null;
        infoLoaded = false;
        nickName = null;
        sex = -2;
        avatarUrl = null;
        userId = -2;
        accountType = null;
        // Goes through the setters, so listeners are told only if the session was valid or the tab
        // was visible.
        setSessionValid(false);
        setBxTabVisible(false);
        walletList = null;

    }

    /**
     * Called by setLoggedIn on every call, whether or not the value changed.
     */
    public interface OnLoginStateListener {
        void onLoginStateChanged();
    }

    public interface OnWelfareTabListener {
        void onWelfareTabShown();
    }

    public interface OnBxTabVisibilityListener {
        void onBxTabVisibilityChanged(boolean visible);
    }

    public interface OnSessionValidListener {
        void onSessionValidChanged(boolean valid);
    }
}
