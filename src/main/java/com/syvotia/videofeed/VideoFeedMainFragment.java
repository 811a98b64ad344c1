/*
 * Hosts the video feed screen: it picks a feed provider from the registry's solution id,
 * initializes it, and swaps a child fragment into the entrance container, VideoFeedFragment on
 * success or AbnormalFragment on errors and timeouts. It registers with ConfigResultReporter in
 * onCreate and unregisters in onDestroy so config updates reload the provider, deferring through
 * needsRefresh while detached. The root view is cached across view recreation, and its tag records
 * the solution last loaded so an unchanged one is not reloaded.
 */
package com.syvotia.videofeed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bricks.videofeed.AbnormalFragment;
import bricks.videofeed.AdConfigRegistry;
import bricks.videofeed.ByteDanceInitializer;
import bricks.videofeed.ConfigChangeListener;
import bricks.videofeed.ConfigResultReporter;
import bricks.videofeed.ConfigUpdateCallback;
import bricks.videofeed.FeedTaskRegistry;
import bricks.videofeed.KuaishouInitializer;
import bricks.videofeed.VideoFeedFragment;
import bricks.videofeed.VideoFeedHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.fragment.BaseFragment;
import com.dalrira.news.annotation.KeepSource;
import com.syvotia.videofeed.impl.VideoFeedTaskListener;
import com.dalrira.lib.xutils.log.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * The main fragment of video feed. It can also be shown as a SOLO page with a top bar,
 * pls see {@link #onViewCreated(View, Bundle)}.
 */
@Route(path = "/video_feed/main")
public class VideoFeedMainFragment extends BaseFragment implements VideoFeedHost, ConfigUpdateCallback,
        ConfigChangeListener {
    public static final String TAG = "VideoFeedMainFragment";

    /**
     * Set when a config update arrives while the fragment is not added; it forces the next
     * onViewCreated to reload even if the solution id is unchanged.
     */
    public boolean needsRefresh;

    public View rootView;

    /**
     * Scheduled for 10 seconds when an initializer returns 300; showVideoFragment and
     * showSolutionError remove it, so it fires only if neither runs first, and then shows the type
     * 0 abnormal page.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onConfigFailed("Timeout!");
        }
    };

    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ComponentActivity activity = getActivity();
            if (activity == null) {
                LogUtils.error(TAG, "activity is null...");
                return;
            }
            // Allows to the fragment to handle the back event
            boolean canBack = onBackPressed();
            // onBackPressed returns true when the feed should keep the event, so only a false
            // result passes the back press on to the activity.
            if (canBack) {
                LogUtils.debug(TAG, "wait fragment handle back key press event...");
            } else {
                LogUtils.debug(TAG, "wait activity handle back key press event...");
                activity.onBackPressed();
            }
        }
    };

    public VideoFeedMainFragment() {
        needsRefresh = false;
    }

    /**
     * Registers this fragment as ConfigResultReporter's active host before initializing, then acts
     * on the initializer's code: 100 shows the feed, 200 shows the error page, 300 waits for a
     * later callback under the timeout, and any other code changes nothing. An unrecognized
     * solution id goes straight to the error page.
     */
    public final void loadSolution (Context context) {
        needsRefresh = false;

        ConfigResultReporter.activeHost = this;

        int solutionType = AdConfigRegistry.getInstance().solutionId;

        LogUtils.debug(TAG, "solution:" + solutionType);

        int code;

        if (solutionType == VideoFeed.Solution.SOLUTION_BYTEDANCE) {
            ByteDanceInitializer initializer = new ByteDanceInitializer();
            code = initializer.init(context, this);

        } else if (solutionType == VideoFeed.Solution.SOLUTION_KUAISHOU) {
            KuaishouInitializer initializer = new KuaishouInitializer();
            code = initializer.init(context, this);
        } else {
            showSolutionError();
            return;
        }

        switch (code) {
            case 200:
                showSolutionError();
                break;
            case 100:
                showVideoFragment();
                break;
            case 300:
                ThreadUtils.runOnUiThreadDelayed(timeoutRunnable, 10_000L);
                break;
            default:
        }
    }

    public final void showSolutionError() {
        // Cancels any pending timeout so it cannot later replace this error page with the type 0
        // page.
        ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
        showAbnormalFragment(1);

        LogUtils.error(TAG, "Video feed solution is not right.");
    }

    public final void showVideoFragment() {
        ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
        // Child fragment transactions need an added fragment, so calls made while not added are
        // only logged.
        if (!isAdded()) {
            LogUtils.warn(TAG, "not added yet...");
            return;
        }

        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            LogUtils.error(TAG, "FragmentManager is null.");
            return;
        }

        Fragment fragment = new VideoFeedFragment();

        // commitAllowingStateLoss lets the swap happen even after the host state was saved, where
        // commit would throw.
        manager.beginTransaction()
                .replace(R.id.bricks_videofeed_entrance_layout, fragment, "Video")
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Returns true to keep the back press inside the feed. With no Video child it defers to the
     * base class; with one it returns the opposite of the feed's canBack(), and a feed without
     * solutionFeed counts as able to go back, so the activity handles it.
     */
    @Override
    public boolean onBackPressed() {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag("Video");
        if (fragment == null) {
            return super.onBackPressed();
        } else {
            boolean can;
            VideoFeedFragment f = (VideoFeedFragment) fragment;
            if (f.solutionFeed != null) {
                can = f.solutionFeed.canBack();
            } else {
                can = true;
            }
            LogUtils.info(TAG, "canBack:" + can);
            return !can;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigResultReporter.listeners.add(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated, which is why onViewCreated
        // checks the stored tag.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bricks_videofeed_frg_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy");

        if (ConfigResultReporter.activeHost == this) {
            ConfigResultReporter.activeHost = null;
        }
        ConfigResultReporter.listeners.remove(this);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Object tag = rootView.getTag();
        int solution = AdConfigRegistry.getInstance().solutionId;

        // Skips reloading when this cached view already loaded the current solution and no refresh
        // is pending; on first creation the tag is null, so loading happens.
        boolean ignore = ((tag != null) && ((Integer) tag == solution) && !needsRefresh);
        if (ignore) {
            return;
        }

        rootView.setTag(solution);

        // Init top bar
        Bundle bundle = getArguments();
        // A solo argument shows the top bar with a back button; otherwise the bar keeps its layout
        // visibility.
        if ((bundle != null) && bundle.getBoolean("solo", false)) {
            View top = view.findViewById(R.id.vdofd_solo_top_bar_layout);
            top.setVisibility(View.VISIBLE);

            ImageView back = view.findViewById(R.id.vdofd_solo_top_bar_back_key);
            back.setOnClickListener(backClickListener);
        }

        loadSolution(view.getContext());
    }

    @KeepSource
    public void removeListener() {
        // FeedTaskRegistry.listener is static, so this clears the listener set by any instance.
        FeedTaskRegistry.listener = null;
    }

    @KeepSource
    public void setListener(VideoFeedTaskListener listener) {
        FeedTaskRegistry.listener = listener;
    }

    public void onConfigFailed(String message) {
        LogUtils.error(TAG, "Config failed: " + message);
        showAbnormalFragment(0);
    }

    public final void showAbnormalFragment(int type) {
        if (!isAdded()) {
            LogUtils.warn(TAG, "not added yet...");
            return;
        }

        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            LogUtils.error(TAG, "FragmentManager is null.");
            return;
        }

        // Each type has its own tag, so showing a type that is already added and visible does
        // nothing, while a different type replaces it.
        String tag = "Abnormal_" + type;

        Fragment fragment = manager.findFragmentByTag(tag);
        if ((fragment != null) && (fragment.isAdded()) && (fragment.isVisible())) {
            return;
        }

        fragment = new AbnormalFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);

        fragment.setArguments(bundle);

        manager.beginTransaction()
                .replace(R.id.bricks_videofeed_entrance_layout, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onConfigUpdated() {
        // Reloads at once when added; otherwise the flag makes the next onViewCreated reload.
        if (isAdded()) {
            loadSolution(getContext());
        } else {
            needsRefresh = true;
        }
    }
}
