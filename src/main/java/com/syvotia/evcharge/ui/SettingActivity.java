/*
 * Shows one settings fragment at a time in the setting_content container. Two parallel lists,
 * fragments and titles, act as a back stack. initFragment seeds the first entry from the "page"
 * extra, and switchFragment pushes a new entry and shows it. goBack, also reached through the back
 * key, pops the top and shows the entry beneath. Every push and pop changes both lists, keeping
 * them the same length so each title matches its fragment.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.setting.BaseSettingFragment;
import com.syvotia.evcharge.ui.setting.SettingMajorFragment;
import com.syvotia.evcharge.ui.setting.SettingUserInfoFragment;

import java.util.ArrayList;
import java.util.List;

//设置activity
public class SettingActivity extends EvchargeBaseActivity implements BaseSettingFragment.FragmentInteraction {
    public String pageName;
    public Intent intent;
    public TextView titleView;

    public List<Fragment> fragmentStack = new ArrayList<>();
    public List<String> titleStack = new ArrayList<>();
    /**
     * Set only by switchFragment, not by initFragment or goBack, so after a pop it still refers to
     * the removed entry.
     */
    public Fragment currentFragment = null;
    public String currentTitle = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.evcharge_setting_layout);
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.topbar_name);

        //检验登陆态
        if (!UserInfoManager.getInstance().isInfoLoaded()) {
            // Reached when user info is not loaded. finish only marks this activity to close, so
            // the rest of onCreate still runs afterwards.
            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

        intent = getIntent();
        pageName = intent.getStringExtra("page");

        initFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void switchFragment(Fragment fragment, String title) {
        currentFragment = fragment;
        currentTitle = title;
        titleStack.add(title);
        fragmentStack.add(fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.setting_content, currentFragment);
        // commitAllowingStateLoss does not throw after the state is saved, but the change can be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        titleView.setText(currentTitle);
    }

    public void goBack() {
        //如果fragmentStack小于等于1，那么直接退出
        if (fragmentStack == null || fragmentStack.size() <= 1) {
            // With one entry or none the screen just closes, so back right after initFragment ends
            // the activity.
            finish();
        } else {
            // Both current fields are null only if switchFragment was never called. In that case
            // the activity finishes, yet the replace below still runs with the unchanged top.
            if (currentFragment == null && currentTitle == null) {
                finish();
            } else {

                // Example: initFragment pushes the main page and switchFragment pushes a sub-page.
                // Back removes the sub-page, so the main page and its title are shown again.
                titleStack.remove(titleStack.size() - 1);
                fragmentStack.remove(fragmentStack.size() - 1);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.setting_content, fragmentStack.get(fragmentStack.size() - 1));
            transaction.commitAllowingStateLoss();

            String backTitle = titleStack.get(titleStack.size() - 1);
            titleView.setText(backTitle);
        }
    }

    public void initFragment() {
        // Any other page value, including a missing extra, opens the main settings fragment.
        if ("userInfo".equals(pageName)) {
            SettingUserInfoFragment fragment = new SettingUserInfoFragment();
            String title = getResources().getString(R.string.evcharge_person_info);
            titleView.setText(getResources().getString(R.string.evcharge_person_info));
            getSupportFragmentManager().beginTransaction().replace(R.id.setting_content, fragment).commitAllowingStateLoss();
            //添加fragment
            fragmentStack.add(fragment);
            titleStack.add(title);

            // The top-bar image gets a different listener for each of the two pages.
            findViewById(R.id.topbar_image).setOnClickListener(new SettingClickListener(this));

        } else {
            SettingMajorFragment fragment = new SettingMajorFragment();
            String title = getResources().getString(R.string.evcharge_user_setting);
            titleView.setText(getResources().getString(R.string.evcharge_user_setting));
            getSupportFragmentManager().beginTransaction().replace(R.id.setting_content, fragment).commitAllowingStateLoss();
            //添加fragment
            fragmentStack.add(fragment);
            titleStack.add(title);

            findViewById(R.id.topbar_image).setOnClickListener(new SettingLogoutClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
