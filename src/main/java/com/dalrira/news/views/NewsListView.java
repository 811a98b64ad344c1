/*
 * Fetches a channel's news list over HTTP and shows it in a ListView with a text placeholder for
 * the empty, loading and failed states. loadNews() starts one OkHttp call at a time and stores it
 * in the call field. deliver() hops back to the main thread, and only the call still stored there
 * may replace the items. release() cancels that call and clears the list. The host feeds
 * visibility and lifecycle changes into flags, and retryIfShown() reloads a failed list only when
 * all of them say the view is on screen.
 */
package com.dalrira.news.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.news.NewsRequest;
import com.dalrira.news.config.Config;
import com.dalrira.news.initial.NewsConfigManager;
import com.dalrira.news.utils.NewsLogger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news list. It asks the news endpoint's list api for the channel of the current NewsRequest
 * (the "list_url" parameter of the module config wins over the built-in api) and shows the title
 * and source of each item; a tap opens the item's link. A load that failed is retried when the list
 * becomes really visible again.
 */
public class NewsListView extends FrameLayout {
    private static final String TAG = "NewsListView";
    public static final String LIST_API = "/news/v1/list";

    /**
     * Handed to the host through NewsMainFragment.getNewsController().
     */
    public interface Controllable {
    }

    static class Item {
        String title;
        String source;
        String url;
    }

    static class ListResponse {
        List<Item> data;
    }

    /**
     * Has no methods, so handing it out exposes nothing of the view's state.
     */
    private final Controllable controller = new Controllable() {
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Backs both the adapter and the click handler, so it is changed only on the main thread and
     * always followed by notifyDataSetChanged().
     */
    private final List<Item> items = new ArrayList<>();
    private final ListView listView;
    private final TextView emptyView;
    private final NewsAdapter adapter = new NewsAdapter();

    private NewsRequest request;
    /**
     * The running request, or null when idle. deliver() compares against it by identity, which
     * lets release() disown a request just by clearing it.
     */
    private Call call;
    private boolean releaseOnDetach = true;
    /**
     * Set only by deliver() and cleared by release(); retryIfShown() reloads only while it is
     * true.
     */
    private boolean loadFailed = false;
    private boolean hidden = false;
    private boolean userVisible = true;
    /**
     * Starts false, so no retry happens before the host calls setRealShow().
     */
    private boolean realShown = false;
    private boolean paused = false;

    public NewsListView(Context context) {
        this(context, null);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The empty view shows only while the adapter has no rows, so the loading and failure
        // texts set on it stay hidden behind a list that is still filled.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into items because the list has no header rows.
                openItem(items.get(position));
            }
        });
    }

    public Controllable getNewsController() {
        return controller;
    }

    public void setReleaseOnDetach(boolean releaseOnDetach) {
        this.releaseOnDetach = releaseOnDetach;
    }

    /**
     * A different channel replaces the shown list.
     */
    public void setNewsRequest(NewsRequest request) {
        String old = this.request == null ? null : this.request.channel;
        this.request = request;
        // The list reloads only when the channel really changed and something was shown or
        // loading. Setting the first request on an idle view starts nothing, so the host must
        // still call loadNews(). Channels are compared with TextUtils.equals, so two null channels
        // count as the same.
        if (!TextUtils.equals(old, request == null ? null : request.channel) && (!items.isEmpty() || call != null)) {
            release();
            loadNews();
        }
    }

    /**
     * Only one request runs at a time; a call while one runs does nothing.
     */
    public void loadNews() {
        if (call != null) {
            return;
        }
        String url = getListUrl();
        NewsLogger.debug(TAG, "loadNews %s", url);
        emptyView.setText("Loading…");
        // The call is kept in a final local so each callback can name the exact request it belongs
        // to when it reaches deliver().
        final Call current = NewsConfigManager.httpClient.newCall(new Request.Builder().url(url).build());
        call = current;
        // OkHttp runs these callbacks on its own threads, so neither touches the view; both pass
        // their result to deliver().
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                NewsLogger.error(TAG, "load news failed: %s", e);
                deliver(current, null);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                ListResponse list = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A body that is not valid JSON throws a RuntimeException from Gson, which
                        // is caught below. A non-2xx status leaves list null, so it is treated as
                        // a failure too.
                        list = new Gson().fromJson(response.body().string(), ListResponse.class);
                    }
                } catch (RuntimeException | IOException e) {
                    NewsLogger.error(TAG, "parse news failed: %s", e);
                } finally {
                    // Closing in finally frees the connection even when reading or parsing threw.
                    response.close();
                }
                deliver(current, list);
            }
        });
    }

    private void deliver(final Call done, final ListResponse list) {
        // Posting to the main looper keeps every change to items, call and the adapter on one
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A request that release() dropped no longer owns the list.
                if (call != done) {
                    return;
                }
                call = null;
                // Both a null response and a response without "data" count as failures. An empty
                // "data" array is a success and shows "No news".
                loadFailed = list == null || list.data == null;
                if (!loadFailed) {
                    // On failure the old items are left as they were, so a list shown earlier
                    // stays visible.
                    items.clear();
                    items.addAll(list.data);
                    adapter.notifyDataSetChanged();
                }
                emptyView.setText(loadFailed ? "Failed to load news" : "No news");
            }
        });
    }

    private String getListUrl() {
        String channel = request == null ? null : request.channel;
        Config config = NewsConfigManager.getConfig();
        // A "list_url" parameter from the module config, looked up for the channel, replaces the
        // built-in endpoint when it is not empty.
        String url = config == null ? null
                : config.get(Config.ConfigType.PARAMETERS, channel, "list_url", String.class);
        if (TextUtils.isEmpty(url)) {
            url = NewsConfigManager.getBaseUrl() + LIST_API;
        }
        if (!TextUtils.isEmpty(channel)) {
            // The channel is appended as a query parameter, using "&" when the url already has a
            // query. For example, channel "top news" on a url without "?" gives
            // "...?channel=top%20news".
            url = url + (url.contains("?") ? "&" : "?") + "channel=" + Uri.encode(channel);
        }
        return url;
    }

    private void openItem(Item item) {
        if (TextUtils.isEmpty(item.url)) {
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the view's context need not be an Activity.
            // The catch covers links that no installed app can open.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            NewsLogger.error(TAG, "open %s failed: %s", item.url, e);
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        retryIfShown();
    }

    public void setUserVisibleHint(boolean visible) {
        this.userVisible = visible;
        retryIfShown();
    }

    public void setRealShow() {
        realShown = true;
        retryIfShown();
    }

    public void setRealInvisible() {
        realShown = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        retryIfShown();
    }

    private void retryIfShown() {
        // All five conditions must hold: the last load failed, the host said the view is really
        // shown, it is not hidden, the user-visible hint is on, and the view is not paused.
        if (loadFailed && realShown && !hidden && userVisible && !paused) {
            loadNews();
        }
    }

    /**
     * Drops the running request and the shown items.
     */
    public void release() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Clearing the flag stops retryIfShown() from reloading a list that was dropped on
        // purpose.
        loadFailed = false;
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hosts that reattach the view call setReleaseOnDetach(false) to keep the loaded list
        // across detach.
        if (releaseOnDetach) {
            release();
        }
    }

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; both text views are overwritten below, so no
            // stale text stays.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            Item item = items.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.source);
            return view;
        }
    }
}
