/*
 * Runs the account migration screen. It shows a migrating panel, asks MigrationPresent to migrate
 * using the mobile number and session key from UserInfoManager, then switches to a success or
 * failure panel. The presenter reports back through onMigrationSuccess or onMigrationFail, and
 * each of these posts a delayed message to the handler. handleMessage then leaves exactly one of
 * the three layouts visible. The failure panel's retry button runs startMigration again, and the
 * back key is ignored, so the panel buttons are the way out.
 */
package com.syvotia.evcharge.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.MigrationPresent;
import com.syvotia.evcharge.view.DelayedStartTimer;

public class MigrationActivity extends EvchargeBaseActivity implements MigrationPresent.MigrationListener, View.OnClickListener {
    public RelativeLayout migratingLayout;
    public RelativeLayout successLayout;
    public RelativeLayout failLayout;
    public TextView successBalanceButton;
    public TextView successMainButton;
    public TextView failTryAgainButton;
    public TextView failGoChargeButton;
    public ProgressBar progressBar;
    public MigrationPresent presenter;
    public DelayedStartTimer countDownTimer;
    public LottieAnimationView animationView;

    /**
     * Message 1 shows the success panel and message 2 the failure panel, hiding the other two
     * layouts in each case. Any other code leaves the screen unchanged.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    migratingLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    migratingLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Do nothing for unknown messages
                    break;
            }
        }
    };

    /**
     * These static accessors expose the layouts, progress bar and timer to other classes that hold
     * a reference to this activity.
     */
    public static ProgressBar getProgressBar(MigrationActivity activity) {
        return activity.progressBar;
    }

    public static DelayedStartTimer getCountDownTimer(MigrationActivity activity) {
        return activity.countDownTimer;
    }

    public static RelativeLayout getSuccessLayout(MigrationActivity activity) {
        return activity.successLayout;
    }

    public static RelativeLayout getFailLayout(MigrationActivity activity) {
        return activity.failLayout;
    }

    public static RelativeLayout getMigratingLayout(MigrationActivity activity) {
        return activity.migratingLayout;
    }

    /**
     * The empty body swallows the back key, so the flow can't be left while migrating. Leaving
     * goes through the buttons handled in onClick.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Called from onCreate and from the retry button. Each call resets progress to 10, builds a
     * fresh timer bound to this activity and shows only the migrating panel before sending the
     * request.
     */
    public final void startMigration() {
        progressBar.setProgress(10);
        countDownTimer = new MigrationCountDownTimer(this, 1000, 100);
        migratingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        countDownTimer.startTimer(true);
        // Reuses the presenter created in onCreate and builds one only if it is missing.
        if (presenter == null) {
            presenter = new MigrationPresent(this);
        }
        // The credentials are read from UserInfoManager at call time, so a retry uses whatever
        // mobile number and session key are current.
        presenter.migrate(UserInfoManager.getInstance().getMobile(), UserInfoManager.getInstance().getSessionKey());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The balance button opens the user module and the main and go-charge buttons open the
        // main module, each finishing this screen. Retry stays here and restarts the migration.
        if (R.id.success_balance_btn == id) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/user");
            finish();
        } else if (R.id.success_main_btn == id) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/main");
            finish();
        } else if (R.id.fail_try_again == id) {
            startMigration();
        } else if (R.id.fail_go_charge == id) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/main");
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_migration_layout);
        presenter = new MigrationPresent(this);
        // The listener is assigned so that the presenter's results reach onMigrationSuccess and
        // onMigrationFail on this activity.
        presenter.listener = this;
        migratingLayout = findViewById(R.id.migrationing_layout);
        successLayout = findViewById(R.id.migration_success_layout);
        failLayout = findViewById(R.id.migration_fail_layout);
        successBalanceButton = findViewById(R.id.success_balance_btn);
        successMainButton = findViewById(R.id.success_main_btn);
        failGoChargeButton = findViewById(R.id.fail_go_charge);
        failTryAgainButton = findViewById(R.id.fail_try_again);
        // All four panel buttons share this activity's onClick, which tells them apart by view id.
        successBalanceButton.setOnClickListener(this);
        successMainButton.setOnClickListener(this);
        failGoChargeButton.setOnClickListener(this);
        failTryAgainButton.setOnClickListener(this);
        progressBar = findViewById(R.id.loading_progress);
        animationView = findViewById(R.id.evcharge_bike_image);
        // The animation loops until the activity goes away.
        animationView.setAnimation("evcharge_migration_animation.json");
        animationView.loop(true);
        animationView.playAnimation();
        // The top bar is reused with this screen's title, and its image is hidden.
        View topbar = findViewById(R.id.top_bar);
        TextView textView = topbar.findViewById(R.id.topbar_name);
        textView.setText(getResources().getString(R.string.evcharge_user_use_migration));
        ImageView icon = topbar.findViewById(R.id.topbar_image);
        icon.setVisibility(View.GONE);
        progressBar.setProgress(10);
        startMigration();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // null clears every pending message, including the delayed result messages
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onMigrationSuccess() {
        // A result is acted on only once a timer exists, which startMigration ensures. The panel
        // switch happens 2000 ms after the result, so the migrating panel stays visible for at
        // least that long.
        if (countDownTimer != null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onMigrationFail() {
        // Same two-second delay as the success path, but posting message 2 so the failure panel
        // with its retry button appears.
        if (countDownTimer != null) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }
}
