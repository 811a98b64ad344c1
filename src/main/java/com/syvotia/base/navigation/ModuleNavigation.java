/*
 * Routes the app to feature modules and tracks which bottom tabs are shown, all through one shared
 * instance. Modules open either through BKNavigator or through an ARouter request to /main/Main
 * that carries a module id or path plus a readable "from" extra. openModule(int) chooses between
 * these using the MMKV string set under VISIBLE_TABS_KEY and the id-to-path map filled by
 * putTabPath, so a module's path must be registered before its tab can count as visible. Click
 * listeners, tab listeners and one NavigationCallback are held here for other screens to look up
 * or receive events.
 */
package com.syvotia.base.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvotia.base.bridge.BridgeCallback;
import com.syvotia.base.bridge.UiBridge;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.config.FeatureConfig;
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.BKNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 路由加导航管理器
 *
 */
public class ModuleNavigation {
    /**
     * 保存MainActivity数据的Key
     */
    public static final String MODULE_ID = "moduleId";
    public static final String MODULE_PATH = "modulePath";

    /**
     * 策略变量（用于控制底部tab的显示和隐藏）
     */
    public static final String VISIBLE_TABS_KEY = "base_visible_tabs";
    /**
     * Keys under which TabVisibilityBuilder.apply stores its show and hide sets; these are
     * separate from VISIBLE_TABS_KEY, the set that isTabVisible reads.
     */
    public static final String TAB_SHOW_KEY = "base_tab_show";
    public static final String TAB_HIDE_KEY = "base_tab_hide";

    public static abstract interface OnTabClickListener {
        abstract void onClick(String path);
    }

    /**
     * 用于向SDK调用方回传事件信息
     */
    public static interface NavigationCallback extends BridgeCallback {
        void onModuleEvent(int moduleId);

        void onTabEvent(int moduleId, int lifecycle);

        void onPathEvent(String modulePath, int lifecycle);
    }

    private static final class ModuleNavigationHolder {
        private static final ModuleNavigation INSTANCE = new ModuleNavigation();
    }

    public static ModuleNavigation getInstance() {
        return ModuleNavigationHolder.INSTANCE;
    }

    private NavigationCallback callback;
    /**
     * Listeners stored under a key the caller chooses; putting an existing key replaces the
     * previous listener.
     */
    private HashMap<String, View.OnClickListener> clickListeners = new HashMap<>();
    /**
     * Kept in insertion order, with duplicates kept out by addTabClickListener;
     * getTabClickListeners hands out this live list itself.
     */
    private ArrayList<OnTabClickListener> tabClickListeners = new ArrayList<>();
    /**
     * Maps a module id to its tab route path; isModuleTabVisible looks ids up here, so an id never
     * passed to putTabPath gives a null path to isTabVisible.
     */
    public HashMap<Integer, String> tabPaths = new HashMap<>();

    private ModuleNavigation() {
    }

    public void addClickListener(String key, View.OnClickListener listener) {
        this.clickListeners.put(key, listener);
    }

    public View.OnClickListener getClickListener(String key) {
        return clickListeners.get(key);
    }

    public void removeClickListener(String key) {
        clickListeners.remove(key);
    }

    public void addTabClickListener(OnTabClickListener listener) {
        if (!tabClickListeners.contains(listener)) {
            tabClickListeners.add(listener);
        }
    }

    public void removeTabClickListener(OnTabClickListener listener) {
        tabClickListeners.remove(listener);
    }

    public ArrayList<OnTabClickListener> getTabClickListeners() {
        return tabClickListeners;
    }

    public void setCallback(NavigationCallback callback) {
        this.callback = callback;
    }

    /**
     * Events are dropped silently until setCallback has supplied a callback; dispatchPathEvent
     * behaves the same way.
     */
    public void dispatchTabEvent(int moduleId, int lifecycle) {
        if (null != callback) {
            callback.onTabEvent(moduleId, lifecycle);
        }
    }

    public void dispatchPathEvent(String modulePath, int lifecycle) {
        if (null != callback) {
            callback.onPathEvent(modulePath, lifecycle);
        }
    }

    /**
     * 检测对应的tag冻上是否需要显示
     *
     * @param tag 路由路径
     * @return true: 显示，false: 不显示
     */
    public boolean isTabVisible(String tag) {
        // Returns false when no set is stored under the key, so with nothing saved every tab
        // counts as hidden.
        Set<String> decodeSet = MmkvStore.getInstance().getMmkv().decodeStringSet(VISIBLE_TABS_KEY);
        return null != decodeSet && decodeSet.contains(tag);
    }

