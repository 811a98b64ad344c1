/*
 * Shows the latest charging session on a lock-screen page, with a state title and icon, a clock
 * and date, and either a reminder panel or a banner ad. A static reference keeps one live
 * instance: a new one finishes the previous one, and finish clears the reference. The clock is set
 * at creation and refreshed through a receiver registered for time-tick, time-change and
 * time-zone-change broadcasts, plus a handler runnable that onDestroy cancels. The charge state is
 * read again when the page returns from being stopped. A remind count stored in prefs decides
 * whether the reminder panel or the banner ad is shown.
 */
package com.syvotia.evcharge.ui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.ui.view.RoundedCornerLayout;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.utils.TimeUtils;
import com.fighter.extendfunction.out.ReaperNotify;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Calendar;
import java.util.TimeZone;

public class LookScreenActivity extends EvchargeAdActivity {
    /**
     * Points at the newest live instance. onCreate replaces it and finish clears it.
     */
    public static LookScreenActivity currentInstance;
    /**
     * Set by refreshAd. Once true, onResume stops requesting new banner ads for this instance.
     */
    public Boolean remindLimitReached = false;
    public long chargeId;
    public int chargeMode;
    public View messageTitleView;
    public TextView titleView;
    public ImageView stateIcon;
    public TextView timeView;
    public Calendar calendar;
    public Handler handler;
    /**
     * Set in onStop and checked in onResume, so the state is re-read only after a real stop and
     * not on the first resume that follows onCreate.
     */
    public boolean mStopped;
    public View leftView;
    public RoundedCornerLayout bannerLayout;
    public MessageCache.MessageListener messageListener;
    public SharedPrefsHelper prefs;
    public View ysfLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("LookScreenActivity", "onCreate");
            // An older instance that is not already finishing is closed, so only one lock page
            // stays open.
            if (LookScreenActivity.currentInstance != null && !LookScreenActivity.currentInstance.isFinishing()){
                Log.i("LookScreenActivity", "curActivity:" + LookScreenActivity.currentInstance.getClass().getSimpleName());
                LookScreenActivity.currentInstance.finish();
            } else {
                Log.i("LookScreenActivity", "onCreate new");
            }
            LookScreenActivity.currentInstance = this;
        } catch (Throwable ex){
            finish();
            Log.i("LookScreenActivity", "onCreate error: " + ex.getMessage());
        }
        setContentView(R.layout.evcharge_lock_screen_activity);
        chargeId = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
        // A charge id of 0 closes the page. finish() only schedules the close, so the rest of
        // onCreate still runs.
        if (0 == chargeId) finish();
        messageTitleView = findViewById(R.id.evcharge_lock_message_title);
        ysfLayout = findViewById(R.id.lock_screen_ysf_new_layout);
        titleView = (TextView) findViewById(R.id.evcharge_lock_title);
        stateIcon = (ImageView) findViewById(R.id.evcharge_lock_state);
        timeView = (TextView) findViewById(R.id.evcharge_lock_time);
        bannerLayout = (RoundedCornerLayout) findViewById(R.id.evcharge_lock_banner);
        TextView dateView = (TextView) findViewById(R.id.evcharge_lock_date);
        leftView = findViewById(R.id.evcharge_lock_left);
        // refreshState sets chargeMode, so it must run before the check below that reads it.
        refreshState();
        // Message updates are listened for only in state 1, the state refreshState shows with the
        // charge-on title and icon.
        if (1 == chargeMode) {
            messageListener = new LookScreenMessageListener(this);
            MessageCache.getInstance().addListener(messageListener);
        }
        findViewById(R.id.evcharge_lock_unlock).setOnClickListener(new LookScreenCloseClickListener(this));
        // Formats month and day through the string resource, then appends the weekday after a
        // space.
        String date = String.format(getString(R.string.evcharge_month_day), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDayOfMonth());
        date += " " + TimeUtils.getCurrentWeekday();
        dateView.setText(date);
        // A null id makes the calendar use the device time zone. The calendar must exist before
        // updateTime uses it.
        setTimeZone(null);
        updateTime();
        registerReceiver();
        View messageView = findViewById(R.id.evcharge_lock_message);
        messageView.setOnClickListener(new LookScreenClickListener(this));
        prefs = SharedPrefsHelper.getInstance(this);
        int remindCount = prefs.getPrefs().getInt("evcharge_lock_remind_count", 0);
        Log.d("LookScreenActivity", "remindCount = " + remindCount);
        RelativeLayout remindLayout = findViewById(R.id.evcharge_lock_remind);
        // Counts 0 to 3 show the reminder panel and hide the banner and message views. A count of
        // 4 or more shows the banner and message instead.
        if (remindCount <= 3){
            remindLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            Button button = findViewById(R.id.evcharge_lock_open_remand);
            button.setOnClickListener(new LookScreenRemindListener(this, remindLayout, messageView));
        } else {
            remindLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
        }
        // Makes the status bar transparent with light text and hides the navigation bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver object that registerReceiver added in onCreate.
        unregisterReceiver(timeReceiver);
        if (messageListener != null) MessageCache.getInstance().removeListener(messageListener);
        // The handler is only set through assignHandler, so it may still be null here. Removing
        // the runnable stops pending clock ticks after destroy.
        if (handler != null) {
            handler.removeCallbacks(timeTickRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStopped) {
            mStopped = false;
            // The latest charge id may have changed while the page was stopped, and later
            // navigation passes this id on.
            long chargeIdNew = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
            if (chargeId != chargeIdNew) {
                chargeId = chargeIdNew;
            }
            refreshState();
        }
        ReaperNotify xAdNotify;
        try {
            // Reports the ad display. Any failure is only logged and does not stop the resume.
            xAdNotify = new ReaperNotify(this);
            xAdNotify.notifyShowSuccess();
        } catch (Exception e) {
            Log.e("LookScreenActivity", "lockScreen error");
        }
        // Uses the same threshold as onCreate: above 3 means the banner is shown, so an ad is
        // requested only then and only until refreshAd sets the limit flag.
        if (prefs.getPrefs().getInt("evcharge_lock_remind_count", 0) > 3){
            if (!remindLimitReached){
                requestBannerAd(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Clears the static reference only if it still points at this page, so finishing an
            // older instance does not drop the newer one.
            if (this == LookScreenActivity.currentInstance) {
                LookScreenActivity.currentInstance = null;
            }
        } catch (Exception ex){
            Log.i("LookScreenActivity", "finish error: " + ex.getMessage());
        }
    }

    public final void openChargeList() {
        Intent intent = new Intent();
        intent.setClass(this, ChargeStateListActivity.class);
        // NEW_TASK with CLEAR_TASK clears the target's task before the charge list is opened.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void openChargeState() {
        Intent intent = new Intent();
        intent.setClass(this, ChargeStateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Passes the current charge id, along with "home" as the back_activity value.
        intent.putExtra("charge_id", chargeId);
        intent.putExtra("back_activity", "home");
        startActivity(intent);
    }

    public final void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // "H:mm" gives a 24-hour clock with no leading zero on the hour, for example 9:05 or
        // 21:30.
        CharSequence charSequence = DateFormat.format("H:mm", calendar);
        timeView.setText(charSequence);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onStart() {
        super.onStart();
        // From API 23 the system wallpaper becomes the window background, with a bundled drawable
        // used when none is returned. Older versions keep the default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WallpaperManager wallpaperManager = getSystemService(WallpaperManager.class);
            Drawable drawable = wallpaperManager.getDrawable();
            if (drawable != null) {
                getWindow().setBackgroundDrawable(drawable);
            } else {
                getWindow().setBackgroundDrawable(getDrawable(R.drawable.evcharge_background_topup_blue_borser));
            }
        }
    }

    /**
     * Reads the latest charge info and sets chargeMode from its state. States other than 1, 2 and
     * 3 leave the title, icon and left background as they were.
     */
    public final void refreshState() {
        ChargeStateManager.ChargeInfo chargeInfo = ChargeStateManager.getInstance().getLatestChargeInfo();
        chargeMode = chargeInfo.state;
        int i = getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin);
        // A payStatusBy3rd of 1 shows the third-party layout instead of the message title.
        if (1 == chargeInfo.payStatusBy3rd) {
            ysfLayout.setVisibility(View.VISIBLE);
            messageTitleView.setVisibility(View.GONE);
        } else {
            ysfLayout.setVisibility(View.GONE);
            messageTitleView.setVisibility(View.VISIBLE);
        }
        switch (chargeMode) {
            case 1:
                titleView.setText(R.string.evcharge_charge_on);
                stateIcon.setImageResource(R.drawable.evcharge_charge_on);
                break;
            case 2:
                // In states 2 and 3, a seatStatus of 1 swaps in the stay title in place of the
                // finished or error title.
                if (chargeInfo.seatStatus == 1){
                    titleView.setText(R.string.evcharge_recharge_state_stay);
                } else {
                    titleView.setText(R.string.evcharge_charge_success);
                }
                stateIcon.setImageResource(R.drawable.evcharge_charge_finish_icon);
                GradientDrawable finishedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffc0f8dd, 0xffffffff});
                // setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so {i,i,0,0,0,0,i,i} rounds only the left corners. The
                // gradient runs left to right and ends in white.
                finishedBackground.setCornerRadii(new float[]{i, i, 0, 0, 0, 0, i, i});
                leftView.setBackground(finishedBackground);
                break;
            case 3:
                if (chargeInfo.seatStatus == 1){
                    titleView.setText(R.string.evcharge_recharge_state_stay);
                } else {
                    titleView.setText(R.string.evcharge_recharge_charge_type3);
                }
                stateIcon.setImageResource(R.drawable.evcharge_charge_error);
                GradientDrawable errorBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffcccc, 0xffffffff});
                errorBackground.setCornerRadii(new float[]{i, i, 0, 0, 0, 0, i, i});
                leftView.setBackground(errorBackground);
                break;
        }
    }

    public final void setTimeZone(String TimeZoneId) {
        // A non-null id picks that zone. Null falls back to the device default.
        if (TimeZoneId != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(TimeZoneId));
        } else {
            calendar = Calendar.getInstance();
        }
    }

    private void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // The maximum priority orders this receiver first among matching receivers. A
            // registration failure is only printed, and the page then gets no broadcast updates.
            intentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(timeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupAdViews() {
        // The corner radius is set before the banner is placed in the layout.
        bannerLayout.setCornerRadius(8);
        super.showBannerAd(this, bannerLayout);
    }

    @Override
    public String getBannerPositionId() {
        return "3462";
    }

    @Override
    public String getInteractionPositionId() {
        return null;
    }

    @Override
    public void refreshAd() {
        bannerLayout.removeAllViews();
        remindLimitReached = true;
    }

    @Override
    public void releaseAdResources() {

    }

    /**
     * Both objects are built with the activity at construction, so the same instances are used for
     * registering, unregistering and removing callbacks.
     */
    public final Runnable timeTickRunnable = new LookScreenTimerTask(this);
    public final BroadcastReceiver timeReceiver = new TimeReceiver(this);

    public static Handler assignHandler(LookScreenActivity activity, Handler handler) {
        // Stores the handler and returns it, so the caller can set and use it in one expression.
        activity.handler = handler;
        return activity.handler;
    }

    public static SharedPrefsHelper getPrefs(LookScreenActivity activity){
        return activity.prefs;
    }

    public static void setTimeZoneOf(LookScreenActivity activity, String TimeZoneId) {
        activity.setTimeZone(TimeZoneId);
    }

    public static long getChargeId(LookScreenActivity activity) {
        return activity.chargeId;
    }

    public static void refreshStateOf(LookScreenActivity activity) {
        activity.refreshState();
    }

    public static void updateTimeOf(LookScreenActivity activity) {
        activity.updateTime();
    }

    public static void openChargeListOf(LookScreenActivity activity) {
        activity.openChargeList();
    }

    public static void openChargeStateOf(LookScreenActivity activity) {
        activity.openChargeState();
    }

    public static void finishOf(LookScreenActivity activity) {
        activity.finish();
    }

    public static RoundedCornerLayout getBannerLayout(LookScreenActivity activity){
        return activity.bannerLayout;
    }

    public static int getChargeMode(LookScreenActivity activity) {
        return activity.chargeMode;
    }

    public static Handler getHandler(LookScreenActivity activity) {
        return activity.handler;
    }

    public static Runnable getTimeTickRunnable(LookScreenActivity activity) {
        return activity.timeTickRunnable;
    }
}
