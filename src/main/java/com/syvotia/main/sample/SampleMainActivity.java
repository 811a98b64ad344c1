/*
 * Sample screen that lists app and SDK integration details as a column of buttons and adds one
 * button per integrated module. On create, initViews either sends a user who is not logged in to
 * "/user/Login" for result 1000, or runs ModuleInitManager's init when it has not yet succeeded.
 * Once startup or login returns, initItems fills mContainer with account, app code, channel,
 * update ids, SDK versions read by reflection, and the module buttons. Clicking a module that has
 * product ModuleData first runs its IModuleInit if that id is not yet recorded, then opens
 * FragmentLoaderActivity with the module's FragmentData.
 */
package com.syvotia.main.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.main.ModuleInitManager;
import com.syvotia.main.R;
import com.syvotia.main.application.ModuleInitDispatch;
import com.syvotia.main.product.Features;
import com.syvotia.main.product.FragmentData;
import com.syvotia.main.product.ModuleData;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.fighter.reaper.BumpVersion;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Field;
import java.util.List;

@Keep
public class SampleMainActivity extends BaseActivity {

    private ViewGroup mParent;

    /**
     * Every button built in initItems is appended here in order.
     */
    private LinearLayout mContainer;

    /**
     * Module startup callback; the list is built whatever startup flag is reported.
     */
    private void onStartupReady(Boolean startup) {
        initItems();
    }

    /**
     * Callback for the init that runs after a successful login; it builds the list the same way.
     */
    private void onLoginReturned(Boolean login) {
        initItems();
    }

    /**
     * Each SDK version is the public static VERSION_NAME of that SDK's BuildConfig class, read
     * through getSdkVersionName.
     */
    private String getBaseSDKVersion() {
        String path = "com.syvotia.base.BuildConfig";
        return getSdkVersionName(path);
    }

    private String getHongbaoSDKVersion() {
        String path = "com.syvotia.common.redenvelope.BuildConfig";
        return getSdkVersionName(path);
    }

    private String getMainSDKVersion() {
        String path = "com.syvotia.main.BuildConfig";
        return getSdkVersionName(path);
    }

