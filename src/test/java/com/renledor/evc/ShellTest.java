/*
 * Exercises the app shell around the main screen under Robolectric: login prompts, deep links, the
 * background config job, channel reports after a package replacement, the exit flow, the debug
 * tab, statistics events and WeChat answers. Most tests start the app with
 * AppStartTest.startToMain, act on a view or hand an intent to a component, then read the next
 * started intent, the latest toast or stored values. Asynchronous work is awaited with
 * StandIn.waitUntil or waitForStartedActivity, which idle the main looper against a 20-second
 * real-time limit. Two private helpers build what the platform would deliver: a WeChat response
 * intent and a JobParameters made by reflection.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.qihoo.sdk.report.QHStatAgent;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.services.LoginProxy;
import bricks.channel.sdk.internal.ChannelManager;
import com.syvotia.job.BricksJobService;
import com.syvotia.job.JobScheduleHelper;
import com.os.uac.activity.WxLoginActivity;
import com.renledor.evc.wxapi.WXEntryActivity;
import com.renledor.evc.wxapi.WXPayEntryActivity;
import com.syvotia.main.ui.ExitHandlerActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.syvotia.test.ModuleCheckActivity;
import com.syvotia.wrapper.ui.WelfareWrapperFragment;
import com.syvotia.wrapper.ui.BKWrapperActivity;
import com.syvotia.main.deeplink.DeepLinkActivity;
import com.syvotia.main.ui.LoginActivity;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.report.BReport;
import com.syvotia.report.parameter.ReportBean;
import com.syvotia.report.parameter.ReportParamKeys;
import com.syvotia.ui.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Jobs of the shell around the main screen. */
@RunWith(StandInTestRunner.class)
public class ShellTest {

