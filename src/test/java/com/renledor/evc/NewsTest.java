/*
 * Opens the news module on its own page through the welfare task that names it. It waits for the
 * server's list and the timed red envelope, then checks the first item's title and article link,
 * how the envelope fills with time, and that the page's back key closes it.
 */
package com.renledor.evc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrira.news.NewsMainFragment;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The news page. Its tab is hidden in this product (HIDE_LOCAL_ENTRANCE, and nothing shows /news/News),
 * so a welfare task naming module 7 opens the news module on its own page (solo) through
 * ModuleNavigation.openModule(7) (WelfareItemAdapter).
 */
@RunWith(StandInTestRunner.class)
public class NewsTest {

    @Test
    public void newsPageListsTheServersItemsWithATimedRedEnvelope() {
        // The intent comes from the welfare tab's task with this title; it is built into the
        // wrapper activity below.
        Intent solo = WelfareTest.taskPage(WelfareTest.welfareTab(), "看资讯赚金币");
        BKWrapperActivity page = Robolectric.buildActivity(BKWrapperActivity.class, solo).setup().get();
        // The news fragment sits inside the wrapper's container fragment, so the lookup goes
        // through two fragment managers.
        NewsMainFragment news = (NewsMainFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.wrapper_fragment);

        // The list is the first child of the news list view.
        ListView list = (ListView) news.newsListView.getChildAt(0);
        // Polls for up to 20 s of real time, idling the looper each round, until the list has
        // items and the envelope exists. Both are filled from the server on other threads.
        long end = System.currentTimeMillis() + 20000;
        while ((list.getAdapter().getCount() == 0 || news.redEnvelope == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        // Exactly the two items the server returns.
        assertEquals(2, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("充电站新增快充桩", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bricks_news_header_back).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.search_input_area).getVisibility());
        list.performItemClick(item, 0, 0);
        Intent article = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        // The article opens as a VIEW intent on the server's item URL; the first row carries id 0
        // in the recommend channel.
        assertTrue(article.getDataString().startsWith(CommonUtils.getCustomServerUrl() + "/news/v1/item?channel=recommend&id=0"));

        TimeTrialRedEnvelope envelope = news.redEnvelope;
        assertEquals(View.VISIBLE, envelope.getVisibility());
        // The envelope's first child shows the reward text, +10.
        assertEquals("+10", ((TextView) envelope.getChildAt(0)).getText().toString());
        // After 31 s of looper time, the envelope's progress bar reads 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(100, ((ProgressBar) envelope.getChildAt(1)).getProgress());

        page.findViewById(R.id.bricks_news_header_back).performClick();
        assertTrue("solo page closes on its back key", page.isFinishing());
    }
}
