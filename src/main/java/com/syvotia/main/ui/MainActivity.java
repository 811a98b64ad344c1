/*
 * Hosts the app's main screen: a bottom tab bar bound to a ViewPager whose pages are fragments
 * built through ARouter from the product module list. loadModules merges the configured modules
 * with tab visibility stored in MMKV, and initTabs or updateData turn the visible ones into tab
 * items and pages. fragmentPairs (path and fragment, in page order) and modules (every parsed
 * module) are the shared state that maps module ids, paths and page indices onto each other.
 * Selection runs through the NavigationController and selectPage, which update the page's insets,
 * status bar and reports. UiBridge and ModuleNavigation callbacks drive tab rebuilds, a warning
 * banner, badges and tab jumps. The activity only builds tabs once ModuleInitManager has finished;
 * otherwise it sends the launch extras to the splash route.
 */
package com.syvotia.main.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.activate.TraceExecutor;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.base.activity.LoadStateView;
import com.syvotia.base.bridge.CallbackRegistrar;
import com.syvotia.base.bridge.UiBridge;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.utils.ToastUtils;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.base.loadsir.EmptyCallback;
import com.syvotia.base.loadsir.ErrorCallback;
import com.syvotia.base.loadsir.LoadingCallback;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.config.FeatureConfig;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.main.ColorUtils;
import com.syvotia.main.InteractionAdManager;
import com.syvotia.main.ModuleInitManager;
import com.syvotia.main.R;
import com.syvotia.main.adapter.DataSettable;
import com.syvotia.main.adapter.MainFixedPageAdapter;
import com.syvotia.main.adapter.MainPageAdapter;
import com.syvotia.main.application.ModuleInitDispatch;
import com.syvotia.main.product.Features;
import com.syvotia.main.product.FragmentData;
import com.syvotia.main.product.ModuleData;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.report.BReport;
import com.syvotia.report.PageTracker;
import com.syvotia.runtime.RuntimePermUtils;
import com.syvotia.task.common.TaskManager;
import com.syvotia.ui.CustomNoTouchViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dalrira.updatecheck.core.UpdateChecker;

import io.reactivex.functions.Consumer;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.custom.OnlyIconItemView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.shaped.LargeIconItemView;
import me.majiajie.pagerbottomtabstrip.shaped.SimpleItemView;

import app.modules.config.callback.BackPressHandler;
import app.modules.config.callback.SelectionAware;
import app.modules.config.callback.WindowInsetsAware;

import org.jetbrains.annotations.NotNull;

@Route(path = "/main/Main")
public class MainActivity extends BaseActivity implements LoadStateView, UiBridge.UiCallback, ModuleNavigation.NavigationCallback {

    private static final String TAG = "MainActivity";
    /**
     * Marks "no index" or "no module": selectDefaultTab passes it as selectPage's old index, and
     * getModuleIdAt returns it when a page path matches no module.
     */
    private final static int INVALID = -1;
    // 启动app 默认进入ui界面对应的index
    static int defaultIndex;
    /**
     * The only key that survives onSaveInstanceState, because that method clears everything else
     * the bundle holds.
     */
    private static final String KEY_SELECT_FRAGMENT_INDEX = "selectFragmentIndex";
    private static final String KEY_SUPPORT_FRAGMENTS = "android:support:fragments";
    /**
     * Request code for ExitHandlerActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_EXIT = 2000;
    private static final String CUSTOM = "custom";


    /**
     * One entry per visible module that has a page path and no intent, in tab order. The list
     * index is the ViewPager page index that selectPage, findPageIndex and onBackPressed use.
     */
    private List<Pair<String, Fragment>> fragmentPairs = new ArrayList<>();
    /**
     * Every parsed module, including hidden ones, so id-to-path and visibility lookups still work
     * for modules without a page.
     */
    private List<ModuleData> modules = new ArrayList<>();
    private List<Integer> tabIds = new ArrayList<>();
    private List<Integer> tabPositions = new ArrayList<>();
    /**
     * Stays null until initTabs builds the bar. It also stays null when initTabs stops at the
     * empty page, and updateData relies on that null to run a full initTabs instead of an in-place
     * update.
     */
    private NavigationController navigationController;
    private DataSettable pageAdapter;
    /**
     * Kept after initTabs so updateData can swap the bar's items without building a new
     * controller.
     */
    private PageNavigationView.CustomBuilder tabBuilder;

    View view;

    /**
     * Non-null only while the warning banner is attached to top_float_view. applyTopInset adds its
     * height to the page's top inset.
     */
    private ViewGroup permissionWarningView;
    /**
     * Set in onResume and cleared in onStop, not in onPause. Between pause and stop,
     * runWhenResumed still runs work at once.
     */
    private boolean resumed;
    /**
     * 当前选中的页签
     */
    int selectedIndex = -1;
    /**
     * Module id from the launch intent's "moduleId" extra, -1 when absent. It takes priority over
     * initialModulePath in selectDefaultTab.
     */
    private int initialModuleId = 0;
    private String initialModulePath = "";

    /**
     * Start of the time reported as main_ma_time in onDestroy.
     */
    private long createTime = 0;
    private volatile boolean initialized = false;

    /**
     * Work queued by runWhenResumed. onResume runs it in insertion order and then clears it.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();

    private long lastBackPressTime = 0;
    /**
     * 退出时间间隔
     */
    long backExitInterval = 2000L;

    /**
     * 加载状态页
     */
    protected LoadService loadService;

    /**
     * False until showContent runs with a registered loadService. After that, showError shows a
     * toast instead of replacing the content with the error page.
     */
    private boolean useToastOnError = false;


