/*
 * Shows a dialog-style activity with a coin message for the amount passed in through start().
 * onCreate preloads an insert ad for adId through GameInsertAdActivity.loadAd. Each onResume also
 * requests an insert ad through AdFactory. Tapping the dialog button hands the same adId to
 * GameInsertAdActivity, which displays the ad that loadAd cached under that key, and then this
 * dialog finishes. finish() and onCreate swap in the game's own close and open animations.
 */
package com.syvotia.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.gyf.immersionbar.ImmersionBar;
import app.game.ad.AdFactory;
import app.game.util.GameUtils;

public class GameDialogActivity extends AppCompatActivity implements  View.OnClickListener{
    public static final String TAG = "GameDialogActivity";
    public TextView titleView;

    public static final String KEY_COINS = "key_coins";
    public static final String KEY_AD_ID = "key_adId";
    public Context appContext;
    public int coins;
    public String adId;

    /**
     * Packs coins and adId into the intent extras that onCreate reads back.
     */
    public static void start(Context context, int coins, String adId) {
        BLog.d(TAG, "starts: context="+context.getClass().getName());
        Intent intent = new Intent(context, GameDialogActivity.class);
        intent.putExtra(KEY_COINS, coins);
        intent.putExtra(KEY_AD_ID, adId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bar styling is applied before super.onCreate and setContentView, so the window is
        // configured before content is attached.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .transparentNavigationBar()
                .init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout_dialog);
        appContext = getApplicationContext();
        // A missing coins extra falls back to 0, so the title would read with 0 coins.
        coins = getIntent().getIntExtra(KEY_COINS, 0);
        adId = getIntent().getStringExtra(KEY_AD_ID);
        BLog.d(TAG, "onCreate");
        overridePendingTransition(R.anim.game_activity_open_in, R.anim.game_activity_open_out);
        initViews();
        // Preloading here stores a manager under adId in GameInsertAdActivity's cache, which the
        // button path in onClick relies on; without it GameInsertAdActivity finds no entry and
        // finishes at once.
        GameInsertAdActivity.loadAd(appContext, adId);
    }

    private void initViews() {
        titleView = findViewById(R.id.game_dialog_title);
        GameUtils.setFormattedText(appContext, titleView, R.string.game_dialog_content, coins);
    }

    //隐藏导航栏,并设置为全屏
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.d(TAG, "onResume: ");
        // Runs on every resume, not only the first, so returning to this activity issues another
        // insert ad request; the value 3 is passed through to RedClickListener and logged.
        showInsertAd(3, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.d(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        BLog.d(TAG, "onStop: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BLog.d(TAG, "onWindowFocusChanged: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy: ");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens the preloaded insert ad for the same adId, then closes the dialog so it is not
        // left behind under the ad.
        if (id == R.id.game_dialog_btn) {
            GameInsertAdActivity.startActivity(this, adId);
            finish();
        }
    }



    /**
     * Guards against a null activity before asking AdFactory for a fresh insert manager, and
     * passes this dialog plus the type code to the listener.
     */
    private void showInsertAd(int which, Activity activity) {
        BLog.d(TAG, "showInsertAd: type ="+which+",activity="+activity);
        if (activity == null) {
            BLog.d(TAG, "showInsertAd: return activity is null");
            return;
        }
        AdFactory.createInsertManager().requestAd(activity, adId, true, new RedClickListener(this, which));
    }

    @Override
    public void finish() {
        super.finish();
        BLog.d(TAG, "finish: ");
        // The transition override must come after super.finish so the close animations replace the
        // default exit animation.
        overridePendingTransition(R.anim.game_activity_close_in, R.anim.game_activity_close_out);
    }
}
