/*
 * Starts the charging module and prepares its shared state. onPreInit runs first. It stores the
 * context in mContext, loads the saved user into UserInfoManager, starts MessageCheckService and
 * queues ModuleStartTask. It then sets up ChargeStateManager, the X5 web core and crash reporting,
 * and finally calls loginMethod and starts StatService. onInit later registers the scan shortcut
 * and clears isBackgroundLaunch, which ModuleStartTask reads after its wait on lock to decide
 * whether to send launch reports. Both methods set up ChargeStateManager, but onInit does so only
 * while its context is still null.
 */
package com.syvotia.evcharge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.baidu.mobstat.StatService;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.database.UserInfoDao;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.presenter.LoginPresenter;
import com.syvotia.evcharge.shortcut.ScanShortcutManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.fighter.loader.ExtendParamSetter;
import com.google.gson.JsonElement;
import com.dalrira.updatecheck.e.UpdateCheck;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.UUID;

@Keep
public class EvchargeModuleInit  implements IModuleInit {
    /**
     * Set at the start of onPreInit. getdata, startService, loginMethod and initX5Environment read
     * it, so they must run after that assignment.
     */
    public Context mContext ;
    /**
     * Starts true and is cleared by onInit; ModuleStartTask reads it after waiting up to one
     * second on lock.
     */
    public boolean isBackgroundLaunch = true;
    public Object lock = new Object();
    /**
     * Seven days in milliseconds, 604,800,000, used as the age limit for a background login.
     */
    public final long SevenDay = 24 * 60 * 60 * 1000 * 7;
    public final String TAG = "EvchargeModuleInit";
    /**
     * Three minutes, 180,000 ms, used as the last update time when the prefs key is absent.
     */
    public final long defaultTime = 1000 * 60 * 3;


    @Override
    public void onInit(Context context, JsonElement jsonElement) {
        ScanShortcutManager.getInstance(context).registerScanShortcut();
        isBackgroundLaunch = false;
        ChargeStateManager manager = ChargeStateManager.getInstance();
        // Skipped when onPreInit has already given the manager a context, so its state is not
        // initialised a second time here.
        if (manager.context == null){
            manager.context = context;
            manager.prefs = SharedPrefsHelper.getInstance(context);
            manager.initState();
        }


    }

    @Override
    public void onInitSub(Context context, String s) {

    }

    public void onPreInit(Context context) {
        mContext = context;

        // An exception anywhere in this block skips the setup steps after it inside the block, but
        // loginMethod and the analytics start below still run.
        try {
            getdata(context);
            startService(context);
            // Runs off the calling thread under id 14, the same value getModuleId returns.
            ThreadPoolUtils.execute(14, new ModuleStartTask(this, context));

            // Activity lifecycle callbacks can only be registered on an Application, so other
            // context types skip tracking.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
            }

            ChargeStateManager manager = ChargeStateManager.getInstance();
            manager.context = context;
            manager.prefs = SharedPrefsHelper.getInstance(context);
            manager.initState();
            initX5Environment();

            String processor = context.getPackageName();
            int pid = android.os.Process.myPid();
            String processName = EvchargeUtils.getProcessName(pid);

            // A null process name also enables upload, as does a process named after the package.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // only upload crashes from the main process
            strategy.setUploadProcess(processName == null || processName.equals(processor));

            strategy.setCrashHandleCallback(new CrashCallback(this, context));
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        }catch (Exception e){
            e.printStackTrace();
        }

        loginMethod();

