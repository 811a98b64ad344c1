/*
 * Hosts one module page at route "/sample/LoaderFragment". onCreate has ARouter inject
 * fragmentData from the Intent, styles the system bars, and inflates the layout. initView then
 * builds a one-item bottom navigation and a pager whose only page is the Fragment obtained by
 * navigating fragmentData's path. When fragmentData is null, the navigation and pager are built
 * with no items, and start launches the activity without that extra.
 */
package com.syvotia.main.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.main.ColorUtils;
import com.syvotia.main.R;
import com.syvotia.main.adapter.MainPageAdapter;
import com.syvotia.main.product.FragmentData;
import com.syvotia.ui.CustomNoTouchViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

@Keep
@Route(path = "/sample/LoaderFragment")
public class FragmentLoaderActivity extends AppCompatActivity {

    private static final String TAG = "FragmentLoaderActivity";

    /**
     * Filled by the generated ARouter injector during onCreate, before initView reads it.
     */
    @Keep
    @Autowired
    public FragmentData fragmentData;

    private NavigationController mNavigationController;

    private List<Fragment> fragments;

    private MainPageAdapter adapter;

    private void initView() {
        fragments = new ArrayList<>();

        // The custom builder lets the tab item view be supplied directly by newItem.
        PageNavigationView.CustomBuilder builder1 = ((PageNavigationView)findViewById(R.id.bottom_view)).custom();
        if (fragmentData != null) {
            // A checkIcon of 0 counts as unset: with icon set to some drawable and checkIcon 0,
            // the tab shows that same drawable checked and unchecked.
            int selectIcon = fragmentData.getCheckIcon()==0? fragmentData.getIcon():fragmentData.getCheckIcon();
            BaseTabItem tabItem = newItem(fragmentData.getIcon(), selectIcon, fragmentData.getTitle(), fragmentData.getSelectColor());
            builder1.addItem(tabItem);
            // ARouter's navigation returns the route's target object, which is cast to Fragment
            // here; the path must point at a Fragment route.
            Fragment fragment = (Fragment) ARouter.getInstance().build(fragmentData.getPath()).navigation();
            fragments.add(fragment);
        }
        mNavigationController = builder1.build();

        // With this behavior, only the visible fragment reaches the resumed state and the others
        // stop at started.
        adapter = new MainPageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        CustomNoTouchViewPager contentView = findViewById(R.id.cv_content_view);
        contentView.setOffscreenPageLimit(1);
        contentView.setAdapter(adapter);
        // Links tab clicks and pager swipes so selecting the single tab and showing its page stay
        // in step.
        mNavigationController.setupWithViewPager(contentView);
        adapter.setData(fragments);
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text, int selectColor) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(ColorUtils.getColor(this,R.color.main_bottom_default_color));
        // selectColor is resolved as a color resource for the checked text, while unchecked text
        // uses the fixed default color.
        normalItemView.setTextCheckedColor(ColorUtils.getColor(this,selectColor));
        return normalItemView;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FragmentLoaderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads fragmentData.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.main_color_bar)
                .fitsSystemWindows(true)
                .init();
        // Inflates the layout that initView searches for bottom_view and cv_content_view, so it
        // must come first.
        setContentView(R.layout.main_activity_main);
        initView();
    }
}