    @Test
    public void loginWithoutWechatSaysItIsNotInstalled() {
        MainActivity main = AppStartTest.startToMain();
        // LoginProxy.login is called with a null second argument and must return true; the login
        // screen it starts is only visible after the looper is idled.
        assertTrue(LoginProxy.login(main, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // With no WeChat package installed under Robolectric, tapping login must show the
        // no-wechat toast.
        screen.findViewById(R.id.login).performClick();
        assertEquals(screen.getString(R.string.main_login_no_wechat_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepLinkOpensTheSplashWithTheQueryAsExtras() {
        // The link must resolve to DeepLinkActivity through the package manager. Its query
        // parameters are expected back as string extras on the splash intent, here from=push and
        // page=wallet.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bricks://com.renledor.evc/main?from=push&page=wallet"));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // The splash intent is read from the application's queue of started activities.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("push", splash.getStringExtra("from"));
        assertEquals("wallet", splash.getStringExtra("page"));
    }

    @Test
    public void backgroundJobReloadsAConfigOlderThanTheServers() throws Exception {
        MainActivity main = AppStartTest.startToMain();
        // The job service must be declared with BIND_JOB_SERVICE, the permission the platform
        // requires before it binds a JobService.
        ServiceInfo declared = main.getPackageManager().getServiceInfo(new ComponentName(main, BricksJobService.class), 0);
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE, declared.permission);

        MMKV store = MmkvStore.getInstance().getMmkv();
        store.encode("base_config_data_timestamp", 1L); // the stored config is older than the server's
        // The service is created directly, and onStartJob is called as the scheduler would call
        // it, with the id toJobId gives for 0. Returning true means the work continues
        // asynchronously.
        BricksJobService service = Robolectric.buildService(BricksJobService.class).create().get();
        assertTrue(service.onStartJob(jobParameters(JobScheduleHelper.toJobId(0))));

        // The service calls jobFinished when the work is done, and Robolectric's shadow records
        // that call; the test waits up to 20 s for it.
        assertTrue(StandIn.waitUntil(() -> shadowOf(service).getIsJobFinished()));
        // Trace: the stored config timestamp is 1, and the server's forced-refresh timestamp lands
        // under base_last_fr_timestamp and must exceed 1. After the reload, the config timestamp
        // must equal that served value.
        long served = store.decodeLong("base_last_fr_timestamp", 0);
        assertTrue("the server asked for a forced refresh", served > 1);
        assertEquals("the config was loaded again", served, store.decodeLong("base_config_data_timestamp", 0));
    }

    @Test
    public void aReplacedPackageOfAnotherChannelIsReported() throws Exception {
        ChannelManager.INSTANCE.context = null; // a new process: the channel SDK holds no context yet
        AppStartTest.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        // A temporary zip with one empty META-INF/channel_store7 entry becomes the app's
        // sourceDir, and the report must then carry store7 as its channel.
        File apk = File.createTempFile("replaced", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel_store7"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // The broadcast is limited to this package, as the system sends it after an update; the
        // channel parameter is then awaited for up to 20 s.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));

        assertTrue(StandIn.waitUntil(() -> "store7".equals(ReportBean.getInstance(app).getCommonParameter().get(ReportParamKeys.SDK_CHANNEL_KEY))));
    }

    @Test
    public void backOnTheHomeTabAsksBeforeLeavingAndLeaves() {
        MainActivity main = AppStartTest.startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // On the home tab, back starts ExitHandlerActivity for a result instead of finishing the
        // main screen.
        main.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ExitHandlerActivity.class.getName(), exit.intent.getComponent().getClassName());

        ExitHandlerActivity screen = Robolectric.buildActivity(ExitHandlerActivity.class, exit.intent).setup().get();
        // Cancel finishes the exit screen with RESULT_OK.
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not route results between activities built separately, so the result is
        // delivered by hand; it must make the main screen finish.
        shadowOf(main).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theExitScreensOtherChoiceOpensTheHiddenWelfareModuleInItsOwnScreen() {
        MainActivity main = AppStartTest.startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivityForResult().intent;
        ExitHandlerActivity screen = Robolectric.buildActivity(ExitHandlerActivity.class, exit).setup().get();
        // The ok button ends the exit screen with RESULT_CANCELED and then starts the wrapper
        // screen.
        screen.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        Intent wrapper = StandIn.waitForStartedActivity();
        assertEquals(BKWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        BKWrapperActivity module = Robolectric.buildActivity(BKWrapperActivity.class, wrapper).setup().get();
        // The wrapper screen must host WelfareWrapperFragment in its fragment container.
        assertEquals(WelfareWrapperFragment.class, module.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void theDebugTabOpensTheModuleCheckScreen() {
        // Both properties are overridden before startToMain, so the app sees them from its start;
        // the test tab is then found by its label.
        ShadowSystemProperties.override("debug.bricks.log.enable", "true");
        ShadowSystemProperties.override("debug.bricks.test.page", "true");
        MainActivity main = AppStartTest.startToMain();
        AppStartTest.tab(main, "测试").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = AppStartTest.shownPage(main, main.findViewById(R.id.cv_content_view)).getView();
        ArrayList<View> info = new ArrayList<>();
        // The row is found by its text on the tab's page, and the first match is tapped.
        page.findViewsWithText(info, "模块集成信息", View.FIND_VIEWS_WITH_TEXT);
        info.get(0).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent resolves to an activity alias, and targetActivity shows that the
        // alias leads to ModuleCheckActivity.
        assertEquals(ModuleCheckActivity.class.getName(), main.getPackageManager().resolveActivity(next, 0).activityInfo.targetActivity);
        ModuleCheckActivity check = Robolectric.buildActivity(ModuleCheckActivity.class, next).setup().get();
        check.findViewById(R.id.base_test_check_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check-result button must add a fragment through the platform fragment manager, not
        // the support one.
        assertNotNull(check.getFragmentManager().findFragmentById(R.id.base_fragment_container));
    }

    @Test
    public void eventsAndPagesReachTheStatisticsSdk() throws Exception {
        // The flag is private and static, so it is reached by reflection and set with no instance.
        Field init = BReport.class.getDeclaredField("sIsInit");
        init.setAccessible(true);
        init.set(null, false); // a new process: the statistics SDK is not set up yet
        // Only entries added after the starting index are checked, which ignores earlier tests'
        // records. For example, with 12 entries before the start, subList(12, size) holds just
        // this start's events.
        List<String> recorded = QHStatAgent.recorded();
        int from = recorded.size();
        MainActivity main = AppStartTest.startToMain();
        assertTrue(recorded.subList(from, recorded.size()).stream().anyMatch(r -> r.startsWith("event main_mactivity_create ")));

        from = recorded.size();
        AppStartTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tabSwitch = recorded.subList(from, recorded.size());
        // Switching to the user tab must record the end of the old page and the start of the new
        // one; the list text serves as the failure message.
        assertTrue(tabSwitch.toString(), tabSwitch.contains("page end com.syvotia.evcharge.EvchargeMainFragment"));
        assertTrue(tabSwitch.toString(), tabSwitch.contains("page start com.syvotia.evcharge.EvchargeUserFragment"));
    }

    @Test
    public void wechatsAuthAnswerGoesToTheCodeExchange() throws Exception {
        AppStartTest.startToMain();
        // An OK auth answer carrying code c0de must reach WxLoginActivity as its authCode extra.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "c0de";
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, auth)).setup();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("c0de", login.getStringExtra("authCode"));

        // WeChat's own server cannot be reached from here: the exchange fails and the screen says so
        WxLoginActivity screen = Robolectric.buildActivity(WxLoginActivity.class, login).setup().get();
        // Waits up to 20 s for the screen to finish before checking the login-failed toast.
        assertTrue(StandIn.waitUntil(screen::isFinishing));
        assertEquals(screen.getString(R.string.task_tips_error_login_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatsCancelledPayAnswerSaysThePaymentFailed() {
        AppStartTest.startToMain();
        PayResp pay = new PayResp();
        // A payment cancelled by the user must show the payment-failed toast and close the entry
        // screen.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(WXPayEntryActivity.class, pay)).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** An answer as WeChat sends it to the app's entry screens (the OpenSDK's message extras and checksum). */
    private static Intent fromWechat(Class<?> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras, and the _mmessage_ keys and
        // command type are added to the intent after them.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The same content string, SDK level and package name go both into their own extras and
        // into the value under _mmessage_checksum.
        int sdkVersion = Build.VERSION.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    /** The job's parameters as the system hands them to the service (the first int is the job id). */
    private static JobParameters jobParameters(int jobId) throws Exception {
        // Uses the first declared constructor with at least three parameters, in the order
        // reflection returns them.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3) {
                continue;
            }
            // args starts as all nulls, so any parameter not matched below is passed as null.
            Object[] args = new Object[types.length];
            boolean idSet = false;
            for (int i = 0; i < types.length; i++) {
                // Only the first int parameter gets the job id, and later ints get 0. For example,
                // a constructor taking int, Object, int, boolean with id 5 receives 5, null, 0,
                // false.
                if (types[i] == int.class) {
                    args[i] = idSet ? 0 : jobId;
                    idSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == long.class) {
                    args[i] = 0L;
                }
            }
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        // Reached only when no constructor has three or more parameters.
        throw new AssertionError("no JobParameters constructor");
    }
}

