/*
 * Keeps a static cache of insert ad managers keyed by ad position id and shows one as an activity.
 * loadAd creates a manager, stores it under posId, replacing any earlier one, and preloads the ad.
 * startActivity later opens this screen with that posId. onCreate finishes at once unless a cached
 * manager with a ready ad callback exists. onDestroy removes the cache entry, so each preload
 * serves one display.
 */
package com.syvotia.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.HashMap;
import java.util.Map;

import app.game.ad.AdActions;
import app.game.ad.InteractAdManager;

/**
 * 插屏
 */
public class GameInsertAdActivity extends AppCompatActivity implements AdActions.AdCallback {

    public static final String TAG = "GameInsertAdActivity";
    public static final String KEY_POS_ID = "posId";

    /**
     * 按广告位缓存的插屏广告
     */
    public static final Map<String, InteractAdManager> adCache = new HashMap<>();
    /**
     * Set from the intent in onCreate; onDestroy uses it to remove the cache entry.
     */
    public String posId = "";
    public InteractionExpressAdCallBack interactionAd;

    /**
     * Preloading uses the application context, so the cached manager does not hold the caller's
     * activity.
     */
    public static InteractAdManager loadAd(@NonNull Context context, String posId) {
        InteractAdManager adManager = new InteractAdManager();
        adCache.put(posId, adManager);
        adManager.preRequest(context.getApplicationContext(), posId);
        return adManager;
    }

    /**
     * Outside an Activity context, Android requires FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startActivity(Context context, String posId) {
        Intent intent = new Intent(context, GameInsertAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_POS_ID, posId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity_interaction_ad);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        posId = bundle.getString(KEY_POS_ID, "");
        // Without a prior loadAd for this posId there is nothing to show, so the screen closes
        // immediately.
        if (!adCache.containsKey(posId)) {
            finish();
            return;
        }
        InteractAdManager interactAdManager = adCache.get(posId);
        if (interactAdManager != null) {
            // Registers this activity as the ad's callback before showing, so onClose and onFail
            // can finish it.
            interactAdManager.setCallback(this);
            interactionAd = interactAdManager.getAdCallBack();
            // A manager whose ad callback is still null has nothing ready, so the screen closes
            // instead of waiting.
            if (interactionAd == null) {
                finish();
            } else {
                interactionAd.showInteractionExpressAd(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy");
        // Destroys the shown ad, then drops the cache entry, so a later display for this posId
        // needs a new loadAd.
        if (interactionAd != null) {
            interactionAd.destroy();
        }
        adCache.remove(posId);
    }

    @Override
    public void onClose() {
        BLog.d(TAG, "onClose");
        finish();
    }

    @Override
    public void onFail(String s) {
        BLog.d(TAG, "onFail");
        finish();
    }

    @Override
    public void onSuccess() {
        BLog.d(TAG, "onSuccess");
    }
}
