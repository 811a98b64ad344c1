package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.news.NewsMainFragment;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The news page: the news module opened on its own (solo) from the app. */
@RunWith(StandInTestRunner.class)
public class NewsTest {

    @Test
    public void newsPageListsTheChannelsItems() {
        AppStartTest.startToMain();
        ModuleNavigation.getInstance().openModule(7);
        Intent solo = StandIn.waitForStartedActivity();
        assertEquals(BKWrapperActivity.class.getName(), solo.getComponent().getClassName());

        BKWrapperActivity page = Robolectric.buildActivity(BKWrapperActivity.class, solo).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = waitForItems(page);
        assertEquals(2, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("充电站新增快充桩", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bricks_news_header_back).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.search_input_area).getVisibility());
    }

    static ListView waitForItems(android.app.Activity page) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View news = page.findViewById(R.id.news_list_view);
            if (news != null) {
                ListView list = (ListView) ((android.view.ViewGroup) news).getChildAt(0);
                if (list.getAdapter().getCount() > 0) {
                    return list;
                }
            }
            SystemClock.sleep(50);
        }
        throw new AssertionError("no news shown");
    }
}
