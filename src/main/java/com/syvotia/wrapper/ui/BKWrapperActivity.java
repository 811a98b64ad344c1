/*
 * Hosts a single module fragment full screen. The module id from the intent selects a status bar
 * style from a per-module boolean resource, and a Module whose fragment fills the container. Back
 * presses go first to that fragment when it is a BaseFragment.
 */
package com.syvotia.wrapper.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.syvotia.base.R;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.wrapper.BKModule;
import com.syvotia.wrapper.BKNavigator;
import com.syvotia.wrapper.listener.Module;

import org.jetbrains.annotations.NotNull;

public class BKWrapperActivity extends AppCompatActivity {
    /**
     * Builds one set of system UI flags and applies it to the decor view at the end, replacing any
     * flags set earlier.
     */
    private void customStatusBar(Activity activity, boolean statusBarIsLight, boolean overlayStatusBar) {
        Window window = activity.getWindow();

        //内容延伸到状态栏下方
        int vis = overlayStatusBar
                ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                : 0;

        //取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusBarColor = Color.TRANSPARENT;

        // From API 23, dark status bar icons come from a flag; older versions cannot darken them,
        // so light mode uses a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarIsLight) {
                // 当SDK大于23时，修改状态栏字体颜色为深色
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // From API 26, the navigation bar is always white with dark icons, whatever
            // statusBarIsLight says.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //设置导航栏的颜色为白色
                window.setNavigationBarColor(Color.WHITE);
                // 导航栏图标黑色颜色
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            //设置状态栏颜色为透明.
            window.setStatusBarColor(statusBarColor);
        } else {
            //设置状态栏颜色.
            window.setStatusBarColor(statusBarIsLight ? Color.GRAY : statusBarColor);
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(vis);
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        // A true return from the fragment means it consumed the press; otherwise the activity's
        // default handling runs.
        if (fragment instanceof BaseFragment) {//优先给BaseFragment优先处理
            if (!((BaseFragment)fragment).onBackPressed()) {//BaseFragment没有处理，则调super
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_bk_wrapper_activity);

        // A missing extra gives id 0, which still goes through fromModuleId.
        int moduleId = getIntent().getIntExtra("moduleId", 0);
        BKModule.TYPE moduleType = BKModule.fromModuleId(moduleId);
        // The resource name is built from the lowercase type name; for example, a type named ABC
        // looks up the bool status_bar_light_mode_abc. getIdentifier returns 0 when no such
        // resource exists, which gives false.
        int id = Utils.getApp().getResources().getIdentifier("status_bar_light_mode_" + moduleType.name().toLowerCase(), "bool", Utils.getApp().getPackageName());
        boolean isLightStatusBarMode = id > 0 ? getResources().getBoolean(id) : false;
        customStatusBar(this, isLightStatusBarMode, true);

        // With no module for the id, the container stays empty.
        Module module =  BKNavigator.getIBKCallback(getApplicationContext(), moduleId);
        if (null != module) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("solo", true); //独立组件模式，而非多个组件合并
            bundle.putInt("top_h", ViewGroup.LayoutParams.MATCH_PARENT);
            Fragment fragment = module.getFragment();
            fragment.setArguments(bundle);

            // commitAllowingStateLoss lets the replace proceed even after state has been saved,
            // accepting that it may be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_container,
                    fragment
            ).commitAllowingStateLoss();
        }
    }
}
