/*
 * Shows a loading animation until the game SDK is ready, then swaps in a GameFragment as a child
 * fragment. bindViews schedules UpdateNetDataTask five seconds out. It then either replaces at
 * once when the SDK is already set up, which cancels that run, or registers a network-change
 * receiver. The task, the receiver and RetryClickListener share one Handler and one Runnable
 * through the static accessors. releaseResources unregisters the receiver and clears the handler,
 * both on replacement and on destroy.
 */
package com.syvotia.game.fragment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.GameFragment;
import com.syvotia.game.R;
import com.syvotia.game.view.GameLoadingView;
import com.cmcm.cmgame.CmGameSdk;

import org.jetbrains.annotations.NotNull;

@Route(path = "/game/game")
public class GameLoadingFragment extends BaseFragment {
    public static final String TAG = "GameLoadingFragment";
    public static final String GAME_FRAGMENT_TAG = "gameFragment";
    /**
     * The helper classes reach this Handler through handlerOf. It is created on the thread that
     * constructs the fragment, so posted runs execute on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * This is non-null only while registered. releaseResources sets it back to null, so a second
     * release does not try to unregister it again.
     */
    public BroadcastReceiver networkReceiver = null;
    /**
     * This is a single Runnable instance, so removeCallbacks on it cancels any pending run,
     * whichever caller posted it.
     */
    public final Runnable updateNetDataTask = new UpdateNetDataTask(this);

    public View rootView;
    public Context context;
    public Application application;
    public TextView loadingText;
    public View noDataLayout;
    public GameLoadingView loadingView;
    public Button freshNetButton;
    public GameFragment gameFragment;

    public GameLoadingFragment() {
    }

    // Accessors used by the listener and task classes of this package.
    public static Context contextOf(GameLoadingFragment fragment) {
        return fragment.context;
    }

    public static Runnable netDataTaskOf(GameLoadingFragment fragment) {
        return fragment.updateNetDataTask;
    }

    public static Handler handlerOf(GameLoadingFragment fragment) {
        return fragment.handler;
    }

    public static View noDataLayoutOf(GameLoadingFragment fragment) {
        return fragment.noDataLayout;
    }

    public static boolean isSdkInitializedOf(GameLoadingFragment fragment) {
        return fragment.isSdkInitialized();
    }

    public static Application applicationOf(GameLoadingFragment fragment) {
        return fragment.application;
    }

    public static void replaceGameFragmentOf(GameLoadingFragment fragment) {
        fragment.replaceGameFragment();
    }

    /**
     * Forwards the top inset to the child GameFragment only once it has been added under
     * GAME_FRAGMENT_TAG; before the swap, nothing receives it.
     */
    @Override
    public void fitSystemWindowTop(View targetView, int paddingTop) {
        BLog.d(TAG, "fitSystemWindowTop: paddingTop=" + paddingTop + ",view=" + targetView);
        Fragment childFragment = getChildFragmentManager().findFragmentByTag(GAME_FRAGMENT_TAG);
        if (childFragment != null) {
            GameFragment gameFragment = (GameFragment) childFragment;
            gameFragment.setSystemWindowTop(targetView, paddingTop);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initContext();
        BLog.d(TAG, "onCreateView: mRootView=" + rootView);
        // The root view is kept when the view is re-created, so binding, the delayed check and
        // receiver registration happen only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_view_loading, container, false);
            bindViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy: ");
        // Runs after super.onDestroy so that a receiver still registered during loading is removed
        // and queued checks no longer fire.
        releaseResources();
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        super.onSelectedChanged(isSelected);
        BLog.d(TAG, "onSelectedChanged: selected=" + isSelected);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindViews(@NotNull View rootView) {
        loadingView = rootView.findViewById(R.id.game_loading_view);
        loadingText = rootView.findViewById(R.id.game_loading_tv);
        noDataLayout = rootView.findViewById(R.id.game_no_data_layout);
        freshNetButton = rootView.findViewById(R.id.game_fresh_net_btn);
        freshNetButton.setOnClickListener(new RetryClickListener(this));
        loadingView.start();
        // Schedules a first network check in five seconds. If the SDK is already ready,
        // replaceGameFragment below clears it at once through releaseResources.
        handler.postDelayed(updateNetDataTask, 5_000);
        if (isSdkInitialized()) {
            replaceGameFragment();
        } else {
            registerNetworkReceiver();
        }
    }

    private void initContext() {
        context = getActivity().getApplicationContext();
        application = getActivity().getApplication();
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Without a context, nothing is registered and networkReceiver stays null, leaving only
        // the scheduled and retry-driven checks.
        if (context != null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BLog.d(TAG, "onReceive, action: " + intent.getAction());
                    // Cancelling before posting turns a burst of connectivity or Wi-Fi broadcasts
                    // into one check, run one second after the last of them.
                    handler.removeCallbacks(updateNetDataTask);
                    handler.postDelayed(updateNetDataTask, 1000);
                }
            };
            context.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Treats the SDK as ready only when CmGameSdk returns a non-null object whose two strings,
     * logged as appId and appHost, are both non-empty.
     */
    private boolean isSdkInitialized() {
        com.cmcm.cmgame.gamedata.a_2 initResultInfo = CmGameSdk.c();
        if (initResultInfo == null) return false;
        String appId = initResultInfo.c();
        String appHost = initResultInfo.b();
        BLog.d(TAG, "isInitSucess: appId=" + appId + ",appHost=" + appHost);
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appHost);
    }

    private void replaceGameFragment() {
        BLog.d(TAG, "replaceGameFragment: ");
        // Stops the animation and tears down the receiver and pending checks before the swap, so
        // queued checks do not fire again afterwards.
        hideLoading();
        releaseResources();
        gameFragment = new GameFragment();
        Bundle bundle = getArguments();
        gameFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (transaction != null) {
            // The commit runs synchronously and allows state loss, so the swap still happens when
            // a callback triggers it after the state has been saved.
            transaction.replace(R.id.game_view_loading_layout, gameFragment, GAME_FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
    }

    /**
     * Can run repeatedly: the receiver is unregistered only while it is set, and
     * removeCallbacksAndMessages(null) drops every pending post on the handler.
     */
    private void releaseResources() {
        if (networkReceiver != null && context != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }
}