    /**
     * Linear search by module id where the first match wins; returns null when no product
     * ModuleData matches, which initItems uses to choose a plain label.
     */
    private ModuleData getModuleDataByModuleInit(IModuleInit init, List<ModuleData> moduleDatas) {
        for (ModuleData item : moduleDatas) {
            if (init.getModuleId() == item.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Class.forName loads the class and get(null) reads the static field. A missing class, a
     * missing field, or a non-String value throws, the stack trace is printed, and "" is returned.
     */
    private String getSdkVersionName(String path) {
        try {
            Class<?> aClass = Class.forName(path);
            Field field = aClass.getField("VERSION_NAME");
            String version = (String)field.get(null);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getTaskSDKVersion() {
        String path = "com.syvotia.task.BuildConfig";
        return getSdkVersionName(path);
    }

    private String getThemeSDKVersion() {
        String path = "com.syvotia.lib.theme.BuildConfig";
        return getSdkVersionName(path);
    }

    private String getVersionName(int moduleId) {
        return SdkInfo.getModuleVersionName(moduleId);
    }

    /**
     * True exactly when getModuleDataByModuleInit would return a non-null match.
     */
    private boolean hasIcon(IModuleInit init, List<ModuleData> moduleDatas) {
        for (ModuleData item : moduleDatas) {
            if (init.getModuleId() == item.getId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs onInit only for the matching module whose id ModuleInitDispatch has not recorded, so
     * repeat clicks do not re-initialize it. The id is recorded only after onInit returns, so a
     * thrown Error or Exception leaves it unrecorded and a later click retries. The recorded ids
     * are saved even when nothing new was initialized.
     */
    private void initInvisibleModule(ModuleData clickedModule) {
        List<IModuleInit> initList = SdkInfo.getModuleInits(getApplicationContext());
        for (IModuleInit iModuleInit : initList) {
            if (clickedModule.getId() == iModuleInit.getModuleId()
                    && !ModuleInitDispatch.isModuleInit(clickedModule.getId())) {
                try {
                    iModuleInit.onInit(getApplication(), null);
                    ModuleInitDispatch.addInitModule(clickedModule.getId());
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ModuleInitDispatch.saveInitModuleIds();
    }

    private void initItems() {
        // The account button appears only when LoginProxy reports a login and stored login info
        // exists; the info is fetched again for the text.
        if (LoginProxy.hasLogin(getApplicationContext()) && LoginInfoDao.getCurrentLoginInfo(getApplicationContext()) != null) {
            Button accountText = new Button(getApplicationContext());
            accountText.setAllCaps(false);
            accountText.setText("AccountId : " + LoginInfoDao.getCurrentLoginInfo(getApplicationContext()).accountId);
            mContainer.addView(accountText);
        }

        Button AppCodeText = new Button(getApplicationContext());
        AppCodeText.setAllCaps(false);
        AppCodeText.setText("AppCode : " + com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        mContainer.addView(AppCodeText);

        Button AppChannelText = new Button(getApplicationContext());
        AppChannelText.setAllCaps(false);
        AppChannelText.setText("AppChannel : " + AppSpec.getAppChannel());
        mContainer.addView(AppChannelText);

        Button WaiHuiText = new Button(getApplicationContext());
        WaiHuiText.setText("WaiHui : " + BumpVersion.value());
        mContainer.addView(WaiHuiText);

        Button UpdateAppIdText = new Button(getApplicationContext());
        UpdateAppIdText.setAllCaps(false);
        UpdateAppIdText.setText("UpdateAppId : " + AppSpec.getUpdateAppId() + "\nAppKey : " + AppSpec.getUpdateAppKey());
        mContainer.addView(UpdateAppIdText);

        Button baseSdkVersionButton = new Button(getApplicationContext());
        baseSdkVersionButton.setText("BaseSDK : " + getBaseSDKVersion());
        mContainer.addView(baseSdkVersionButton);

        Button mainSdkVersionButton = new Button(getApplicationContext());
        mainSdkVersionButton.setText("MainSDK : " + getMainSDKVersion());
        mContainer.addView(mainSdkVersionButton);

        Button taskSdkVersionButton = new Button(getApplicationContext());
        taskSdkVersionButton.setText("TaskSDK : " + getTaskSDKVersion());
        mContainer.addView(taskSdkVersionButton);

        Button hongbaoSdkVersionButton = new Button(getApplicationContext());
        hongbaoSdkVersionButton.setText("HongbaoSdk : " + getHongbaoSDKVersion());
        mContainer.addView(hongbaoSdkVersionButton);

        Button themeSdkVersionButton = new Button(getApplicationContext());
        themeSdkVersionButton.setText("ThemeSdk : " + getThemeSDKVersion());
        mContainer.addView(themeSdkVersionButton);
        // Runs before the module inits below are read.
        SdkInfo.buildIntegrationInfo(getApplicationContext(), true);

        // Modules with matching product ModuleData get a clickable button; the rest get a label
        // with their name and version only.
        List<IModuleInit> moduleInits1 = SdkInfo.getUniqueModuleInits(getApplicationContext());

        List<ModuleData> moduleDatas = ProductConfig.getModules();
        for (IModuleInit module : moduleInits1) {
            ModuleData moduleData = getModuleDataByModuleInit(module, moduleDatas);
            if (moduleData != null) {
                FragmentData fragmentData = moduleData.getFragment();
                // Logs title, path, index and visibility for each configured module, tagged
                // ModuleNavigation.
                BLog.d("ModuleNavigation","module:"+fragmentData.getTitle()+", "+fragmentData.getPath()+", "+fragmentData.getIndex()+", "+moduleData.isVisible());
                Button button = new Button(getApplicationContext());
                String displayName = SdkInfo.getModuleName(moduleData.getId());
                button.setText(displayName + " : " + getVersionName(moduleData.getId()));
                mContainer.addView(button);
                // The listener captures this module's moduleData and fragmentData. It runs the
                // lazy init before navigating, so the module's onInit has run before its page
                // route is resolved.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initInvisibleModule(moduleData);
                        ARouter.getInstance()
                                .build("/sample/LoaderFragment")
                                .withParcelable("fragmentData", fragmentData)
                                .navigation();
                    }
                });
            } else {
                // Without product ModuleData there is no FragmentData to open, so this button has
                // no click action.
                int moduleId = module.getModuleId();
                Button button = new Button(getApplicationContext());
                String displayName = SdkInfo.getModuleName(moduleId);
                button.setText(displayName + " : " + getVersionName(moduleId));
                mContainer.addView(button);
            }
        }
    }

    private void initViews() {
        mParent = (ViewGroup)findViewById(R.id.parent);
        mContainer = (LinearLayout)findViewById(R.id.container);
        // showLoginFirst is false for a logged-in user. Request code 1000 is matched in
        // onActivityResult, and withTransition(0,0) opens the login page with no animation.
        if (Features.showLoginFirst(this)) {
            ARouter.getInstance().build("/user/Login").withTransition(0,0).navigation(this, 1000);
        } else {
            // Skips a second init when module startup has already succeeded and builds the list at
            // once.
            if (!ModuleInitManager.getInstance().isSuccess()) {
                ModuleInitManager.getInstance().init(getApplicationContext(), startup -> onStartupReady(startup));
            } else {
                initItems();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the login request from initViews. RESULT_OK starts module init and then builds
        // the list, while any other result, such as back from login, closes this screen.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                ModuleInitManager.getInstance().init(getApplicationContext(), startup -> onLoginReturned(startup));
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_setting_background)
                .navigationBarColor(R.color.main_color_bar)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        // Inflates parent and container before initViews looks them up.
        setContentView(R.layout.main_activity_sample);
        initViews();
    }
}
