/*
 * Hosts a news list and an optional timed red-envelope widget in a fragment, and tracks whether
 * that content is really on screen. Lifecycle callbacks (attach, resume, pause, detach, selection
 * changes) all go through updateRealShow, which switches between setRealShow and setRealInvisible
 * based on the realShown, selected and pendingRealShow flags. Loading news and creating the red
 * envelope both wait until NewsConfigManager has adsense content, either at onViewCreated or later
 * through onConfigReady. The fragment registers as a config listener in onCreate and unregisters
 * in onDestroy.
 */
package com.dalrira.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.google.gson.Gson;
import com.dalrira.news.annotation.KeepSource;
import com.dalrira.news.initial.CfgResponse;
import com.dalrira.news.initial.ModuleData;
import com.dalrira.news.initial.NewsModuleInit;
import com.dalrira.news.initial.NewsConfigManager;
import com.dalrira.news.utils.NewsLogger;
import com.dalrira.news.views.NewsListView;

import global.platform.debug.base.log.DebugLog;

/**
 * News main fragment.
 *
 */
@Route(path = "/news/News")
public class NewsMainFragment extends BaseFragment implements NewsConfigManager.ConfigListener {
    public NewsListView newsListView;
    public ConstraintLayout layout;
    public TimeTrialRedEnvelope redEnvelope;
    /**
     * Guards addRedEnvelope so the widget is added at most once per inflated layout; it is reset
     * to false whenever a new layout is inflated.
     */
    public boolean redEnvelopeAdded = false;
    /**
     * Set when setRealShow ran before the list view or red envelope existed, so the next
     * updateRealShow(true) runs setRealShow again even though realShown is already true.
     */
    public boolean pendingRealShow = false;
    public boolean realShown = false;
    /**
     * Last value passed to onSelectedChanged; updateRealShow(true) only performs a first show
     * while this is true.
     */
    public boolean selected = false;
    public RedEnvelopeTaskListener redEnvelopeListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        NewsLogger.log("NewsMainFragment", "%s onAttach", new Object[]{this});
        // At attach time this has an effect only if selected or pendingRealShow is already set
        // from earlier calls.
        updateRealShow(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsLogger.log("NewsMainFragment", "%s onCreate", new Object[]{this});
        // Registration lets onConfigReady and onConfigChanged reach this fragment; it is removed
        // again in onDestroy.
        NewsConfigManager.addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewsLogger.log("NewsMainFragment", "%s onCreateView, %s", new Object[]{this, layout});
        // The inflated layout is kept across view recreations, so the setup below runs only when
        // layout is null, that is on first use or after release.
        if (layout == null) {
            layout = (ConstraintLayout)inflater.inflate(R.layout.qk_news_sdk_fragment_module_news, container, false);
            newsListView = layout.findViewById(R.id.news_list_view);
            // The list is told not to release itself on detach because the same view is reused
            // while layout survives; releasing happens explicitly in release().
            newsListView.setReleaseOnDetach(false);

            View header = layout.findViewById(R.id.bricks_news_header);
            // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0
            // when it is absent, which leaves top at 0.
            int resId = layout.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top = 0;
            if (resId > 0) {
                top = layout.getContext().getResources().getDimensionPixelSize(resId);
            }

            // In full screen the header gets at least the status bar height as top padding and
            // keeps any larger padding it already has; for example, a 72px status bar and 24px
            // existing padding give 72. Otherwise the top padding is cleared.
            if (mFullScreen) {
                top = Math.max(top, header.getPaddingTop());
            } else {
                top = 0;
            }
            header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());

            boolean hasSearch;
            // Search is optional: the activity class is probed by reflection, and when it is not
            // on the classpath the search box is hidden instead of being wired up.
            try {
                Class.forName("com.syvotia.module.search.activity.SearchActivity");
                hasSearch = true;
            } catch (ClassNotFoundException e) {
                hasSearch = false;
            }

            boolean solo = false;
            // The solo argument marks a standalone launch, which adds a back button to the header.
            Bundle bundle = getArguments();
            if (bundle != null) {
                solo = bundle.getBoolean("solo", false);
            }

            if (hasSearch) {
                layout.findViewById(R.id.search_input_area).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName(view.getContext(), "com.syvotia.module.search.activity.SearchActivity");
                        view.getContext().startActivity(intent);
                    }
                });
            } else {
                header.findViewById(R.id.search_input_area).setVisibility(View.GONE);
            }

            if (solo) {
                View back = header.findViewById(R.id.bricks_news_header_back);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ComponentActivity activity = getActivity();
                        if (null == activity) {
                            DebugLog.warn("NewsMainFragment", "activity is null...");
                            return;
                        }
                        // The fragment's own onBackPressed gets the first chance; the event is
                        // forwarded to the activity only if that call returns false.
                        if (NewsMainFragment.this.onBackPressed()) {
                            DebugLog.log("NewsMainFragment", "wait fragment handle back key press event...", new Object[0]);
                            return;
                        }
                        DebugLog.log("NewsMainFragment", "wait activity handle back key press event...", new Object[0]);
                        activity.onBackPressed();
                    }
                });
                // When there is no search box, the title is shown in its place in solo mode.
                if (!hasSearch) {
                    header.findViewById(R.id.bricks_news_header_title).setVisibility(View.VISIBLE);
                }
            }

            // A freshly inflated layout has no red envelope yet, so the flag is reset to let
            // addRedEnvelope attach one.
            redEnvelopeAdded = false;
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewsLogger.log("NewsMainFragment", "%s onDestroy", new Object[]{this});
        // The red envelope is cancelled here because release() only drops the reference.
        if (null != redEnvelope) {
            redEnvelope.cancel();
        }
        NewsConfigManager.removeListener(this);
        release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NewsLogger.log("NewsMainFragment", "%s onDetach", new Object[]{this});
        updateRealShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (newsListView != null) {
            newsListView.setHidden(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsListView != null) {
            newsListView.onPause();
        }
        NewsLogger.log("NewsMainFragment", "%s onPause", new Object[]{this});
        // Pause mirrors resume: the list is paused before the visibility update, while on resume
        // it is resumed after it.
        updateRealShow(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        NewsLogger.log("NewsMainFragment", "%s onResume", new Object[]{this});
        updateRealShow(true);
        if (newsListView != null) {
            newsListView.onResume();
        }
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        this.selected = selected;
        NewsLogger.log("NewsMainFragment", "%s, onSelectedChanged: %b", new Object[]{this, selected});
        // Deselecting hides the content at once if it is shown; selecting shows it only if it has
        // not been shown yet or a show is pending.
        updateRealShow(selected);
    }

    @Override
    public void onStop() {
        super.onStop();
        NewsLogger.log("NewsMainFragment", "%s onStop", new Object[]{this});
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsLogger.log("NewsMainFragment", "%s onViewCreated", new Object[]{this});
        // News loading and the red envelope both need adsense content; if it is not ready yet,
        // onConfigReady performs the same steps later.
        if (NewsConfigManager.getAdsenseContent() != null) {
            if (newsListView != null) {
                newsListView.loadNews();
            }
            addRedEnvelope(layout);
        }
        // Covers the case where the fragment is already visible when its view is created.
        if (isUserVisible()) {
            updateRealShow(true);
        }
    }

    @Override
    public void fitSystemWindowTop(View container, int height) {
        super.fitSystemWindowTop(container, height);
        NewsLogger.log("NewsMainFragment", "fitSystemWindowTop. %d", new Object[]{height});
        // Replaces the top padding computed in onCreateView with the exact system inset, but only
        // for a positive height in full-screen mode.
        if (height > 0 && mFullScreen) {
            View header = layout.findViewById(R.id.bricks_news_header);
            header.setPadding(header.getPaddingLeft(), height, header.getPaddingRight(), header.getPaddingBottom());
        }
    }

    @KeepSource
    public NewsListView.Controllable getNewsController() {
        return newsListView == null ? null : newsListView.getNewsController();
    }

    @KeepSource
    public void release() {
        if (newsListView != null) {
            newsListView.release();
        }
        // Dropping layout makes the next onCreateView inflate a new layout, which also resets
        // redEnvelopeAdded.
        newsListView = null;
        redEnvelope = null;
        layout = null;
    }

    @KeepSource
    public void setNewsRequest(NewsRequest request) {
        if (newsListView != null) {
            newsListView.setNewsRequest(request);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (newsListView != null) {
            newsListView.setUserVisibleHint(visible);
        }
    }

    @KeepSource
    public void setRealInvisible() {
        NewsLogger.log("NewsMainFragment", "%s setRealInvisible", new Object[]{this});

        // Both flags are cleared so the next show starts fresh; the red envelope is paused rather
        // than cancelled, so setRealShow can resume it.
        realShown = false;
        pendingRealShow = false;
        if (newsListView != null) {
            newsListView.setRealInvisible();
        }
        if (null != redEnvelope) {
            redEnvelope.pause();
        }
    }

    @KeepSource
    public void setRealShow() {
        NewsLogger.log("NewsMainFragment", "%s, setRealShow: %s", new Object[]{this, newsListView});
        // realShown becomes true in every case, and pendingRealShow is set again if either the
        // list view or the red envelope is missing, so a later updateRealShow(true) retries once
        // they exist.
        pendingRealShow = false;
        realShown = true;
        if (newsListView != null) {
            newsListView.setRealShow();
        } else {
            pendingRealShow = true;
        }

        if (null != redEnvelope) {
            // The tag marks a red envelope that has been started: the first show sets the tag and
            // calls start, and later shows call resume.
            if (null == redEnvelope.getTag()) {
                redEnvelope.setTag(new Object());
                redEnvelope.start();
            } else {
                redEnvelope.resume();
            }
        } else {
            pendingRealShow = true;
        }
    }

    @KeepSource
    public void setRedEnvelopeListener(RedEnvelopeTaskListener listener) {
        this.redEnvelopeListener = listener;
        // If the envelope does not exist yet, the listener is only stored; addRedEnvelope
        // registers it when it creates the envelope.
        if (redEnvelope != null) {
            if (listener == null) {
                redEnvelope.unregisterTaskListener();
            } else {
                redEnvelope.registerTaskListener(listener);
            }
        }
    }

    public final void updateRealShow(boolean show) {
        if (show) {
            // For example, selected true with realShown false triggers a show, while realShown
            // true with no pending show does nothing, so repeated resumes do not show the content
            // again.
            if ((!realShown && selected) || pendingRealShow) {
                setRealShow();
            }
        } else {
            if (realShown) {
                setRealInvisible();
            }
        }
    }

    public final void addRedEnvelope(ConstraintLayout layout) {
        if (redEnvelopeAdded) {
            return;
        }
        // Without module data there is nothing to configure, and redEnvelopeAdded stays false so a
        // later call can try again.
        ModuleData module = NewsConfigManager.getModuleData();
        if (null == module) {
            return;
        }

        redEnvelope = new TimeTrialRedEnvelope(layout.getContext());
        if (null != redEnvelopeListener) {
            redEnvelope.registerTaskListener(redEnvelopeListener);
        }
        // The module's infoflowTasks are serialized to JSON and passed along with the module and
        // strategy ids and the adsense name, which is null when there is no adsense content.
        String jsonStr = new Gson().toJson(NewsConfigManager.getModuleData().infoflowTasks);
        CfgResponse.AdsenseContent adsense = NewsConfigManager.getAdsenseContent();
        String adsenseName = adsense != null ? adsense.adsense_name : null;
        // The widget is added only when setJsonConfig accepts the configuration, pinned to the
        // parent's left edge and centred vertically by its top and bottom constraints; otherwise
        // the flag stays false and a later call builds a new instance.
        if (redEnvelope.setJsonConfig(new NewsModuleInit().getModuleId(), module.moduleStrategyId, module.taskStrategyId, adsenseName, null, jsonStr)) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layout.addView(redEnvelope, layoutParams);
            redEnvelopeAdded = true;
        }
    }

    @Override
    public void onConfigChanged() {
        // Reapplies the updated task configuration to a red envelope that already exists, using
        // the same arguments as addRedEnvelope.
        ModuleData module = NewsConfigManager.getModuleData();
        if (null == module) {
            return;
        }

        String jsonStr = new Gson().toJson(NewsConfigManager.getModuleData().infoflowTasks);
        if (null != redEnvelope) {
            CfgResponse.AdsenseContent adsense = NewsConfigManager.getAdsenseContent();
            String adsenseName = adsense != null ? adsense.adsense_name : null;
            redEnvelope.setJsonConfig(new NewsModuleInit().getModuleId(),
                    module.moduleStrategyId, module.taskStrategyId, adsenseName, null, jsonStr);
        }
    }

    @Override
    public void onConfigReady() {
        // Does the same as onViewCreated for configuration that arrives late, and also starts a
        // not-yet-started envelope at once when the fragment is user-visible, using the same tag
        // marker as setRealShow.
        if (NewsConfigManager.getAdsenseContent() != null) {
            if (newsListView != null) {
                newsListView.loadNews();
            }
            addRedEnvelope(layout);
            if (redEnvelope != null && isUserVisible()) {
                if (null == redEnvelope.getTag()) {
                    redEnvelope.setTag(new Object());
                    redEnvelope.start();
                }
            }
        }
    }

    public final boolean isUserVisible() {
        // The fragment counts as user-visible only when it is shown and its user-visible hint is
        // set.
        return isVisible() && getUserVisibleHint();
    }
}