    /**
     * Picks the tab to show. The configured default path, if it has a page, updates the static
     * defaultIndex. The target is the page of initialModuleId, else initialModulePath, else
     * defaultIndex. On first start, a restored selectedIndex wins over that target. On later
     * calls, a target equal to the current tab only re-dispatches selection, so the fragment
     * receives the new intent extras.
     */
    private void selectDefaultTab(boolean firstStart) {
        String defaultPath = Features.getDefaultSelectedModulePath(getApplicationContext());
        if (containsPath(defaultPath)) {
            defaultIndex = findPageIndex(defaultPath);
        }

        int indexWillSelect = defaultIndex;
        String modulePathWillSelect = getPathForModule(initialModuleId);
        if (containsPath(modulePathWillSelect)) {
            indexWillSelect = findPageIndex(modulePathWillSelect);
        } else if (containsPath(initialModulePath)) {
            indexWillSelect = findPageIndex(initialModulePath);
        }

        // Clamps a restored index to the current page count. For example, saved index 4 with three
        // pages becomes 2. initTabs returns before this when there are no pages, so size is at
        // least 1 here.
        if (selectedIndex >= fragmentPairs.size()) {
            selectedIndex = fragmentPairs.size() - 1;
        }

        if (firstStart) {
            // Page 0 is selected by calling selectPage directly and setting selectedIndex by hand,
            // not through the controller. Example: no restored index (-1) and target 0, or
            // restored index 0, both end here.
            if ((selectedIndex == -1 && indexWillSelect == 0) || selectedIndex == 0) {
                selectPage(0, INVALID, false);
                selectedIndex = 0;
                return;
            }
            // A restored index other than 0 is re-applied through the controller and ignores the
            // intent target.
            if (selectedIndex != -1) {
                navigationController.setSelect(selectedIndex, false);
                return;
            }
        } else {
            // Only reached from onNewIntent. A target equal to the current tab skips setSelect and
            // just hands the fragment the new extras.
            if (selectedIndex == indexWillSelect) {
                Fragment selectedFragment = fragmentPairs.get(selectedIndex).second;
                dispatchSelected((BaseFragment) selectedFragment);
                return;
            }
        }
        navigationController.setSelect(indexWillSelect, false);
    }

    /**
     * Exact match against the page paths. Empty or null input is always false, so a missing intent
     * path never selects anything.
     */
    boolean containsPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        for (Pair<String, Fragment> pair : fragmentPairs) {
            if (pair.first.equals(path)) {
                return true;
            }
        }

