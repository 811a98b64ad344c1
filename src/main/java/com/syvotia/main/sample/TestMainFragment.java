/*
 * A debug page, reachable at the route "/test/test", lists one button for each test action in the
 * static items list and runs the chosen action by reading the button's tag in onClick. The actions
 * cover login and logout, navigation, message dispatch to this same path, back-key interception
 * and switches for tab visibility and tab style. The switches write feature config and then
 * recreate the activity so the new values are read again. A text view below the buttons shows
 * login, log, server and pass-through-argument state. It is rebuilt in onResume and after login or
 * logout. onCreateView must create that view before onResume fills it. A login state listener is
 * registered in onAttach and removed in onDetach.
 */
package com.syvotia.main.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.FeatureConfig;
import com.syvotia.main.R;

import java.util.ArrayList;

@Route(path = "/test/test")
public class TestMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each constant carries the label its button shows; the enum order is not the order the
     * buttons appear in.
     */
    enum TESTITEMS {
        LOGIN("登录/注销"),
        NAVIGATION("跳转到其他页面"),
        ADDMESSAGE("添加消息角标"),
        BACK("开启/取消back键拦截"),
        TABSHOW_HIDE_SWITCH("打开/关闭入口显示和隐藏功能"),
        TABSHOW_HIDE("显示/隐藏入口"),
        TAB_SPECIAL("启用/停用Tab栏图标出界效果"),
        INFO("模块集成信息")
        ;
        String name;
        TESTITEMS(String name) {
            this.name = name;
        }
    }

    //测试按钮的列表
    static ArrayList<TESTITEMS> items = new ArrayList<>();
    //打印调试信息的文本控件
    private TextView infoText;
    //跳转时所发消息的index
    private int navIndex = -1;
    private boolean backInterceptEnabled;
    private Bundle passThroughArgs;
    private LoginProxy.ILoginStateChangedListener loginStateListener;
    private Button tabShowHideButton;
    /**
     * Static, so a tab hidden from one fragment instance can be restored from another; null means
     * no tab is currently hidden by this page.
     */
    private static String savedTab;
    ViewGroup container;

    static {
        items.add(TESTITEMS.LOGIN);
        items.add(TESTITEMS.NAVIGATION);
        items.add(TESTITEMS.ADDMESSAGE);
        items.add(TESTITEMS.BACK);
        items.add(TESTITEMS.TAB_SPECIAL);
        items.add(TESTITEMS.TABSHOW_HIDE_SWITCH);
        items.add(TESTITEMS.TABSHOW_HIDE);
        items.add(TESTITEMS.INFO);
    }

    /**
     * Read once when the class loads: true when the stored style is non-zero. After that the
     * TAB_SPECIAL button keeps it in step with the config it writes.
     */
    private static boolean bottomTabStyle = FeatureConfig.getFeatureConfig("BOTTOM_TAB_STYLE", 0) != 0;

    private void addInfoView(ViewGroup container) {
        infoText = new TextView(getContext());
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        container.addView(infoText);
    }

    /**
     * Sends navIndex to this fragment's own path and then steps it by 5, wrapping after 25. The
     * values sent run -1, 4, 9, 14, 19, 24, and then 29 is reset so -1 comes next.
     */
    private void navigateToTest() {
        ModuleNavigation.getInstance().dispatchPathEvent("/test/test", navIndex);
        navIndex += 5;
        if (navIndex > 25) {
            navIndex = -1;
        }
    }

    private void addItemButtons(ViewGroup container) {
        for (int i = 0; i < items.size(); ++i) {
            TESTITEMS item = items.get(i);
            Button button = new Button(getContext());
            button.setText(item.name);
            button.setTag(item);
            button.setOnClickListener(this);
            container.addView(button);

            // Only the hide/show entrance button depends on config: it is shown only when
            // HIDE_LOCAL_ENTRANCE parses as "true" (case-insensitive), and any other value hides
            // it.
            if (item == TESTITEMS.TABSHOW_HIDE) {
                tabShowHideButton = button;
                if (Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE", "false"))) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks the current state, so one button logs out when logged in and logs in otherwise;
     * either callback refreshes the info text on success.
     */
    private void toggleLogin() {
        if (LoginProxy.hasLogin(getContext())) {
            LoginProxy.logout(getActivity(), new LogoutCallback(this));
        } else {
            LoginProxy.login(getActivity(), new LoginCallback(this));
        }
    }

    private void initViews(ViewGroup root) {
        container = (ViewGroup) root.findViewById(R.id.testId);

        // Buttons are added before the info view, so the text sits below them in the container.
        addItemButtons(container);
        addInfoView(container);
    }

    /**
     * Builds the text from scratch on each call, so stale lines never remain. Pass-through
     * arguments are listed only when the last dispatched bundle is non-empty.
     */
    final void updateInfo(ViewGroup container) {
        StringBuilder info = new StringBuilder();
        info.append("已登录:" + LoginProxy.hasLogin(getContext()) + "\n是否检查登录:" + LoginProxy.checkLogin(getContext()));
        info.append("\n");
        info.append("日志开关:" + (CommonUtils.isLogDebugMode() ? "已开启" : "未开启"));
        info.append("\n");
        info.append("是否测试环境:" + CommonUtils.requestTestServer());
        info.append("\n");
        info.append("Host:" + ConfigManager.REQUEST_BASE_URL);
        info.append("\n");
        if (passThroughArgs != null && passThroughArgs.size() > 0) {
            info.append("透传参数：\n");
            for (String key : passThroughArgs.keySet()) {
                info.append(key + " : " + passThroughArgs.get(key) + "\n");
            }
        }

        infoText.setText(info);
    }

    void jumpToOtherPage() {
        //测试使用，跳转到宿主中其他pager支持的path即可
        String path = MmkvStore.getInstance().getMmkv().decodeStringSet("base_visible_tabs").iterator().next();
        ModuleNavigation.getInstance().openModulePath(path);
    }

    @Override
    protected void dispatchMessage(Bundle data) {
        super.dispatchMessage(data);
        // Copies the mappings into a fresh Bundle, so clearing passThroughArgs on deselect leaves
        // the sender's bundle untouched.
        passThroughArgs = new Bundle(data);
    }

    @Override
    protected void fitSystemWindowTop(View root, int top) {
        super.fitSystemWindowTop(root, top);
        TextView title = (TextView) root.findViewById(R.id.title);
        root.setPadding(0,top,0,0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        loginStateListener = new LoginStateListener(this);
        LoginProxy.registerLoginStateChangedListener(loginStateListener);
    }

    @Override
    public boolean onBackPressed() {
        // The returned flag is exactly what the BACK button toggles.
        return backInterceptEnabled;
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();

        // Tags are distinct enum constants, so at most one of these independent checks matches a
        // click.
        if (tag == TESTITEMS.LOGIN) {
            //测试登录功能
            toggleLogin();
        }
        if (tag == TESTITEMS.NAVIGATION) {
            jumpToOtherPage();
        }
        if (tag == TESTITEMS.ADDMESSAGE) {
            navigateToTest();
        }
        if (tag == TESTITEMS.BACK) {
            //back键拦截开关
            backInterceptEnabled = !backInterceptEnabled;
            Toast.makeText(getContext(), backInterceptEnabled ? "已开启back键拦截" : "已取消back键拦截", Toast.LENGTH_LONG).show();
        }
        if (tag == TESTITEMS.INFO) {
            // The target activity is named by class string within this app's package; NEW_TASK
            // lets it start from any context state.
            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setClassName(getContext(), "com.syvotia.main.sample.TestMainAliasActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (tag == TESTITEMS.TABSHOW_HIDE_SWITCH) {
            //Tab显示开关测试
            FeatureConfig.setFeatureConfig("HIDE_LOCAL_ENTRANCE", Boolean.toString(
                    !Boolean.parseBoolean(FeatureConfig.getFeatureConfig("HIDE_LOCAL_ENTRANCE", "false"))));
            //需要立即生效，recreate activity
            getActivity().recreate();
        }
        // Alternates on savedTab: the first click hides one visible tab and remembers it, and the
        // next click shows that same tab again and clears the memory.
        if (tag == TESTITEMS.TABSHOW_HIDE) {
            ModuleNavigation.TabVisibilityBuilder builder = new ModuleNavigation.TabVisibilityBuilder();

            if (savedTab == null) {
                //隐藏随机的Tab入口
                savedTab = MmkvStore.getInstance().getMmkv().decodeStringSet("base_visible_tabs").iterator().next();
                builder.hideTab(savedTab).apply();
            } else {
                //恢复隐藏的Tab入口
                builder.showTab(savedTab).apply();
                savedTab = null;
            }
        }
        if (tag == TESTITEMS.TAB_SPECIAL) {
            // Writes "0" when the style is on and "1000" when it is off, flips the static flag to
            // match, and recreates so the new style is applied.
            FeatureConfig.setFeatureConfig("BOTTOM_TAB_STYLE", bottomTabStyle ? "0" : "1000");
            //更改逻辑状态
            bottomTabStyle = !bottomTabStyle;
            getActivity().recreate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.main_test_fragment, container, false);
        initViews((ViewGroup) root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LoginProxy.unregisterLoginStateChangedListener(loginStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新调试信息(登录状态，是否开启日志)
        updateInfo(container);
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (!selected) {
            //tab变为非选中状态后，清除参数
            if (passThroughArgs != null) {
                passThroughArgs.clear();
            }
        }
    }
}
