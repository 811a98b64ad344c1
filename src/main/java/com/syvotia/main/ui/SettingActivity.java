/*
 * Settings screen. onCreate sets up the bars and layout, builds the views and reports a settings
 * event. initViews binds each row and hides the privacy-setting row when the "PersonalizeAd"
 * feature is empty. It hides the update row when there is no update app id and shows the
 * customer-contact row only when a contact is configured. It then fills the user header through
 * initUserInfo and builds a list of activities in this package that answer the action
 * "com.syvotia.module.setting". onClick sends each tapped row by view id to a license page, the
 * ad-settings screen, logout, about or an update check.
 */
package com.syvotia.main.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.FeatureConfig;
import com.syvotia.main.ClickUtils;
import com.syvotia.main.R;
import com.syvotia.main.adapter.SettingAdapter;
import com.syvotia.main.bean.SettingBean;
import com.syvotia.main.license.LicenseNavigator;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.report.BReport;
import com.syvotia.task.common.TaskManager;
import com.syvotia.task.model.dao.ProfileInfoDao;
import com.syvotia.task.model.entity.ProfileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dalrira.updatecheck.manager.UpdateCheckManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Setting/Main")
@Keep
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * FeatureConfig key whose value, when non-empty, is shown in the contact row title.
     */
    private static final String FEATURE_KEFU_EMAIL = "MAIN_KEFU_CONTACT";

    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;
    /**
     * initItems appends to this list and gives it to mAdapter, so it holds one entry per matching
     * activity after onCreate.
     */
    private List<SettingBean> mSettingBeanList = new ArrayList<>();

    private RelativeLayout mLicenseLayout;
    private RelativeLayout mPrivacyLayout;
    private RelativeLayout mPrivacySetLayout;
    private RelativeLayout mLoginOutLayout;
    private TextView mLoginOutTitle;
    private RelativeLayout mKefuLayout;
    private TextView mKefuTitle;
    private RelativeLayout mUpdateCheckLayout;

    private TextView mUserInfoTitle;
    private RelativeLayout mUserInfoLayout;
    private ImageView mUserInfoIcon;
    private TextView mUserInfoId;

    private RelativeLayout mAboutLayout;

    private RelativeLayout mChildrenPolicy;
    private RelativeLayout mThirdSdkList;
    private RelativeLayout mPersonalInfo;
    private RelativeLayout mPermissionUsage;

    /**
     * Lists the activities in this package that handle action "com.syvotia.module.setting". Any
     * failure while querying or loading labels and icons is rethrown and crashes creation. Items
     * are appended to the field list, so a second call would duplicate them. An empty result gives
     * the adapter an empty list.
     */
    private void initItems() {
        PackageManager mPackageManager = getPackageManager();
        List<SettingBean> data = new ArrayList<>();
        try {
            Intent intent = new Intent("com.syvotia.module.setting", null);
            // Limits the query to this app's own activities.
            intent.setPackage(getPackageName());
            // 通过getPackageManager()的queryIntentActivities方法遍历
            List<ResolveInfo> resolveinfoList = mPackageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : resolveinfoList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String str = activityInfo.loadLabel(mPackageManager)
                        .toString();
                String className = activityInfo.name;
                Drawable icon = activityInfo.loadIcon(mPackageManager);

                SettingBean bean = new SettingBean();
                bean.setClassName(className);
                bean.setLabelName(str);
                bean.setIcon(icon);
                data.add(bean);
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to find metadata", e);
        }
        // Entries are added to the existing field list rather than replacing it.
        mSettingBeanList.addAll(data);
        mAdapter.setSettings(mSettingBeanList);
    }

    /**
     * Fills the header only when a current profile exists with a non-empty nickname; otherwise
     * only the default round icon is loaded and the text views keep their layout values.
     */
    private void initUserInfo() {
        ProfileInfo mProfileInfo = ProfileInfoDao.getCurrentLoginProfileInfo(this);
        if (mProfileInfo != null && !TextUtils.isEmpty(mProfileInfo.getNickName())) {
            mUserInfoTitle.setText(mProfileInfo.getNickName());
            // For example, account id 1234 shows as "ID: 1234".
            mUserInfoId.setText("ID: " + mProfileInfo.getAccountId());
            Glide.with(this).load(mProfileInfo.getHeaderImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserInfoIcon);
        } else {
            Glide.with(this).load(getDrawable(R.drawable.main_user_default_icon)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserInfoIcon);
        }
        // Visibility follows TaskManager.isLogin alone, so a logged-in user with no profile still
        // sees the header row.
        if(!TaskManager.isLogin(this)) {
            mLoginOutLayout.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.GONE);
        } else {
            mLoginOutLayout.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mUserInfoLayout = (RelativeLayout) findViewById(R.id.user_info);
        mUserInfoIcon = (ImageView) findViewById(R.id.user_info_icon);
        mUserInfoTitle = (TextView) findViewById(R.id.user_info_title);
        mUserInfoId = (TextView) findViewById(R.id.user_info_id);

        mPrivacySetLayout = (RelativeLayout) findViewById(R.id.privacy_setting);
        // The listener is attached even if the row is hidden just below.
        mPrivacySetLayout.setOnClickListener(this);
        // Hides both the row and its divider when ProductConfig has no "PersonalizeAd" value.
        if(TextUtils.isEmpty(ProductConfig.getFeatureConfig("PersonalizeAd"))) {
            mPrivacySetLayout.setVisibility(View.GONE);
            findViewById(R.id.privacy_divide).setVisibility(View.GONE);
        }

        mLicenseLayout = (RelativeLayout) findViewById(R.id.license);
        mPrivacyLayout = (RelativeLayout) findViewById(R.id.privacy_policy);
        mChildrenPolicy = (RelativeLayout) findViewById(R.id.children_policy);
        mThirdSdkList = (RelativeLayout) findViewById(R.id.third_sdk_list);
        mPersonalInfo = (RelativeLayout) findViewById(R.id.personal_info);
        mPermissionUsage = (RelativeLayout) findViewById(R.id.permission_usage);

        mLicenseLayout.setOnClickListener(this);
        mPrivacyLayout.setOnClickListener(this);
        mChildrenPolicy.setOnClickListener(this);
        mThirdSdkList.setOnClickListener(this);
        mPersonalInfo.setOnClickListener(this);
        mPermissionUsage.setOnClickListener(this);
        mAboutLayout = (RelativeLayout) findViewById(R.id.about_setting);
        mAboutLayout.setOnClickListener(this);
        mLoginOutLayout = (RelativeLayout) findViewById(R.id.out_layout);
        mLoginOutTitle = (TextView) findViewById(R.id.out_title);
        // The logout click is handled on the title view, whose id out_title has its own branch in
        // onClick.
        mLoginOutTitle.setOnClickListener(this);
        // 添加版本更新
        mUpdateCheckLayout = (RelativeLayout) findViewById(R.id.updatecheck);
        mUpdateCheckLayout.setOnClickListener(this);
        if (TextUtils.isEmpty(AppSpec.getUpdateAppId())) {
            mUpdateCheckLayout.setVisibility(View.GONE);
        }

        // 添加客服
        mKefuLayout = (RelativeLayout) findViewById(R.id.kefu);
        mKefuTitle = (TextView) findViewById(R.id.kefu_title);
        String kefu = FeatureConfig.getFeatureConfig(FEATURE_KEFU_EMAIL);
        // The row is only made visible here, so with no configured contact it keeps the visibility
        // from the layout.
        if(!TextUtils.isEmpty(kefu)) {
            mKefuLayout.setVisibility(View.VISIBLE);
            // The contact value fills the format argument of the main_setting_kefu string.
            mKefuTitle.setText(getString(R.string.main_setting_kefu, kefu));
        }

        findViewById(R.id.out_layout).setOnClickListener(this);

        // Must run after user_info and out_layout are looked up above, because initUserInfo sets
        // their visibility.
        initUserInfo();

        mRecyclerView = (RecyclerView) findViewById(R.id.main_setting_list);
        mAdapter = new SettingAdapter(this);
        // Any Exception or Error thrown while laying out children is printed and dropped, so that
        // layout pass ends without crashing the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Runs after mAdapter is created, since initItems hands the list to it.
        initItems();
    }

    private void logOut() {
        // LoginFinishCallback receives this activity; the click event is reported once the logout
        // call has been made.
        LoginProxy.logout(this, new LoginFinishCallback(this));
        BReport.get().onEvent(this, 0, "main_logout_click");
    }

    private void startAbout() {
        Intent mIntent = new Intent(this, AboutActiviy.class);
        // Both screen launches add FLAG_ACTIVITY_NEW_TASK even though they start from this
        // activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    private void startAdSet() {
        Intent mIntent = new Intent(this, PrivacySetActiviy.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.top_bar_icon){
            finish();
        }else if(view.getId() == R.id.license || view.getId() ==R.id.license_next){
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.userLicenseIndex);
        }else if(view.getId() == R.id.privacy_policy){
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.privacyPolicyIndex);
        } else if(view.getId() == R.id.third_sdk_list) {
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.thirdSdkIndex);
        } else if(view.getId() == R.id.children_policy) {
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.childrenPolicyIndex);
        } else if(view.getId() == R.id.personal_info) {
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.personalInfoIndex);
        } else if(view.getId() == R.id.permission_usage) {
            LicenseNavigator.viewLicenseOrPolicy(this, LicenseNavigator.permissionUsageIndex);
        }else if(view.getId() ==R.id.privacy_setting){
            startAdSet();
        }else if(view.getId() == R.id.out_title) {
            // Only logout drops fast repeated taps; the other rows act on every tap.
            if (ClickUtils.isFastClick()) {
                return;
            }
            logOut();
        }else if(view.getId() == R.id.about_setting){
            startAbout();
        }else if(view.getId() == R.id.updatecheck) {
            // Starts an update check; the row is hidden when AppSpec has no update app id.
            UpdateCheckManager.checkUpdate();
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
        setContentView(R.layout.main_activity_setting_main);
        initViews();
        // Reported after the views and the settings list are built.
        BReport.get().onEvent(this, 0, "main_setting_click");
    }
}