        return false;
    }

    private int indexOfModule(int moduleId) {
        String path = getPathForModule(moduleId);
        if (!TextUtils.isEmpty(path)) {
            return findPageIndex(path);
        }
        return defaultIndex;
    }

    /**
     * Returns the page path of the first module with this id, even when that module is hidden or
     * has no page; null when no module has the id.
     */
    private String getPathForModule(int moduleId) {
        for (ModuleData module : modules) {
            if (moduleId == module.getId()) {
                return module.getFragment().getPath();
            }
        }
        return null;
    }

    /**
     * Returns defaultIndex, not -1, when no page has the path, so callers cannot tell a miss from
     * a match on the default page. The path must be non-null.
     */
    int findPageIndex(String path) {
        int result = defaultIndex;
        for (int i = 0; i < fragmentPairs.size(); i++) {
            if (path.equals(fragmentPairs.get(i).first)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilds the whole tab set from loadModules. The order matters: pages and tab items are
     * collected first, the empty check runs before the controller is built, and the adapter is
     * bound and filled before the first selection.
     */
    final void initTabs() {
        fragmentPairs.clear();
        modules.clear();
        tabIds.clear();
        tabPositions.clear();

        setupLayoutListener();

        List<Fragment> fragments = new ArrayList<>();

        PageNavigationView bottomView = findViewById(R.id.bottom_view);
        tabBuilder = bottomView.custom();
        int bottomStyle = Features.getBottomTabStyle(getApplicationContext());
        // Any non-zero bottom style swaps in the special builder and passes the style value to it
        // unchanged.
        if (bottomStyle != 0) {
            tabBuilder = bottomView.specialCustom();
            PageNavigationView.SpecialCustomBuilder et = (PageNavigationView.SpecialCustomBuilder) tabBuilder;
            et.setStyle(bottomStyle);
        }
        List<ModuleData> parsedModules = loadModules();

        modules.addAll(parsedModules);
        for (ModuleData module : parsedModules) {
            FragmentData fd = module.getFragment();
            BLog.d(TAG, "ModuleNavigation module:" + fd.getTitle() + ", " + fd.getPath() + ", " + fd.getIndex() + ", " + module.isVisible());
            // A tab with an intent string goes on the bar as a unique entrance but gets no page. A
            // tab without an intent needs a path to appear at all. A module with neither produces
            // no tab.
            boolean hasIntent = false;
            if (module.isVisible()) {
                FragmentData fragmentData = module.getFragment();

                BaseTabItem baseTabItem = createTabItem(module.getId(), fragmentData);
                String intent = fragmentData.getIntent();
                if (!TextUtils.isEmpty(intent)) {
                    baseTabItem.setUniqueEntrance(true);
                    hasIntent = true;
                }
                baseTabItem.setItemSelectedListener(new BottomTabSelectListener(this, intent, fragmentData, baseTabItem));

                if (hasIntent) {
                    tabBuilder.addItem(baseTabItem);
                } else {
                    if (!TextUtils.isEmpty(fragmentData.getPath())) {
                        tabBuilder.addItem(baseTabItem);

                        // ARouter resolves the fragment route to a new instance, which is cast to
                        // Fragment and stored with its path.
                        Object fragment = ARouter.getInstance().build(fragmentData.getPath()).navigation();
                        Pair<String, Fragment> pair = new Pair<>(fragmentData.getPath(), (Fragment) fragment);
                        fragmentPairs.add(pair);
                        fragments.add((Fragment) fragment);
                    }
                }
            }
        }

        // setLoadSir only registers on its first call, so a later initTabs reuses the same load
        // service.
        setLoadSir(findViewById(R.id.cl_main_view));
        // 没有可显示的模块时显示空页面
        if (fragmentPairs.size() == 0 || ModuleInitDispatch.getInitModules().size() == 0) {
            // Returning here leaves navigationController null, so a later tab refresh through
            // updateData takes the full initTabs path again.
            showEmpty();
            return;
        }

        showContent();

        navigationController = tabBuilder.build();

        // 如果Tab只有一个，则隐藏Tab选择器
        if (fragmentPairs.size() == 1) {
            bottomView.setVisibility(View.GONE);
        }
        // The same HIDE_LOCAL_ENTRANCE flag also turns on the stored show/hide overrides in
        // loadModules.
        if (Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE", "false"))) {
            pageAdapter = new MainFixedPageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        } else {
            pageAdapter = new MainPageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        CustomNoTouchViewPager viewPager = findViewById(R.id.cv_content_view);
        // Set before the adapter is attached, from the page count of this build.
        setOffscreenLimit(fragments.size());
        viewPager.setAdapter((PagerAdapter) pageAdapter);
        // bind viewpager with bottom navigation view
        navigationController.setupWithViewPager(viewPager);

        pageAdapter.setData(fragments);

        navigationController.addTabItemSelectedListener(new MainTabListener(this));

        // true: the first-start rules apply, so a restored index can win over the intent target.
        selectDefaultTab(true);
    }

    /**
     * Runs once per onCreate after initTabs, and does nothing when no page was built.
     * TraceExecutor.report runs at most once per 24 hours, sharing the
     * base_request_permission_time stamp with requestPhonePermission. Example: a stamp 30 hours
     * old triggers the report and a new stamp; a stamp 10 hours old does nothing.
     */
    final void postLaunchInit() {
        if (fragmentPairs.size() == 0 || ModuleInitDispatch.getInitModules().size() == 0) {
            return;
        }

        loginAfterInit();

        // Report
        reportLaunch();

        boolean isFirstStart = MmkvStore.getInstance().getMmkv().decodeBool("base_main_activity_first_start", true);
        long requesTime = MmkvStore.getInstance().getMmkv().decodeLong("base_request_permission_time", 0);
        long delta = System.currentTimeMillis() - requesTime;
        long dayinMillis = TimeUnit.DAYS.toMillis(1);

        if (delta > dayinMillis) {
            TraceExecutor.report(getApplicationContext());
            MmkvStore.getInstance().getMmkv().encode("base_request_permission_time", System.currentTimeMillis());
        }

        MmkvStore.getInstance().getMmkv().encode("base_main_activity_first_start", false);
    }

    /**
     * Returns true and stamps the time only when the 24 hour window has passed. Below Android M,
     * the callback gets true at once; otherwise PermissionConsumer receives the result of request
     * code 1000.
     */
    private boolean requestPhonePermission(final Consumer<Boolean> callback) {
        long requestTime = MmkvStore.getInstance().getMmkv().decodeLong("base_request_permission_time", 0);
        if (System.currentTimeMillis() - requestTime > TimeUnit.DAYS.toMillis(1)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                RuntimePermUtils.requestRuntimePerm(this, permissions, 1000,
                        new PermissionConsumer(this, callback));
            } else {
                if (callback != null) {
                    try {
                        callback.accept(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            MmkvStore.getInstance().getMmkv().encode("base_request_permission_time", System.currentTimeMillis());

            return true;
        }
        return false;
    }

    /**
     * Ids outside 0..20, including INVALID, leave the bars untouched. Ids 6 and 12, 3 and 7, 13,
     * and 16 each get their own status and navigation bar colors; every other id gets dark
     * status-bar text.
     */
    private void resetStatusBar(int id) {
        BLog.d(TAG, "resetStatusBar id = " + id);
        if (!isValidModuleId(id)) {
            return;
        }
        ImmersionBar immersionBar;
        if (id == 6 || id == 12) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.main_color_status).statusBarDarkFont(false).navigationBarDarkIcon(false).navigationBarColor(R.color.main_bottom_select_color_video);
        } else if (id == 3 || id == 7) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.main_color_status).statusBarDarkFont(false).navigationBarDarkIcon(true).navigationBarColor(R.color.main_color_bar);
        } else if (id == 13) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.main_bottom_select_color_wifi).statusBarDarkFont(false).navigationBarDarkIcon(true).navigationBarColor(R.color.main_color_bar);
        } else if (id == 16) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.main_color_bar).statusBarDarkFont(false).navigationBarDarkIcon(true).navigationBarColor(R.color.main_color_bar);
        } else {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.main_color_status).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.main_color_bar);
        }
        immersionBar.init();
    }

    private boolean isValidModuleId(int moduleId) {
        // Inclusive range, so 0 (the test module's id) passes and -1 does not.
        boolean result = moduleId >= 0 && moduleId <= 20;
        return result;
    }

    /**
     * Sends the daily trace report on every launch. MainPostInitTask is queued on the thread pool
     * only for a logged-in user.
     */
    private void reportLaunch() {

        TraceExecutor.reportDaily(this);

        if (TaskManager.isLogin(this)) {
            ThreadPoolUtils.execute(0, new MainPostInitTask(this));
        }
    }

    /**
     * Uses the configured limit (default 1), capped at one less than the page count. Example:
     * limit 2 with two pages requests 1; a single page requests 0.
     */
    private void setOffscreenLimit(int size) {
        CustomNoTouchViewPager viewPager = findViewById(R.id.cv_content_view);
        if (viewPager != null) {
            int limit = Features.getOffScreenPageLimit(1);
            viewPager.setOffscreenPageLimit(Math.min(limit, size - 1));
        }
    }

    /**
     * Both fields are overwritten on each call. An intent without the extras resets them to -1 and
     * null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            BLog.d(TAG, "parseIntent, extras:" + intent.getExtras().keySet());
        }
        initialModuleId = intent.getIntExtra("moduleId", -1);
        initialModulePath = intent.getStringExtra("modulePath");
    }


    /**
     * Hands the intent extras to the page once. setIntent(null) means later selections get a null
     * bundle until onNewIntent sets a new intent.
     */
    private void dispatchSelected(BaseFragment fragment) {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
            setIntent(null);
        }
        fragment.setSelected(true, bundle);
    }

    private void checkUpdate() {
        UpdateCheckCallback updateInfoSentCallback = new UpdateCheckCallback(this);
        UpdateChecker.setCallback(updateInfoSentCallback);
        UpdateChecker.checkUpdate();
    }

    /**
     * Asks InteractionAdManager to show the main interstitial, with InterstitialCacheCallback
     * receiving its result.
     */
    private void registerAppCallbacks() {
        InterstitialCacheCallback cacheCallback = new InterstitialCacheCallback(this);
        InteractionAdManager.getInstance().showMainInteractionAd(this, cacheCallback);
    }

    /**
     * The first-start flag is cleared only when LoginProxy.login returns true, so a refused or
     * failed attempt is tried again on the next launch.
     */
    private void loginAfterInit() {
        boolean isFirstStart = MmkvStore.getInstance().getMmkv().decodeBool("base_login_after_first_start", true);
        if (isFirstStart && Features.showLoginAfterInit(getApplicationContext())) {
            boolean isLogin = LoginProxy.login(this, new LoginProxyCallback(this));
            if (isLogin) {
                MmkvStore.getInstance().getMmkv().encode("base_login_after_first_start", false);
            }
        }
    }

    /**
     * A BOTTOM_VIEW_HEIGHT of 0 or less adds no listener. Each initTabs call with a positive value
     * adds another listener to the container.
     */
    private void setupLayoutListener() {
        ViewGroup mainContainer = findViewById(R.id.cl_main_view);
        int bottomHeight = FeatureConfig.getFeatureConfig("BOTTOM_VIEW_HEIGHT", 0);
        if (bottomHeight > 0) {
            mainContainer.addOnLayoutChangeListener(new BottomPlaceholderLayoutListener(this, mainContainer, bottomHeight));
        }
    }

    /**
     * Reuses the caller's intent, with its extras, when given and retargets it to this class. Also
     * records in MMKV that the first start has passed.
     */
    public static void start(Context context, Intent intent) {
        MmkvStore.getInstance().getMmkv().encode("base_first_start", false);
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * The first back press returns to the default tab. On the default tab, back opens the exit
     * screen unless module 3 is visible (its RESULT_OK closes this activity, see onActivityResult).
     * If it is, two presses within backExitInterval are needed. A
     * press at t and another at t+1500 ms finishes without animation. At t+2500 ms the toast shows
     * again and the timer restarts.
     */
    private void handleBackPress() {
        if (selectedIndex != defaultIndex) {
            navigationController.setSelect(defaultIndex, false);
        } else {
            boolean isSideVisible = isModuleVisible(3);
            if (!isSideVisible) {
                startActivityForResult(new Intent(this, ExitHandlerActivity.class), REQUEST_CODE_EXIT);
            } else {
                // lastBackPressTime starts at 0, so the very first press always shows the toast.
                long delta = System.currentTimeMillis() - lastBackPressTime;
                if (delta < backExitInterval) {
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.main_back_exit));
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Reads the product modules, drops the test route and registers each remaining id and path
     * with ModuleNavigation. The stored visible-tab set defaults to the configured visible paths,
     * then it decides visibility when HIDE_LOCAL_ENTRANCE is on. The set is always written back,
     * and the test module is appended last, so it is never stored or registered.
     */
    private List<ModuleData> loadModules() {
        List<ModuleData> parsedModules = ProductConfig.getModules();
        Set<String> initVisibleTabs = getVisiblePaths(parsedModules);
        Set<String> visibleTabs = MmkvStore.getInstance().getMmkv()
                .decodeStringSet("base_visible_tabs", initVisibleTabs);
        // 测试页不从配置中加载
        Iterator<ModuleData> iterator = parsedModules.iterator();
        while (iterator.hasNext()) {
            ModuleData module = iterator.next();

            if ("/test/test".equals(module.getFragment().getPath())) {
                iterator.remove();;
            } else {
                ModuleNavigation.getInstance().putTabPath(module.getId(),
                        module.getFragment().getPath());
            }
        }

        // base_tab_show and base_tab_hide are one-shot overrides that are deleted after this pass.
        // Example: stored {"/a"} with show {"/b"} makes /a and /b visible and stores {"/a", "/b"}.
        if (Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE"))) {
            // 根据配置显示、隐藏某些页签
            Set<String> showTabs = MmkvStore.getInstance().getMmkv().decodeStringSet("base_tab_show");
            Set<String> hideTabs = MmkvStore.getInstance().getMmkv().decodeStringSet("base_tab_hide");
            for (ModuleData module : parsedModules) {
                String moduleId = module.getFragment().getPath();
                // Modules with an empty path keep their configured visibility.
                if (!TextUtils.isEmpty(moduleId) && visibleTabs.contains(moduleId)) {
                    module.setVisible(true);
                } else if (!TextUtils.isEmpty(moduleId) && !visibleTabs.contains(moduleId)) {
                    module.setVisible(false);
                }
                // When a path is in both override sets, show wins and hide is never checked.
                if (!TextUtils.isEmpty(moduleId) && showTabs != null && showTabs.contains(moduleId)) {
                    module.setVisible(true);
                    if (!visibleTabs.contains(moduleId)) {
                        visibleTabs.add(moduleId);
                    }
                } else if (!TextUtils.isEmpty(moduleId) && hideTabs != null && hideTabs.contains(moduleId)) {
                    module.setVisible(false);
                    visibleTabs.remove(moduleId);
                }
            }
            MmkvStore.getInstance().getMmkv().remove("base_tab_show").apply();
            MmkvStore.getInstance().getMmkv().remove("base_tab_hide").apply();
        }
        MmkvStore.getInstance().getMmkv().encode("base_visible_tabs", visibleTabs);

        ModuleData moduleData = createTestModule();
        if (moduleData != null) {
            parsedModules.add(moduleData);
        }
        return parsedModules;
    }

    /**
     * Only when the test page is enabled and debug logging is on, and only if the /test/test route
     * resolves. The module uses id 0, and BOTTOM_TAB_STYLE 0 gives item type 0 (simple item); any
     * other style gives type 2 (large icon).
     */
    private ModuleData createTestModule() {
        boolean showTestPage = CommonUtils.enableTestPage() && CommonUtils.isLogDebugMode();
        if (showTestPage) {
            Object testFragment = ARouter.getInstance().build("/test/test").navigation();
            if (testFragment != null) {
                ModuleData moduleData = new ModuleData(0);
                FragmentData fragmentData = new FragmentData();
                fragmentData.setTitle("测试");
                fragmentData.setIcon(R.drawable.main_home_test);
                fragmentData.setCheckIcon(R.drawable.main_home_test_checked);
                fragmentData.setPath("/test/test");
                fragmentData.setSelectColor(R.color.main_bottom_check_color);
                if (FeatureConfig.getFeatureConfig("BOTTOM_TAB_STYLE", 0) == 0) {
                    fragmentData.setItemType(0);
                } else {
                    fragmentData.setItemType(2);
                }
                moduleData.setFragment(fragmentData);
                moduleData.setVisible(true);
                return moduleData;
            }
        }
        return null;
    }

    /**
     * The reload path from the load-state page: it shows loading and runs module initialization
     * again, with PermissionResultCallback handling the result.
     */
    protected void loadData() {
        showLoading();
        ModuleInitManager.getInstance().init(getApplicationContext(), new PermissionResultCallback(this));
    }

    /**
     * Without a controller this falls back to initTabs, which calls loadModules itself and ignores
     * mModules. Otherwise it rebuilds pages and items in place and reselects the page with the
     * previously selected path. That path falls back to defaultIndex through findPageIndex when it
     * is gone. selectedIndex must point at a current page on entry.
     */
    private void updateData(List<ModuleData> mModules) {

        if (navigationController == null) {
            initTabs();
            return;
        }

        String selectedPath = fragmentPairs.get(selectedIndex).first;

        fragmentPairs.clear();
        modules.clear();
        tabIds.clear();
        tabPositions.clear();

        List<Fragment> fragments = new ArrayList<>();

        modules.addAll(mModules);

        ArrayList<BaseTabItem> items = new ArrayList<>();
        BLog.d(TAG, "updateData");
        for (ModuleData module : mModules) {
            FragmentData fd = module.getFragment();
            BLog.d(TAG, "ModuleNavigation module:" + fd.getTitle() + ", " + fd.getPath() + ", " + fd.getIndex() + ", " + module.isVisible());
            boolean hasIntent = false;
            if (module.isVisible()) {
                FragmentData fragmentData = module.getFragment();
                BaseTabItem baseTabItem = createTabItem(module.getId(), fragmentData);
                String intent = fragmentData.getIntent();
                if (!TextUtils.isEmpty(intent)) {
                    baseTabItem.setUniqueEntrance(true);
                    hasIntent = true;
                }
                // Items built here get a BottomTabClickListener; initTabs attaches a
                // BottomTabSelectListener instead.
                baseTabItem.setItemSelectedListener(new BottomTabClickListener(this, intent, fragmentData, baseTabItem));

                if (hasIntent) {
                    items.add(baseTabItem);
                } else {
                    if (!TextUtils.isEmpty(fragmentData.getPath())) {
                        items.add(baseTabItem);

                        Object fragment = ARouter.getInstance().build(fragmentData.getPath()).navigation();
                        Pair<String, Fragment> pair = new Pair<>(fragmentData.getPath(), (Fragment) fragment);
                        fragmentPairs.add(pair);
                        fragments.add((Fragment) fragment);
                    }
                }
            }
        }
        // 没有可显示的模块时显示空页面
        if (fragmentPairs.size() == 0 || ModuleInitDispatch.getInitModules().size() == 0) {
            // On an empty result, the old adapter data and bar items stay in place underneath the
            // empty page.
            showEmpty();
            return;
        }

        // 如果Tab只有一个，则隐藏Tab选择器
        PageNavigationView bottomView = findViewById(R.id.bottom_view);
        if (fragmentPairs.size() == 1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }

        // Pages go to the adapter before the bar items are replaced, and the reselection runs last
        // against the new lists.
        setOffscreenLimit(fragments.size());
        pageAdapter.setData(fragments);
        tabBuilder.updateItems(items);

        int targetIndex = findPageIndex(selectedPath);
        if (targetIndex < fragmentPairs.size() && targetIndex >= 0) {
            navigationController.setSelect(targetIndex, false);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Restores only the tab index; onSaveInstanceState wrote nothing else.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(KEY_SELECT_FRAGMENT_INDEX, -1);
        }

        Intent intent = getIntent();
        if (intent != null) {
            parseIntent();
        }

        // Until module initialization has finished, the launch extras are forwarded to the splash
        // route and this activity finishes before any layout is set.
        if (!ModuleInitManager.getInstance().isFinished()) {
            Bundle extras = new Bundle();
            if (intent.getExtras() != null) {
                extras.putAll(intent.getExtras());
            }
            ARouter.getInstance().build("/app/Splash")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .with(extras)
                    .navigation();
            finish();
            return;
        }
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.main_color_bar)
                .init();
        setContentView(R.layout.main_activity_main);

        // Must run before postLaunchInit, which checks the pages initTabs builds.
        initTabs();

        CallbackRegistrar.getInstance().registerListener(this);

        registerAppCallbacks();
        checkUpdate();
        postLaunchInit();
        createTime = System.currentTimeMillis();

        BReport.get().onEvent(this, 0, "main_mactivity_create");
        TraceExecutor.appEventReport(this, "main_mactivity_create");

    }

    /**
     * setIntent comes first so parseIntent and the later dispatchSelected see the new extras. The
     * tab changes only when the requested module is visible or the path has a page. The tab
     * interstitial is requested on every new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            BLog.d(TAG, "onNewIntent intent = " + intent.getExtras());
            parseIntent();
            if (isModuleVisible(initialModuleId) || containsPath(initialModulePath)) {
                selectDefaultTab(false);
            }
        }

        InteractionAdManager.getInstance().showTabInteractionAd(this, new TabInterstitialCacheCallback(this));

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Clearing after super drops everything super saved, including fragment state, so
        // recreation builds fresh pages in initTabs and keeps only the selected index.
        super.onSaveInstanceState(outState);
        outState.clear();
        outState.putInt(KEY_SELECT_FRAGMENT_INDEX, selectedIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BLog.d(TAG, "onResume hashcode=" + hashCode());
        resumed = true;
        for (Runnable runnable : pendingRunnables) {
            runnable.run();
        }
        pendingRunnables.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        BLog.d(TAG, "onStop hashcode=" + hashCode());
        PageTracker.getInstance().setCurrentPage(getApplicationContext(), "");
    }

    /**
     * Duration is reported in whole seconds by integer division; for example, 125400 ms becomes
     * "125". Passing null to registerListener removes this activity as the UI callback.
     */
    @Override
    protected void onDestroy() {
        long duration = System.currentTimeMillis() - createTime;

        BReport.get().onEvent(this, 0, new BReport.ReportEvent.Builder("main_ma_time")
                .putAttribute("time", String.valueOf(duration / 1000))
                .build());


        CallbackRegistrar.getInstance().registerListener(null);
        super.onDestroy();
        InteractionAdManager.getInstance().clearCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXIT) {
            // The exit screen closes the app by returning RESULT_OK; any other result keeps the
            // activity open.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With no pages or no controller (the empty page), back falls to the default activity
        // handling.
        if (fragmentPairs.size() == 0) {
            super.onBackPressed();
            return;
        }

        if (navigationController == null) {
            super.onBackPressed();
            return;
        }

        int position = navigationController.getSelected();

        int size = fragmentPairs.size();
        // An out-of-range selection consumes the press and does nothing.
        if (position < 0 || position >= size) {
            return;
        }

        Fragment fragment = fragmentPairs.get(position).second;
        // Only pages that implement BackPressHandler get a chance at back. For any other page the
        // default tab or exit handling applies.
        if (fragment instanceof BackPressHandler) {
            boolean handled = ((BackPressHandler) fragment).onBackPressed();
            if (!handled) {
                handleBackPress();
            }
        } else {
            handleBackPress();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Unknown ids count as hidden.
     */
    private boolean isModuleVisible(int moduleId) {
        for (ModuleData module : modules) {
            if (moduleId == module.getId()) {
                return module.isVisible();
            }
        }
        return false;
    }


    /**
     * Reads the window manager's internal list of root views by reflection. Any failure is printed
     * and gives an empty list, so dump still completes.
     */
    private ArrayList<View> getDecorViews() {
        ArrayList<View> mDecorViews;
        try {
            Class clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getInstance");
            Object object = method.invoke(null);
            Field field = clazz.getDeclaredField("mViews");
            field.setAccessible(true);
            mDecorViews = (ArrayList<View>) field.get(object);
        } catch (Exception e) {
            mDecorViews = new ArrayList<>();
            e.printStackTrace();
        }
        return mDecorViews;
    }


    /**
     * Depth-first: each child line gets indent*4 dashes, and the root view itself is not listed.
     * Example: starting at indent 1, children get "----" and grandchildren "--------". Every
     * recursive call returns the whole shared builder.
     */
    public static String dumpViewTree(View view, int indent, StringBuilder stringBuilder) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                for (int j = 0; j < indent * 4; j++) {
                    stringBuilder.append("-");
                }
                View content = ((ViewGroup) view).getChildAt(i);
                stringBuilder.append(content.getClass().getName()).append("\n");
                dumpViewTree(content, indent + 1, stringBuilder);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * After the default dump, prints the class tree of every window root between marker lines.
     */
    @Override
    public void dump(@NonNull String prefix, @Nullable FileDescriptor fd, @NonNull PrintWriter writer, @Nullable String[] args) {
        super.dump(prefix, fd, writer, args);
        ArrayList<View> views = getDecorViews();
        for (View view : views) {
            writer.println("======================dump decoreview start===============" + "\n" + view);
            writer.println(MainActivity.dumpViewTree(view, 1, new StringBuilder()));
            writer.println("======================dump decoreview end=================" + "\n");
        }
    }

    @Override
    public void showLoading() {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void showContent() {
        if (loadService != null) {
            useToastOnError = true;
            loadService.showSuccess();
        }
    }

    /**
     * 设置加载状态屏
     */
    public void setLoadSir(View targetView) {
        // LoadSir wraps targetView once; a reload click runs loadData.
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(targetView, this::onReloadClicked);
        }
    }

    private void onReloadClicked(View v) {
        loadData();
    }

    /**
     * Besides the empty page, resets the status bar to dark text, since no page will set it.
     */
    @Override
    public void showEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.main_color_bar)
                .init();
    }

    /**
     * The checked icon falls back to the normal icon, and the dark-mode icon falls back to the
     * normal icon. Example: checkIcon 0 and icon X show X in both states. Type 1 is icon only;
     * type 2 is a large icon that uses a Lottie resource, without dark-mode icons, when one is
     * set; any other type is a simple item. The path is set as the item's tag.
     */
    private BaseTabItem createTabItem(int id, FragmentData fd) {

        int icon = fd.getCheckIcon() == 0 ? fd.getIcon() : fd.getCheckIcon();
        BaseTabItem tabItem;
        if (fd.getItemType() == 1) {
            OnlyIconItemView onlyIconItemView = new OnlyIconItemView(this);
            tabItem = onlyIconItemView;
            onlyIconItemView.initialize(fd.getIcon(), icon);
            int darkIcon = fd.getDarkIcon() != 0 ? fd.getDarkIcon() : fd.getIcon();
            onlyIconItemView.initializeDarkMode(darkIcon, fd.getCheckIcon() != 0 ? fd.getCheckIcon() : darkIcon);
        } else if (fd.getItemType() == 2) {
            LargeIconItemView largeIconItemView = new LargeIconItemView(this);
            tabItem = largeIconItemView;
            if (!TextUtils.isEmpty(fd.getLottieRes())) {
                largeIconItemView.initialize(fd.getLottieRes(), fd.getTitle());
            } else {
                largeIconItemView.initialize(fd.getIcon(), icon, fd.getTitle());
                int darkIcon = fd.getDarkIcon() != 0 ? fd.getDarkIcon() : fd.getIcon();
                largeIconItemView.initializeDarkMode(darkIcon, fd.getCheckIcon() != 0 ? fd.getCheckIcon() : darkIcon);
            }
            largeIconItemView.setTextDefaultColor(ColorUtils.getColor(this, R.color.main_bottom_default_color));
            largeIconItemView.setTextCheckedColor(ColorUtils.getColor(this, fd.getSelectColor()));
        } else {
            SimpleItemView simpleItemView = new SimpleItemView(this);
            tabItem = simpleItemView;
            simpleItemView.initialize(fd.getIcon(), icon, fd.getTitle());
            int darkIcon = fd.getDarkIcon() != 0 ? fd.getDarkIcon() : fd.getIcon();
            simpleItemView.initializeDarkMode(darkIcon, fd.getCheckIcon() != 0 ? fd.getCheckIcon() : darkIcon);
            simpleItemView.setTextDefaultColor(ColorUtils.getColor(this, R.color.main_bottom_default_color));
            simpleItemView.setTextCheckedColor(ColorUtils.getColor(this, fd.getSelectColor()));
        }
        tabItem.setTag(fd.getPath());
        return tabItem;
    }

    /**
     * 创建 只显示logo
     */
    private BaseTabItem createOnlyIconTab(int dIcon, int sIcon, String title, int selectedColor) {
        BaseTabItem navigationItem;

        OnlyIconItemView onlyIconItemView = new OnlyIconItemView(this);
        onlyIconItemView.initialize(dIcon, sIcon);

        navigationItem = onlyIconItemView;
        return navigationItem;
    }

    /**
     * Builds a NormalItemView with title and the given checked text color; default text uses
     * main_bottom_default_color.
     */
    private BaseTabItem createNormalTab(int dIcon, int sIcon, String title, int selectedColor) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(dIcon, sIcon, title);
        normalItemView.setTextDefaultColor(ColorUtils.getColor(this, R.color.main_bottom_default_color));
        normalItemView.setTextCheckedColor(ColorUtils.getColor(this, selectedColor));
        return normalItemView;
    }

    /**
     * The top offset is the status bar height plus the banner height while the banner is attached.
     * Example: 72 px plus a 120 px banner gives 192. Only WindowInsetsAware pages receive it.
     */
    private void applyTopInset(Fragment selectedFragment) {
        int top = ImmersionBar.getStatusBarHeight(this);
        if (permissionWarningView != null && permissionWarningView.getParent() != null) {
            top = top + getResources().getDimensionPixelSize(R.dimen.main_float_top_permission_warning);
        }
        if (selectedFragment instanceof WindowInsetsAware) {
            ((WindowInsetsAware) selectedFragment).fitSystemWindowTop(top);
        }
    }

    /**
     * @param index     新选中页签的position
     * @param oldIndex  之前选中页签的position
     * @param fromClick 是否由点击触发
     */
    void selectPage(int index, int oldIndex, boolean fromClick) {
        // Both indices are range-checked separately, so INVALID as oldIndex skips the deselect
        // step. The new page gets the intent extras, inset, dark-mode icons, status bar and show
        // report. The old page only hears onSelectedChanged(false) if it is SelectionAware.
        // selectedIndex is not changed here.
        int size = fragmentPairs.size();
        if (index >= 0 && index < size) {
            Fragment selectedFragment = fragmentPairs.get(index).second;
            dispatchSelected((BaseFragment) selectedFragment);
            applyTopInset(selectedFragment);

            int id = getModuleIdAt(index);
            String path = getPathForModule(id);
            updateDarkMode(id, index);
            resetStatusBar(id);
            reportTabShow(id, path, fromClick);
        }
        if (oldIndex >= 0 && oldIndex < size) {
            Fragment oldFragment = fragmentPairs.get(oldIndex).second;
            if (oldFragment instanceof SelectionAware) {
                ((SelectionAware) oldFragment).onSelectedChanged(false);
            }
        }
    }

    /**
     * Maps a page back to its module id by path. INVALID fails isValidModuleId, so dark mode,
     * status bar and reports are then skipped.
     */
    private int getModuleIdAt(int index) {
        String path = fragmentPairs.get(index).first;
        for (ModuleData module : modules) {
            if (path.equals(module.getFragment().getPath())) {
                return module.getId();
            }
        }
        return INVALID;
    }


    /**
     * Event name is "main_show_" plus the module name, except id 3, which uses "task". Ids 3 and 4
     * also go to TraceExecutor, and clicks add a main_nav_click event carrying the id.
     */
    private void reportTabShow(int moduleId, String path, boolean fromClick) {
        if (!isValidModuleId(moduleId)) {
            return;
        }

        String subTag = ConfigData.getModuleName(moduleId);

        String eventName = "main_show_" + (3 == moduleId ? "task" : subTag);
        BReport.get().onEvent(this, 0, new BReport.ReportEvent.Builder(eventName)
                .putAttribute("path", path)
                .build());
        if (3 == moduleId || 4 == moduleId) {
            TraceExecutor.appEventReport(getApplicationContext(), eventName);
        }

        if (fromClick) {
            BReport.get().onEvent(this, 0, new BReport.ReportEvent.Builder("main_nav_click")
                    .putAttribute("moduleId", String.valueOf(moduleId))
                    .build());
        }

    }

    /**
     * Clears both the badge dot and the count of that tab.
     */
    void clearMessage(int index) {
        navigationController.setHasMessage(index, false);
        navigationController.setMessageNumber(index, 0);
    }

    /**
     * The first module whose page path matches decides which dark-mode drawables the bar uses.
     */
    private void updateDarkMode(int mAppCode, int index) {
        if (!isValidModuleId(mAppCode)) {
            return;
        }
        String path = fragmentPairs.get(index).first;
        for (ModuleData module : modules) {
            FragmentData fd = module.getFragment();
            if (!TextUtils.isEmpty(path) && path.equals(fd.getPath())) {
                boolean flag = fd.isCheckedInDarkMode();
                navigationController.setDarkModeDrawable(flag);
                break;
            }
        }
    }


    /**
     * Runs immediately while resumed, otherwise queues until the next onResume.
     */
    void runWhenResumed(Runnable runnable) {
        if (resumed) {
            runnable.run();
        } else {
            pendingRunnables.add(runnable);
        }
    }

    /**
     * Event 1 reloads modules and rebuilds tabs in place. Event 0 with icon 0 shows the warning
     * banner if none is shown, so a second banner request is ignored. Icon 1 removes it only when
     * its tag equals the given tag; other icon values do nothing.
     */
    @Override
    public void onUiEvent(int eventId, String text, Runnable onClick, int icon, String tag) {
        if (eventId == 1) {
            List<ModuleData> mMudules = loadModules();
            updateData(mMudules);
        } else if (eventId == 0) {

            ViewGroup decor = findViewById(R.id.top_float_view);
            if (icon == 0 && permissionWarningView == null) {
                permissionWarningView = (ViewGroup) LayoutInflater.from(this)
                        .inflate(R.layout.main_permission_warning_float, null);
                permissionWarningView.setTag(tag);
                int topHeight = getResources()
                        .getDimensionPixelSize(R.dimen.main_float_top_permission_warning);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, topHeight);
                // The banner sits just below the status bar. applyTopInset then pushes the page
                // content down by the banner height.
                lp.topMargin = ImmersionBar.getStatusBarHeight(this);
                decor.addView(permissionWarningView, lp);
                TextView textView = permissionWarningView.findViewById(R.id.float_title);
                textView.setText(text);
                permissionWarningView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClick != null) {
                            onClick.run();
                        }
                    }
                });
                ImageView cancel = permissionWarningView.findViewById(R.id.float_close);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the banner also shrinks the current page's inset back to the
                        // status bar height.
                        decor.removeView(permissionWarningView);
                        permissionWarningView = null;
                        Fragment selectedFragment = fragmentPairs.get(selectedIndex).second;
                        applyTopInset(selectedFragment);
                    }
                });
                Fragment selectedFragment = fragmentPairs.get(selectedIndex).second;
                applyTopInset(selectedFragment);
            } else if (icon == 1) {
                if (permissionWarningView != null) {
                    String oldtag = permissionWarningView.getTag().toString();
                    if (oldtag.equals(tag)) {
                        decor.removeView(permissionWarningView);
                        permissionWarningView = null;
                        Fragment selectedFragment = fragmentPairs.get(selectedIndex).second;
                        applyTopInset(selectedFragment);
                    }
                }
            }
        }
    }

    @Override
    public void onTabEvent(int moduleId, int num) {
        String path = getPathForModule(moduleId);
        if (!TextUtils.isEmpty(path)) {
            int index = findPageIndex(path);
            if (num > 0) {
                navigationController.setMessageNumber(index, num);
            } else if (num < 0) {
                navigationController.setMessageNumber(index, 0);
                navigationController.setHasMessage(index, true);
            } else {
                navigationController.setMessageNumber(index, 0);
                navigationController.setHasMessage(index, false);
            }
            BLog.d(TAG, "NavigationCallBack onNavigate addMessage index = " + index + ", moduleId = " + moduleId);
        }
    }

    @Override
    public void onPathEvent(String path, int num) {
        if (!TextUtils.isEmpty(path)) {
            int index = findPageIndex(path);
            if (num > 0) {
                navigationController.setMessageNumber(index, num);
            } else if (num < 0) {
                navigationController.setMessageNumber(index, 0);
                navigationController.setHasMessage(index, true);
            } else {
                navigationController.setMessageNumber(index, 0);
                navigationController.setHasMessage(index, false);
            }
            BLog.d(TAG, "NavigationCallBack onNavigate addMessage path = " + path);
        }
    }

    @Override
    public void onModuleEvent(int moduleId) {
        String path = getPathForModule(moduleId);
        if (!TextUtils.isEmpty(path)) {
            int index = findPageIndex(path);
            navigationController.setSelect(index, false);
            BLog.d(TAG, "NavigationCallBack onNavigate index = " + index + ", moduleId = " + moduleId);
        }
    }

    @Override
    public void showError(String msg) {
        // Before content has been shown, the error page replaces it; afterwards only a toast
        // appears, so a loaded screen is kept.
        if (loadService != null) {
            if (!useToastOnError) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                ToastUtils.show(this, msg);
            }
        }
    }

    /**
     * Default for the stored visible-tab set on first use: it adds the path of each module that is
     * visible or whose path is empty.
     */
    private Set<String> getVisiblePaths(List<ModuleData> modules) {
        Set<String> visiblePaths = new HashSet<>();
        for (ModuleData module : modules) {
            FragmentData fd = module.getFragment();
            String path = fd.getPath();
            if (module.isVisible() || TextUtils.isEmpty(path)) {
                visiblePaths.add(path);
            }
        }
        return visiblePaths;
    }
}