    public static class TabVisibilityBuilder {
        private Set<String> showTabs = new HashSet<>();
        private Set<String> hideTabs = new HashSet<>();

        /**
         * 显示某个path对应的底部按钮
         *
         * @param path 路由地址
         * @return TabVisibilityBuilder
         */
        public TabVisibilityBuilder showTab(String path) {
            if (!showTabs.contains(path)) {
                showTabs.add(path);
            }

            return this;
        }

        /**
         * 隐藏某个path对应的底部按钮
         *
         * @param path 路由地址
         * @return TabVisibilityBuilder
         */
        public TabVisibilityBuilder hideTab(String path) {
            if (!hideTabs.contains(path)) {
                hideTabs.add(path);
            }

            return this;
        }

        /**
         * Stores both sets only when the HIDE_LOCAL_ENTRANCE feature flag parses to true;
         * otherwise the collected paths are discarded and nothing is written or signalled.
         */
        public void apply() {
            // parseBoolean ignores case and gives false for anything but "true", and a missing
            // flag falls back to "false": "TRUE" enables this branch, "yes" does not.
            boolean hideLocalEntrance = Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE",
                    String.valueOf(false)));
            if (hideLocalEntrance) {
                MmkvStore.getInstance().getMmkv().encode(TAB_SHOW_KEY, showTabs);
                MmkvStore.getInstance().getMmkv().encode(TAB_HIDE_KEY, hideTabs);
                UiBridge.getInstance().setUiCallback(1, "", null, 0, null);
            }
        }
    }

    /**
     * In IBK mode the module always opens through BKNavigator; otherwise a module whose tab is
     * visible opens inside /main/Main and any other goes through BKNavigator. Example: moduleId 5
     * with a visible tab sends MODULE_ID 5 and from "moduleId=5".
     */
    public void openModule(int moduleId) {
        if (BKManagerSdk.isIBKMode()) {
            BKNavigator.startActivity(Utils.getApp(), moduleId);
        } else {
            // 查询对应module是开启了底部按钮展示
            boolean moduleTabVisible = isModuleTabVisible(moduleId);
            if (moduleTabVisible) {
                ARouter.getInstance().build("/main/Main")
                        .withInt(MODULE_ID, moduleId)
                        .withString("from", "moduleId=" + moduleId)
                        .navigation();
            } else {
                BKNavigator.startActivity(Utils.getApp(), moduleId);
            }
        }
    }

    /**
     * Unlike openModule(int), this always goes to /main/Main and checks neither IBK mode nor tab
     * visibility, carrying the given bundle as well.
     */
    public void openModule(int moduleId, Bundle bundle) {
        ARouter.getInstance().build("/main/Main")
                .withInt(MODULE_ID, moduleId)
                .withString("from", "moduleId=" + moduleId)
                .with(bundle)
                .navigation();
    }

    /**
     * Opens /main/Main by route path instead of module id, with from set to "path=" plus the path,
     * and makes no IBK or visibility check.
     */
    public void openModulePath(String path) {
        ARouter.getInstance().build("/main/Main")
                .withString(MODULE_PATH, path)
                .withString("from", "path=" + path)
                .navigation();
    }

    public void openModulePath(String path, Bundle bundle) {
        ARouter.getInstance().build("/main/Main")
                .withString(MODULE_PATH, path)
                .withString("from", "path=" + path)
                .with(bundle)
                .navigation();
    }

    /**
     * 判断某个module是否注册过（判断是否集成过模块）
     *
     * @param context  Context
     * @param moduleId 模块id
     * @return true: 注册过，false: 未注册
     */
    public boolean isModuleRegistered(Context context, int moduleId) {
        // Scans the module initialisers from SdkInfo in order and returns true at the first
        // matching id; an empty list gives false.
        List<IModuleInit> moduleInits = SdkInfo.getModuleInits(context);
        for (IModuleInit init : moduleInits) {
            if (moduleId == init.getModuleId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断对应模块是否需要在底部按钮展示
     *
     * @param moduleId 模块id
     * @return true: 显示，false:不显示
     */
    public boolean isModuleTabVisible(int moduleId) {
        Set<String> decodeSet =
                MmkvStore.getInstance().getMmkv().decodeStringSet(VISIBLE_TABS_KEY);
        // Looks up the path registered for the id and leaves the decision to isTabVisible, which
        // reads the stored set itself.
        return isTabVisible(tabPaths.get(moduleId));
    }

    /**
     * Registering again for the same id replaces the earlier path.
     */
    public void putTabPath(int moduleId, String path) {
        this.tabPaths.put(moduleId, path);
    }

}
