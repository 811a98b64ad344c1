/*
 * One process-wide instance keeps five listener lists, one for each kind of event. Screens add and
 * remove themselves, and each update method walks one list and calls every listener in the order
 * it registered. The lists are CopyOnWriteArrayLists, so a listener may add or remove listeners
 * during a notification without a ConcurrentModificationException, and the loop sees the list as
 * it was when it started. An event posted while no listener is registered is dropped, not kept for
 * later.
 */
package com.syvotia.welfare;

import android.content.Context;

import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.withdraw.data.bean.DayResultBean;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hub of the welfare screens: presenters and ad/video screens post results here, and the screens
 * that registered a listener get them. Results may arrive on a worker thread; each listener moves
 * to the UI thread itself.
 */
public class InteractionAdManager {

    /**
     * Coin changes after a sign, task or reward report.
     */
    public interface CoinUpdateListener {
        void notifyCoinUpdate(SignResult signResult);
    }

    /**
     * New sign config and new task cards.
     */
    public interface SignUpdateListener {
        void notifySignUpdate(SignRootBean signRootBean);

        void forceUpdateAllTask(ArrayList<TaskCards> cards);
    }

    /**
     * Day withdraw flow: video result, result page closed, cash chosen on the result page.
     */
    public interface WelfareCallback {
        void notifyDayWithStatus(DayResultBean dayResultBean);

        void dayClose();

        void goCash();
    }

    /**
     * Result of the new-user welfare video report.
     */
    public interface VideoResultListener {
        void onVideoResultChanged(NovelWelfareVideoResult result);
    }

    /**
     * Asked to show the interstitial of the given welfare position.
     */
    public interface InterAdCallback {
        void showInterAd(WelfareInteractionAds.Type type);
    }

    /**
     * It is volatile so that the double-checked locking in getInstance shows other threads a fully
     * built instance.
     */
    private static volatile InteractionAdManager sInstance;

    /**
     * The application context is stored, not the caller's, so the singleton holds no activity.
     */
    public final Context context;

    /**
     * Each add or remove copies the whole array, which suits lists that change rarely and are
     * walked often.
     */
    private final List<CoinUpdateListener> coinUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<SignUpdateListener> signUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<WelfareCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<VideoResultListener> videoResultListeners = new CopyOnWriteArrayList<>();
    private final List<InterAdCallback> interAdCallbacks = new CopyOnWriteArrayList<>();

    private InteractionAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InteractionAdManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InteractionAdManager.class) {
                if (sInstance == null) {
                    // Only the first caller's context is used; later calls to getInstance ignore
                    // their argument.
                    sInstance = new InteractionAdManager(context);
                }
            }
        }
        return sInstance;
    }

    public void addCoinUpdateListener(CoinUpdateListener listener) {
        // The duplicate check uses equals, so a listener added twice is still called once per
        // event, and one remove takes it out.
        if (!coinUpdateListeners.contains(listener)) {
            coinUpdateListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeCoinUpdateListener(CoinUpdateListener listener) {
        coinUpdateListeners.remove(listener);
    }

    public void addSignUpdateListener(SignUpdateListener listener) {
        if (!signUpdateListeners.contains(listener)) {
            signUpdateListeners.add(listener);
        }
    }

    public void removeSignUpdateListener(SignUpdateListener listener) {
        signUpdateListeners.remove(listener);
    }

    public void addCallback(WelfareCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(WelfareCallback callback) {
        callbacks.remove(callback);
    }

    public void addVideoResultListener(VideoResultListener listener) {
        if (!videoResultListeners.contains(listener)) {
            videoResultListeners.add(listener);
        }
    }

    public void removeVideoResultListener(VideoResultListener listener) {
        videoResultListeners.remove(listener);
    }

    public void registerInterAdCallback(InterAdCallback callback) {
        if (!interAdCallbacks.contains(callback)) {
            interAdCallbacks.add(callback);
        }
    }

    public void unregisterInterAdCallback(InterAdCallback callback) {
        interAdCallbacks.remove(callback);
    }

    public void updateSignResult(SignResult signResult) {
        // If a listener throws, the loop stops and the listeners after it do not get this event.
        for (CoinUpdateListener listener : coinUpdateListeners) {
            listener.notifyCoinUpdate(signResult);
        }
    }

    public void updateSignData(SignRootBean bean) {
        for (SignUpdateListener listener : signUpdateListeners) {
            listener.notifySignUpdate(bean);
        }
    }

    /**
     * This uses the same SignUpdateListener list as updateSignData but calls forceUpdateAllTask,
     * so every sign listener must handle both calls.
     */
    public void updateTaskCards(ArrayList<TaskCards> cards) {
        for (SignUpdateListener listener : signUpdateListeners) {
            listener.forceUpdateAllTask(cards);
        }
    }

    /**
     * showResult, onResultClosed and onCashSelected each call one WelfareCallback method on every
     * registered callback, in registration order.
     */
    public void showResult(DayResultBean resultBean) {
        for (WelfareCallback callback : callbacks) {
            callback.notifyDayWithStatus(resultBean);
        }
    }

    public void onResultClosed() {
        for (WelfareCallback callback : callbacks) {
            callback.dayClose();
        }
    }

    public void onCashSelected() {
        for (WelfareCallback callback : callbacks) {
            callback.goCash();
        }
    }

    public void notifyVideoResult(NovelWelfareVideoResult result) {
        for (VideoResultListener listener : videoResultListeners) {
            listener.onVideoResultChanged(result);
        }
    }

    /**
     * Passes the position on to the registered screens, which hold the activity the ad needs.
     */
    public void loadAd(WelfareInteractionAds.Type type) {
        // If no screen is registered, the request is dropped; if two are registered, both are
        // asked to show the interstitial.
        for (InterAdCallback callback : interAdCallbacks) {
            callback.showInterAd(type);
        }
    }
}