        StatService.setAuthorizedState(context, true);
        StatService.start(context);

    }

    @Override
    public int getModuleId() {
        return 14;
    }



    private void startService(Context context) {
        Intent intent = new Intent("evcharge.intent.GET_MESSAGES");
        intent.setClass(context, MessageCheckService.class);

        // Android O (API 26) and later restrict starting services from the background, so the
        // foreground variant is used there.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            mContext.startForegroundService(intent);
        }else {
            mContext.startService(intent);
        }

    }

    private void backgroundLogin(){
        LoginPresenter hasAccountPresenter = new LoginPresenter(mContext);
        // The cast gives the null argument the String parameter type for loginFlash.
        hasAccountPresenter.loginFlash((String) null);
    }

    private void getdata(Context context) {
        UserInfoDao userInfoDao = new UserInfoDao(context);
        UserInfoResult userInfoResult = userInfoDao.getUserInfo();
        String versionName = getVersionName(mContext);
        // A fresh random UUID is generated on every call, so the open id differs between launches.
        String uuid = UUID.randomUUID().toString();
        UserInfoManager.getInstance().setOpenId(uuid);
        UserInfoManager.getInstance().setRealName(versionName);
        Log.d("EvchargeModuleInit", "versionName = " + versionName + "\n" +
                "uuid = " + uuid);

        long lastUpdateTime = SharedPrefsHelper.getInstance(mContext).getLong(
                SharedPrefsHelper.KEY_MAIN_AD_SHOW, defaultTime);
        UserInfoManager.getInstance().setLastUpdateTime(lastUpdateTime);
        // Everything below needs a saved user. With none, only the open id, the version tag and
        // the last update time above are set.
        if (userInfoResult != null){
            UserInfoBean userInfoBean = userInfoResult.getUserInfoBean();
            UserInfoManager.getInstance().setToken(userInfoBean.getAnoToken());
            UserInfoManager.getInstance().setShareUrl(userInfoBean.getUnionid());
            UserInfoManager.getInstance().setSessionValid(userInfoBean.isUserReal());
            UserInfoManager.getInstance().setMobile(userInfoBean.getMobile());
            UserInfoManager.getInstance().setWalletCount(userInfoBean.getNeed_bind());
            UserInfoManager.getInstance().setBxTabVisible(userInfoBean.isLoginBXPlatform());
            UpdateCheck.setUserId(userInfoBean.getUser_no());
            UserInfoManager.getInstance().setAccountType(userInfoBean.getUser_no());
            ExtendParamSetter.setExt5(userInfoBean.getUser_no());

            UserInfoManager.getInstance().updateProfile(userInfoBean.getOpenId(),
                    userInfoBean.getPlatform(),
                    userInfoBean.getUserId(),
                    userInfoBean.getHeaderImg(),
                    userInfoBean.getNickName(),
                    userInfoBean.getAge(),
                    userInfoBean.getSex(),
                    userInfoBean.getAddress(),
                    userInfoBean.getMobile());


            // Direct login runs only when isUserReal is true and isLoginBXPlatform is false.
            if (userInfoBean.isUserReal() && !userInfoBean.isLoginBXPlatform()){
                EvchargeUtils.directLogin(mContext);

            }

            // If the key was never written, last is 0, so now minus 0 far exceeds 604,800,000 ms
            // and a background login always follows.
            long last = SharedPrefsHelper.getInstance(mContext).getPrefs().getLong(
                    "evcharge_need_back_login_periods", 0);
            // log in again in the background if not logged in or the last login is older than seven days
            if (!userInfoBean.isUserReal() || (System.currentTimeMillis() - last) > SevenDay){
                backgroundLogin();
            }

        }else {
            Log.d("result = ", "null");
        }

    }

    /**
     * Builds a tag from the installed version name: "AA" plus the name with its dots removed, so
     * "1.0.157" gives "AA10157".
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new StringBuilder("AA").append(name.replace(".", "")).toString();
    }

    private void loginMethod()
    {
        //闪验初始化
        com.chuanglan.shanyan_sdk.a_2.b().a(mContext,"YOUR_SHANYAN_APP_ID", new ShanyanInitCallback(this));
    }

    /**
     * Settings go to initTbsSettings first, ahead of the initX5Environment call that reports
     * through X5InitCallback.
     */
    private void initX5Environment() {
        QbSdk.PreInitCallback cb = new X5InitCallback(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(mContext, cb);
    }



}
