/*
 * Builds the app's bottom-tab module list and hands it, with permission text and feature entries,
 * to ProductConfig. applyProductConfig is the entry point. It pushes the build-time permission
 * descriptions and feature entries, then adds the agreement and policy entries. It then asks the
 * singleton to turn the build's module-name array into ModuleData objects. buildModules maps each
 * recognised name to one or more tabs, each a ModuleData wrapping a FragmentData route path and
 * display settings. applyModuleOrder then reorders those tabs by the MODULE_PATH_ORDER feature
 * value.
 */
package app.modules.config;

import android.text.TextUtils;

import com.syvotia.config.FeatureConfig;
import com.syvotia.main.R;
import com.syvotia.main.product.FragmentData;
import com.syvotia.main.product.ModuleData;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.mvvmcomponent.AppBuildConfig;

import java.util.ArrayList;

public class TabModuleConfig {

    private ArrayList<ModuleData> modules = new ArrayList<ModuleData>();

    /**
     * Uses the holder idiom, so the JVM creates the single instance lazily on first access and
     * class initialisation makes that creation thread-safe without locking.
     */
    public static TabModuleConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that SingletonHolder.INSTANCE is the only way to obtain an instance.
     */
    private TabModuleConfig() {
    }

    /**
     * Steps run in a fixed order: permissions first, then the bulk feature entries, then six
     * single entries added one by one, and the module list last. The module list is built only
     * after the feature entries are set because applyModuleOrder reads MODULE_PATH_ORDER through
     * FeatureConfig.
     */
    public void applyProductConfig() {
        ProductConfig.setPermissionInfo(AppBuildConfig.PERMISSION_DESCRIPTIONS);
        ProductConfig.setFeatureConfig(AppBuildConfig.MODULE_CONFIG_ENTRIES);
        ProductConfig.addFeatureConfig("UserLicenseCn", "https://protocol.example/evcharge/user-agreement.html");
        ProductConfig.addFeatureConfig("UserLicenseEn", "https://protocol.example/evcharge/user-agreement-en.html");
        ProductConfig.addFeatureConfig("PrivacyPolicyCn", "https://protocol.example/evcharge/privacy-policy.html");
        ProductConfig.addFeatureConfig("PrivacyPolicyEn", "https://protocol.example/evcharge/privacy-policy-en.html");
        ProductConfig.addFeatureConfig("AdPolicyCn", "");
        ProductConfig.addFeatureConfig("AdPolicyEn", "");
        // Goes through getInstance rather than this, which resolves to the same singleton object,
        // since the constructor is private and only the holder creates one.
        ProductConfig.setModules(TabModuleConfig.getInstance().buildModules(AppBuildConfig.MODULE_NAMES));
    }

