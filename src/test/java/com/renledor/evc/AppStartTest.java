/*
 * Tests the launch path from the splash activity through the licence dialog to MainActivity and
 * its bottom tab bar. It also provides static helpers that other test classes call. startMain and
 * startToMain reach the main screen by agreeing to the licence. titles, tab and shownPage read the
 * tab bar and the page the ViewPager shows. Robolectric only records started activities and does
 * not launch them, so each next screen comes from StandIn.waitForStartedActivity and is then built
 * by hand.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvotia.evcharge.EvchargeMainFragment;
import com.syvotia.evcharge.EvchargeUserFragment;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** The app's start: splash, licence dialog, main screen. */
@RunWith(StandInTestRunner.class)
public class AppStartTest {

    @Test
    public void agreeingToTheLicenceOpensTheMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog licence = ShadowDialog.getLatestDialog();
        assertNotNull("licence dialog", licence);
        licence.findViewById(R.id.main_user_license_agree).performClick();

        Intent next = StandIn.waitForStartedActivity();
        assertNotNull("main screen started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Checked after the wait, so any finish the splash does while starting the main screen has
        // already happened.
        assertTrue(splash.get().isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_view).getVisibility());
        assertTrue(titles(main).contains("首页"));
    }

    static MainActivity startToMain() {
        return startMain().get();
    }

    /**
     * Asserts nothing: a missing licence dialog or a null intent shows up as an exception in the
     * following lines. The final idle runs work MainActivity posted during setup, so callers
     * inspect the screen after it.
     */
    static ActivityController<MainActivity> startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.main_user_license_agree).performClick();
        Intent next = StandIn.waitForStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Titles come in the order tabs finds the items, depth first through the bar's layout, for
     * example 首页, 扫码充电, 我的.
     */
    static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        for (BaseTabItem item : tabs(main.findViewById(R.id.bottom_view), new ArrayList<>())) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Returns the first tab whose title equals the argument; the argument must not be null, since
     * equals is called on it.
     */
    static BaseTabItem tab(Activity main, String title) {
        for (BaseTabItem item : tabs(main.findViewById(R.id.bottom_view), new ArrayList<>())) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Collects into out and returns that same list; descent stops at a BaseTabItem, so views
     * nested inside an item are never collected.
     */
    private static List<BaseTabItem> tabs(View view, List<BaseTabItem> out) {
        if (view instanceof BaseTabItem) {
            out.add((BaseTabItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A fragment counts as shown only if its view is a direct child of this pager and it is
     * resumed, so pages the pager keeps attached but not resumed are passed over; the first match
     * in getFragments order wins.
     */
    static Fragment shownPage(MainActivity main, ViewPager pages) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == pages && f.isResumed()) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsToTheDefaultTab() {
        MainActivity main = startToMain();
        ViewPager pages = main.findViewById(R.id.cv_content_view);
        assertEquals("the bar shows the visible modules in MODULE_PATH_ORDER", Arrays.asList("首页", "扫码充电", "我的"), titles(main));
        assertEquals(EvchargeMainFragment.class, shownPage(main, pages).getClass());

        tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EvchargeUserFragment.class, shownPage(main, pages).getClass());

        // Back from a non-default tab is expected to return to the 首页 page rather than leave the
        // activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EvchargeMainFragment.class, shownPage(main, pages).getClass());
        assertTrue(tab(main, "首页").isSelected() || pages.getCurrentItem() == 0);
    }

    @Test
    public void theAgreedLicenceIsNotAskedAgain() {
        // The first start records the agreement. Clearing the intents recorded on the application
        // keeps that earlier start from being taken for the second splash's start.
        startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Kept so the later comparison shows the second splash created no dialog of its own: the
        // latest dialog must still be this same object.
        Dialog before = ShadowDialog.getLatestDialog();

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("no new licence dialog", before, ShadowDialog.getLatestDialog());
        Intent next = StandIn.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingAndCancellingClosesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Disagree opens a confirmation dialog instead of closing at once; it is that dialog's
        // cancel button that ends the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_user_license_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        View cancel = confirm.findViewById(R.id.base_dialog_btn_cancel);
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        // getNextStartedActivity returning null means the application recorded no started
        // activity, so the app closed without reaching the main screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