    /**
     * Walks the names in array order and appends tabs in that order, so the array decides the
     * default tab order before reordering. Unknown names add nothing. A repeated name adds its
     * tabs again. A null entry throws NullPointerException at the first equals call. For example,
     * {"search", "evcharge"} yields four tabs: search, then the three evcharge tabs.
     */
    private ArrayList<ModuleData> buildModules(String[] moduleNames) {
        ArrayList<ModuleData> modules = new ArrayList<>();
        // Each name is tested against every block below rather than through else-if. This is
        // harmless because each block matches a different name.
        for (int i = 0; i < moduleNames.length; i++) {
            String module = moduleNames[i];
            // Each block builds one ModuleData with a numeric constructor argument and a
            // FragmentData carrying the title, icons, selected color and route path. The visible
            // flag differs between blocks: news, welfare and game are added with
            // setVisible(false).
            if (module.equals("weather")) {
                ModuleData weatherModule = new ModuleData(8);
                FragmentData weather = new FragmentData();
                weather.setTitle("天气");
                weather.setIcon(R.drawable.main_user);
                weather.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                weather.setPath("/weather/Weather");
                weatherModule.setFragment(weather);
                weatherModule.setVisible(true);
                modules.add(weatherModule);
            }
            if (module.equals("search")) {
                ModuleData searchModule = new ModuleData(9);
                FragmentData search = new FragmentData();
                search.setTitle("搜索");
                search.setIcon(com.renledor.evc.R.drawable.main_tabbar_search_normal);
                search.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_search_dark);
                search.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_search_focused);
                search.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                search.setPath("/search2/Search");
                searchModule.setFragment(search);
                searchModule.setVisible(true);
                modules.add(searchModule);
            }
            if (module.equals("news")) {
                ModuleData newsModule = new ModuleData(7);
                FragmentData news = new FragmentData();
                news.setTitle("资讯");
                news.setIcon(com.renledor.evc.R.drawable.main_tabbar_news_normal);
                news.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_news_dark);
                news.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_news_focused);
                news.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                news.setPath("/news/News");
                newsModule.setFragment(news);
                newsModule.setVisible(false);
                modules.add(newsModule);
            }
            // No dark icon is set for this tab, unlike search, news or scratch.
            if (module.equals("videofeed")) {
                ModuleData videoFeedModule = new ModuleData(6);
                FragmentData videoFeed = new FragmentData();
                videoFeed.setTitle("视频流");
                videoFeed.setIcon(com.renledor.evc.R.drawable.main_tabbar_shortvideo_normal);
                videoFeed.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_shortvideo_focused);
                videoFeed.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                videoFeed.setPath("/video_feed/main");
                videoFeedModule.setFragment(videoFeed);
                videoFeedModule.setVisible(true);
                modules.add(videoFeedModule);
            }
            if (module.equals("scratch")) {
                ModuleData scratchModule = new ModuleData(4);
                FragmentData scratch = new FragmentData();
                scratch.setTitle("刮刮卡");
                scratch.setIcon(com.renledor.evc.R.drawable.main_tabbar_scratchcard_normal);
                scratch.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_scratchcard_dark);
                scratch.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_scratchcard_focused);
                scratch.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                scratch.setPath("/scratch/Scratch");
                scratchModule.setFragment(scratch);
                scratchModule.setVisible(true);
                modules.add(scratchModule);
            }
            // equalsIgnoreCase already matches "welfare" in any letter case, such as "Welfare" or
            // "WELFARE", so the second equals test never changes the result.
            if ("welfare".equalsIgnoreCase(module) || module.equals("welfare")) {
                ModuleData welfareModule = new ModuleData(3);
                FragmentData welfare = new FragmentData();
                welfare.setTitle("福利");
                welfare.setIcon(com.renledor.evc.R.drawable.main_tabbar_makemoney_normal);
                welfare.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_makemoney_middle);
                welfare.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_makemoney_focused);
                welfare.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                welfare.setPath("/welfare/welfare");
                welfareModule.setFragment(welfare);
                welfareModule.setVisible(false);
                modules.add(welfareModule);
            }
            // Dark and normal icons are the same drawable here, so the tab looks the same in both
            // modes.
            if (module.equals("game")) {
                ModuleData gameModule = new ModuleData(10);
                FragmentData game = new FragmentData();
                game.setTitle("游戏");
                game.setIcon(com.renledor.evc.R.drawable.main_tabbar_game_normal);
                game.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_game_normal);
                game.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_game_focused);
                game.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                game.setPath("/game/game");
                gameModule.setFragment(game);
                gameModule.setVisible(false);
                modules.add(gameModule);
            }
            if (module.equals("novel")) {
                ModuleData novelModule = new ModuleData(11);
                FragmentData novel = new FragmentData();
                novel.setTitle("小说");
                novel.setIcon(com.renledor.evc.R.drawable.main_tabbar_read_normal);
                novel.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_read_dark);
                novel.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_read_focused);
                novel.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                novel.setPath("/novel/novel");
                novelModule.setFragment(novel);
                novelModule.setVisible(true);
                modules.add(novelModule);
            }
            // A single "callshow" name expands into four tabs sharing constructor argument 12.
            // They are appended in the order video, ring, creation, user, and that order holds
            // unless MODULE_PATH_ORDER moves them.
            if (module.equals("callshow")) {
                ModuleData callVideoModule = new ModuleData(12);
                FragmentData callVideo = new FragmentData();
                callVideo.setTitle("来电视频");
                callVideo.setIcon(com.renledor.evc.R.drawable.main_tabbar_callvideo_normal);
                callVideo.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_callvideo_normal);
                callVideo.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_callvideo_focused);
                callVideo.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                callVideo.setPath("/callvideo/Video");
                callVideoModule.setFragment(callVideo);
                callVideoModule.setVisible(true);
                modules.add(callVideoModule);

                ModuleData callRingModule = new ModuleData(12);
                FragmentData callRing = new FragmentData();
                callRing.setTitle("铃声");
                callRing.setIcon(com.renledor.evc.R.drawable.main_tabbar_callring_normal);
                callRing.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_callring_normal);
                callRing.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_callring_focused);
                callRing.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                callRing.setPath("/callring/Ring");
                callRingModule.setFragment(callRing);
                callRingModule.setVisible(true);
                modules.add(callRingModule);

                ModuleData callCreationModule = new ModuleData(12);
                FragmentData callCreation = new FragmentData();
                callCreation.setTitle("视频创作");
                callCreation.setIcon(com.renledor.evc.R.drawable.main_tabbar_videofeed_normal);
                callCreation.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_videofeed_normal);
                callCreation.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_videofeed_focused);
                callCreation.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                callCreation.setPath("/videocreation/Main");
                callCreationModule.setFragment(callCreation);
                callCreationModule.setVisible(true);
                modules.add(callCreationModule);

                ModuleData callUserModule = new ModuleData(12);
                FragmentData callUser = new FragmentData();
                callUser.setTitle("我的");
                callUser.setIcon(com.renledor.evc.R.drawable.main_tabbar_calluser_normal);
                callUser.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_calluser_normal);
                callUser.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_calluser_focused);
                callUser.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                callUser.setPath("/calluser/User");
                callUserModule.setFragment(callUser);
                callUserModule.setVisible(true);
                modules.add(callUserModule);
            }
            if (module.equals("wifi")) {
                ModuleData wifiModule = new ModuleData(13);
                FragmentData wifi = new FragmentData();
                wifi.setTitle("Wifi");
                wifi.setIcon(com.renledor.evc.R.drawable.main_tabbar_wifi_normal);
                wifi.setDarkIcon(com.renledor.evc.R.drawable.main_tabbar_wifi_normal);
                wifi.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_wifi_focused);
                wifi.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                wifi.setPath("/wifi/wifimain");
                wifiModule.setFragment(wifi);
                wifiModule.setVisible(true);
                modules.add(wifiModule);
            }
            // A single "evcharge" name expands into three tabs sharing constructor argument 14:
            // home, scan and user. None of the three sets a dark icon.
            if (module.equals("evcharge")) {
                ModuleData home = new ModuleData(14);
                FragmentData homeTab = new FragmentData();
                homeTab.setTitle("首页");
                homeTab.setIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_normal);
                homeTab.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_focused);
                homeTab.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                homeTab.setPath("/evcharge/main");
                home.setFragment(homeTab);
                home.setVisible(true);
                modules.add(home);

                // The scan tab is the only one here given an id, a Lottie animation file, item
                // type 2 and the intent value "custom". These settings mark it apart from the two
                // plain tabs around it.
                ModuleData scan = new ModuleData(14);
                FragmentData scanTab = new FragmentData();
                scanTab.setId("scan");
                scanTab.setTitle("扫码充电");
                scanTab.setLottieRes("center_scan.json");
                scanTab.setItemType(2);
                scanTab.setIntent("custom");
                scanTab.setPath("/evcharge/scan");
                // The scan tab reuses the user tab's normal and focused drawables as its icons.
                scanTab.setIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_user_normal);
                scanTab.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_user_focused);
                scanTab.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                scan.setFragment(scanTab);
                scan.setVisible(true);
                modules.add(scan);

                ModuleData user = new ModuleData(14);
                FragmentData userTab = new FragmentData();
                userTab.setTitle("我的");
                userTab.setIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_user_normal);
                userTab.setCheckIcon(com.renledor.evc.R.drawable.main_tabbar_evcharge_user_focused);
                userTab.setSelectColor(com.renledor.evc.R.color.app_main_bottom_check_color);
                userTab.setPath("/evcharge/user");
                user.setFragment(userTab);
                user.setVisible(true);
                modules.add(user);
            }
        }
        // Ordering is applied after every name is processed, so MODULE_PATH_ORDER can move tabs
        // across name groups, not only within one group.
        return applyModuleOrder(modules);
    }

    // Moves the modules whose paths are listed in MODULE_PATH_ORDER (';'-separated) to the front, in that order.
    private ArrayList<ModuleData> applyModuleOrder(ArrayList<ModuleData> modules) {
        // The order value is read at build time, so it only affects lists built after
        // FeatureConfig holds it.
        String order = FeatureConfig.getFeatureConfig("MODULE_PATH_ORDER");
        // When the key is absent or empty, the list returns unchanged in the order buildModules
        // produced.
        if (TextUtils.isEmpty(order)) {
            return modules;
        }
        try {
            ArrayList<ModuleData> orderModules = new ArrayList<>();
            // Empty segments from leading, trailing or doubled ';' are skipped by the isEmpty
            // check in the inner loop.
            String[] splitPathOrder = order.split(";");
            // Example: tabs with paths [/evcharge/main, /evcharge/scan, /evcharge/user] and order
            // "/evcharge/user;;/evcharge/main;/x". The first segment moves the user tab and the
            // empty segment is skipped. The third moves the main tab, and "/x" matches nothing.
            // The result is [/evcharge/user, /evcharge/main, /evcharge/scan].
            for (int i = 0; i < splitPathOrder.length; i++) {
                String currentPath = splitPathOrder[i];
                for (int j = 0; j < modules.size(); j++) {
                    ModuleData currentModuleData = modules.get(j);
                    // Paths compare exactly and case-sensitively against the FragmentData path set
                    // in buildModules.
                    if (!TextUtils.isEmpty(currentPath) && currentPath.equals(currentModuleData.getFragment().getPath())) {
                        orderModules.add(currentModuleData);
                        // Removing the match keeps it from being appended twice by addAll below.
                        // The break moves only the first tab with that path for each segment, so a
                        // path listed twice moves a second tab only if one exists.
                        modules.remove(j);
                        break;
                    }
                }
            }
            // Tabs not named in the order keep their relative order and follow the listed ones.
            orderModules.addAll(modules);
            return orderModules;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modules;
    }

    /**
     * Holds the only instance. The instance is created when this nested class is first
     * initialised, which happens on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final TabModuleConfig INSTANCE = new TabModuleConfig();
    }

}
