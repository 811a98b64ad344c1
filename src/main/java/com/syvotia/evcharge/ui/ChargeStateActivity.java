/*
 * Shows one charge record and keeps it up to date. The record comes either as a serialized intent
 * extra, which is bound at once, or as a charge id that loadChargeRecord resolves through
 * ChargeRecordPresent and ChargeDataRepository. Results arrive in ChargeRecordListener and
 * ChargeStateCallback, and both paths end in bindChargeRecord. bindChargeRecord sets status,
 * seatStatus, isCabinet and onTime, then picks which layouts, texts and click listeners to show.
 * updateBottomCard renders evaluateBean. The loadingStarted flag prevents overlapping loads.
 * mStopped and onTime decide whether returning to the screen triggers a reload. Listener classes
 * declared outside this class reach its state through the static accessors.
 */
package com.syvotia.evcharge.ui;

import android.util.TypedValue;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.http.result.ResultChargeEvaluateBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.view.RoundedCornerLayout;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * Activity that displays the state of an ongoing or recently finished charge.
 */
public class ChargeStateActivity extends EvchargeAdActivity {

    /**
     * Replaced by a new presenter on every loadChargeRecord call. Each new presenter gets its own
     * PresenterErrorListener and, for record loads, a new ChargeRecordListener.
     */
    public ChargeRecordPresent chargePresenter;
    /**
     * Read from the "message_id" extra, defaulting to 0. When it is nonzero, onResume marks that
     * message as read for the current user on every resume.
     */
    public int messageId;
    /**
     * Assigned in bindChargeRecord: ChargeStateMessageListener while charging,
     * ChargeStateStatusListener once ended. Removed from MessageCache on back press when set.
     */
    public MessageCache.MessageListener messageListener;

    /**
     * Hosts the banner ad. Its corner radius is set from a dimension resource in onCreate.
     * refreshAd empties and hides it.
     */
    public RoundedCornerLayout bannerLayout;
    /**
     * Defaults to true when the "charge_external" extra is absent. onResume clears it after the
     * first interaction ad load, so that ad is requested at most once per activity instance.
     */
    public boolean externalCharge;
    /**
     * Taken from the bound record, from the "charge_id" extra, or from the capture screen's
     * result. A value of 0 from the intent ends the activity in onCreate.
     */
    public long chargeId;
    /**
     * Status of the bound record. Values up to 2 are treated as charging. 5 additionally shows the
     * device type row in the ended layout.
     */
    public int status;
    /**
     * Only read for ended, non-cabinet records. Case 1, case 2 and every other value each get
     * their own layout in bindChargeRecord.
     */
    public int seatStatus;
    /**
     * True when status <= 2. It selects the ad position ids and makes onResume reload the record
     * after the activity was stopped.
     */
    public boolean onTime;
    /**
     * True only when the record's equipment type is 1. It switches labels, the price rows and the
     * ended-state layout.
     */
    public boolean isCabinet = false;
    /**
     * Comes from the "intent_activity_by_chargeactivity" extra. showCabinetPromptDialog clears it,
     * so a later rebind does not show the prompt again.
     */
    public boolean fromChargeActivity = false;
    /**
     * Created lazily in showCabinetPromptDialog and reused on later calls.
     */
    public MySampleDialog promptDialog;
    /**
     * Refreshed from every bound record. Used for the dial intent and for the call dialog text.
     */
    public String hotline;
    /**
     * From the "evcharge.intent.GET_TIME" extra. Passed unchanged to both record queries.
     */
    public String beginTime;
    /**
     * Set when the "back_activity" extra equals "home". Back press then also opens the main module
     * path.
     */
    public boolean backToHome;
    /**
     * Set to this activity in onCreate before any dialog or toast uses it.
     */
    public Context context;
    /**
     * Last record bound. Read by the cost check in onActivityResult and by outside listeners
     * through getChargeRecord.
     */
    public ChargeRecordInfoBean chargeRecord;
    /**
     * Created lazily by showCallDialog and reused afterwards.
     */
    public MySampleDialog callDialog;
    /**
     * One instance is kept for the activity's lifetime, so the object registered in
     * fetchWithCallback is the same one onDestroy removes from the repository's pending list.
     */
    public ChargeDataRepository.RepositoryCallback chargeListener =
            new ChargeStateCallback(this);
    /**
     * Created lazily by showFinishChargeDialog and reused afterwards.
     */
    public MySampleDialog finishDialog;
    public boolean stopRequested = false;
    /**
     * The card number and operator are read only when a record arrives as an extra. They are
     * forwarded to card record queries and to the error report screen.
     */
    public String chargeCardNum;
    public String chargeCardOperator;
    /**
     * True when a non-empty card number was supplied. Card charges skip ads, use the card query,
     * and always show back-to-main instead of stop controls.
     */
    public boolean isCardCharge = false;
    /**
     * Written through setEvaluateBean by code outside this class. A null value leaves the bottom
     * card in its no-data state.
     */
    public ResultChargeEvaluateBean evaluateBean;
    /**
     * Set once a load has been requested and cleared when records arrive or fail. While it is set,
     * loadChargeRecord returns without doing anything.
     */
    public boolean loadingStarted;
    /**
     * In the shown code it is only read and cleared in onResume, for records that are not
     * charging.
     */
    public boolean pendingRefresh;
    /**
     * Latest record delivered by ChargeRecordListener, kept alongside chargeRecord.
     */
    public ChargeRecordInfoBean pendingRecord;
    /**
     * Recomputed on every updateBottomCard call: true when the evaluation has a nonzero max power
     * or max temperature.
     */
    public boolean hasEvaluate;
    /**
     * Set in onStop and consumed in onResume, so the reload logic runs only after the activity was
     * actually stopped, not on every resume.
     */
    public boolean mStopped;
    /**
     * Set by ChargePriceToggleListener: true while every power price tier is listed.
     */
    public boolean priceListExpanded;

    /**
     * Static accessors and setters let listener classes that only hold a ChargeStateActivity
     * reference read and change its fields.
     */
    public static MySampleDialog getCallDialog(ChargeStateActivity activity) {
        return activity.callDialog;
    }

    public static String getChargeCardNum(ChargeStateActivity activity) {
        return activity.chargeCardNum;
    }

    public static String getChargeCardOperator(ChargeStateActivity activity) {
        return activity.chargeCardOperator;
    }

    public static long getChargeId(ChargeStateActivity activity) {
        return activity.chargeId;
    }

    public static ChargeRecordInfoBean getChargeRecord(ChargeStateActivity activity) {
        return activity.chargeRecord;
    }

    public static Context getContext(ChargeStateActivity activity) {
        return activity.context;
    }

    public static ResultChargeEvaluateBean getEvaluateBean(ChargeStateActivity activity) {
        return activity.evaluateBean;
    }

    public static MySampleDialog getFinishDialog(ChargeStateActivity activity) {
        return activity.finishDialog;
    }

    public static MySampleDialog getPromptDialog(ChargeStateActivity activity) {
        return activity.promptDialog;
    }

    public static int getStatus(ChargeStateActivity activity) {
        return activity.status;
    }

    public static boolean hasEvaluate(ChargeStateActivity activity) {
        return activity.hasEvaluate;
    }

    public static boolean isCardCharge(ChargeStateActivity activity) {
        return activity.isCardCharge;
    }

    public static boolean isPriceListExpanded(ChargeStateActivity activity) {
        return activity.priceListExpanded;
    }

    /**
     * Each setter returns the value it stored, so callers can assign and use the value in one
     * expression.
     */
    public static boolean setLoadingStarted(ChargeStateActivity activity, boolean loadingStarted) {
        activity.loadingStarted = loadingStarted;
        return loadingStarted;
    }

    public static ResultChargeEvaluateBean setEvaluateBean(ChargeStateActivity activity, ResultChargeEvaluateBean evaluateBean) {
        activity.evaluateBean = evaluateBean;
        return evaluateBean;
    }

    public static boolean setPriceListExpanded(ChargeStateActivity activity, boolean priceListExpanded) {
        activity.priceListExpanded = priceListExpanded;
        return priceListExpanded;
    }
    /**
     * Receives record lists from the presenter. Only the first element is used, and it goes
     * through the same binding as an intent-supplied record.
     */
    private class ChargeRecordListener implements ChargeRecordPresent.ChargeRecordView {

        private ChargeRecordListener() {
        }

        @Override
        public void onRecordsLoaded(List<ChargeRecordInfoBean> chargeList) {
            // With no records there is nothing to show, so the screen closes. The return also
            // keeps get(0) from running on the empty list.
            if (chargeList.isEmpty()) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_LONG)
                        .show();
                ChargeStateActivity.this.finish();
                return;
            }
            ChargeRecordInfoBean record = chargeList.get(0);
            pendingRecord = record;
            bindChargeRecord(record);
            // Cleared only after binding, so a reload requested during binding is still ignored.
            loadingStarted = false;
        }

        @Override
        public void onRecordsFailed(String code, String msg) {
            // Cleared on failure as well; otherwise every later loadChargeRecord call would return
            // early.
            loadingStarted = false;
        }
    }


    class BooleanResultListener implements BooleanCallback {
        @Override
        public void onResult(Boolean success) {

        }
    }

    /**
     * Set as the presenter's stateView for every presenter this activity creates. It holds a
     * reference back to the enclosing activity.
     */
    public class PresenterErrorListener implements ChargeRecordPresent.chargeStateView {
        public final ChargeStateActivity activity = ChargeStateActivity.this;

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public final void dialHotline() {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + hotline));
        startActivity(dialIntent);
    }

    /**
     * Built once and then reused. OK goes to ChargeStateStopOrderClickListener, Cancel to
     * ChargeStateCancelClickListener.
     */
    public void showFinishChargeDialog() {
        if (finishDialog == null) {
            finishDialog = new MySampleDialog(context);
            TextView contentView = new TextView(context);
            contentView.setText(R.string.evcharge_stop_order_text_finish_charge);
            contentView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            // unit 1 = dip
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            finishDialog.addCustomView(contentView);
            finishDialog.setHeight(115);
            finishDialog.setCancelButton(R.string.evcharge_dialog_cancel, new ChargeStateCancelClickListener(this));
            finishDialog.setOkButton(R.string.evcharge_dialog_ok, new ChargeStateStopOrderClickListener(this));
        }
        // The tag names the dialog fragment in the support fragment manager.
        finishDialog.show(getSupportFragmentManager(), "finishCharge");
    }

    /**
     * The hotline is formatted into the text only when the dialog is first built. OK goes to
     * ChargeStateConfirmClickListener, Cancel to ChargeStateDismissListener.
     */
    public void showCallDialog() {
        if (callDialog == null) {
            callDialog = new MySampleDialog(context);
            callDialog.setDynamicText(getResources().getString(R.string.evcharge_call_hotline, hotline));
            callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            callDialog.setTopPadding(30);
            callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new ChargeStateDismissListener(this));
            callDialog.setOkButton(R.string.evcharge_call_sure, new ChargeStateConfirmClickListener(this));
        }
        // Shown under the tag "call".
        callDialog.show(getSupportFragmentManager(), "call");
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    /**
     * Request 1008 is the capture screen started by openCaptureActivity. Its results 1007 and 1008
     * both carry a replacement chargeId and trigger a reload. Request 101 reloads only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int start = 1008;
        int end = 101;
        // Example: request 1008 with result 1008 and extra chargeId 42 sets chargeId to 42 and
        // reloads, with no cost check and no result code.
        if (requestCode == start) {
            if (resultCode == 1007) {
                // Both branches log the session state and then run the same cost check on the
                // record bound before this result.
                if (!UserInfoManager.getInstance().isSessionValid()) {
                    Log.d("ChangeUser", "isreal = false");
                    EvchargeUtils.checkChargeCost(chargeRecord, this);
                } else {
                    Log.d("ChangeUser", "isreal = true");
                    EvchargeUtils.checkChargeCost(chargeRecord, this);
                }
                // Assumes data is non-null. A missing "chargeId" extra gives 0, and the reload
                // then queries id 0.
                chargeId = data.getLongExtra("chargeId", 0);
                // Returns immediately if a load is already in progress.
                loadChargeRecord();
                // Stored so that whatever started this activity receives 11112 when it finishes.
                setResult(11112);
            } else if (resultCode == 1008) {
                chargeId = data.getLongExtra("chargeId", 0);
                loadChargeRecord();
            }
        } else if (requestCode == end) {
            if (resultCode == Activity.RESULT_OK) {
                loadChargeRecord();
            }
        }
    }

    /**
     * super.onBackPressed runs first and finishes the activity. Listener removal and navigation to
     * "/evcharge/main" follow afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (messageListener != null) {
            MessageCache.getInstance().removeListener(messageListener);
        }
        if (backToHome) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/main");
        }
    }

    /**
     * Supports two entry paths: a full record passed as the "charge_info" extra, or only a
     * "charge_id" to load.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.evcharge_charge_state_activity);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        fromChargeActivity = intent.getBooleanExtra("intent_activity_by_chargeactivity", false);
        beginTime = intent.getStringExtra("evcharge.intent.GET_TIME");
        ChargeRecordInfoBean chargeRecordInfoBean = (ChargeRecordInfoBean) intent.getSerializableExtra("charge_info");
        // A passed record is bound straight away. Only the evaluation is requested here, and
        // loadingStarted is left false, so a later loadChargeRecord is not blocked.
        if (chargeRecordInfoBean != null) {
            chargeCardNum = intent.getStringExtra("intent_filter_chargecard_num");
            chargeCardOperator = intent.getStringExtra("intent_filter_chargecard_operator");
            // The card fields are set before bindChargeRecord because bindChargeRecord reads
            // isCardCharge at its end to override the bottom layouts.
            isCardCharge = !TextUtils.isEmpty(chargeCardNum);
            bindChargeRecord(chargeRecordInfoBean);
            chargeId = chargeRecordInfoBean.getCharge_record_id();
            chargePresenter = new ChargeRecordPresent(this);
            chargePresenter.stateView = new PresenterErrorListener();
            // The presenter created here is overwritten by the next loadChargeRecord call.
            chargePresenter.loadChargeEvaluation(chargeId);
        } else {
            // Without a record, an id is required. A missing or zero id closes the screen before
            // any view setup below runs.
            long chargeRecordId = intent.getLongExtra("charge_id", 0);
            chargeId = chargeRecordId;
            if (chargeRecordId == 0) {
                finish();
                return;
            }
            loadChargeRecord();
        }
        messageId = intent.getIntExtra("message_id", 0);
        externalCharge = intent.getBooleanExtra("charge_external", true);
        ((ImageView) findViewById(R.id.evcharge_charge_state_back)).setOnClickListener(new ChargeStateBackListener(this));
        bannerLayout = (RoundedCornerLayout) findViewById(R.id.evcharge_charge_banner);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin);
        bannerLayout.setCornerRadius(dimensionPixelSize);
        String back_activity_intent_extra = intent.getStringExtra("back_activity");
        // Calling equals on the literal returns false for a null extra instead of throwing.
        if ("home".equals(back_activity_intent_extra)) {
            backToHome = true;
        }
        // Makes the status bar transparent with dark text, fits content to system windows, and
        // colours the navigation bar with dark icons.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(R.color.base_color_bar).init();
        // Card charges never request the banner ad.
        if (!isCardCharge) {
            requestBannerAd(this);
        }
    }

    /**
     * Detaches chargeListener so that repository callbacks arriving after destruction no longer
     * reach this activity. The null check covers a repository without a pending list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        List<ChargeDataRepository.RepositoryCallback> callbacks = ChargeDataRepository.getInstance(this).pendingCallbacks;
        if (callbacks != null) {
            callbacks.remove(chargeListener);
        }
        // A (0, 0) transition turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The interaction ad needs an external-charge launch, a valid session and a non-card
        // charge. Clearing externalCharge keeps later resumes from loading it again.
        if (externalCharge && UserInfoManager.getInstance().isSessionValid() && !isCardCharge) {
            loadInteractionAd();
            externalCharge = false;
        }
        if (messageId != 0) {
            MessageCache.getInstance().setRead(UserInfoManager.getInstance().getUserId(), messageId);
        }
        // After onStop, a charging record is reloaded to show fresh data. An ended record is not
        // reloaded; only pendingRefresh is cleared.
        if (mStopped) {
            mStopped = false;
            if (onTime) {
                loadChargeRecord();
            } else if (pendingRefresh) {
                pendingRefresh = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
    }

    /**
     * Clearing fromChargeActivity first means bindChargeRecord's prompt condition fails on every
     * later bind.
     */
    public void showCabinetPromptDialog() {
        fromChargeActivity = false;
        if (promptDialog == null) {
            promptDialog = new MySampleDialog(this);
            promptDialog.setHeight(272);
            promptDialog.setCustomLayoutRes(R.layout.evcharge_cabiner_promite_layout);
            // The single button's handler is PromptChoiceClickListener.
            promptDialog.setSingleButton(R.string.evcharge_i_know, new PromptChoiceClickListener(this));
        }
        promptDialog.show(getSupportFragmentManager(), "charging_promite");
    }

    /**
     * Returns at once while a load is in progress. Otherwise it requests the evaluation, the
     * record list (by card or by id) and a repository fetch, all for the current chargeId.
     */
    public final void loadChargeRecord() {
        if (loadingStarted) {
            return;
        }
        ChargeRecordPresent chargeRecordPresent = new ChargeRecordPresent(this);
        this.chargePresenter = chargeRecordPresent;
        chargeRecordPresent.stateView = new PresenterErrorListener();
        this.chargePresenter.loadChargeEvaluation(chargeId);
        // The view is attached before the record request is issued, so that request's results go
        // to a new ChargeRecordListener.
        chargePresenter.chargeRecordView = new ChargeRecordListener();
        if (isCardCharge) {
            // The card query adds the card number. The other arguments match the non-card query.
            chargePresenter.loadChargeRecordsByCard(chargeId, null, false, beginTime, null, chargeCardNum);
        } else {
            chargePresenter.loadChargeRecords(chargeId, null, false, beginTime, null);
        }
        // The repository answers through chargeListener, which is detached again in onDestroy.
        ChargeDataRepository.getInstance(this).fetchWithCallback(chargeListener, chargeId);
        // Marked after all requests are issued. ChargeRecordListener clears it when records arrive
        // or fail.
        loadingStarted = true;
    }

    /**
     * Shows the bottom card and the power-detail icon, chooses between the data and no-data
     * layouts, and fills the data views from evaluateBean according to status.
     */
    public final void updateBottomCard() {
        LinearLayout bottomCardLayout = (LinearLayout)findViewById(R.id.bottom_card);
        ImageView powerDetailBtn =findViewById(R.id.evcharge_charge_power_explain);
        bottomCardLayout.setVisibility(View.VISIBLE);
        powerDetailBtn.setVisibility(View.VISIBLE);
        RelativeLayout hasDataReltaiveLayout =(RelativeLayout)findViewById(R.id.bottom_card_hasdata);
        RelativeLayout noDataRelativeLayout =(RelativeLayout)findViewById(R.id.bottom_card_nodata);
        TextView powerTv =(TextView)hasDataReltaiveLayout.findViewById(R.id.evcharge_charge_state_bottom_power);
        TextView temperatureTv =(TextView)hasDataReltaiveLayout.findViewById(R.id.evcharge_charge_state_bottom_temperature);
        TextView errorCountTv =(TextView)hasDataReltaiveLayout.findViewById(R.id.evcharge_charge_state_bottom_error_count);
        TextView titleChangeTv =(TextView)hasDataReltaiveLayout.findViewById(R.id.title_can_change);
        TextView powerTempture =(TextView)hasDataReltaiveLayout.findViewById(R.id.evcharge_charge_state_bottom_power_prompt);
        TextView temperatureErrorTv =(TextView)hasDataReltaiveLayout.findViewById(R.id.evcharge_charge_state_bottom_power_temperature_error);
        // Example: an evaluation with max power 0 and max temperature 0 counts as no data, so the
        // no-data layout shows even though the hidden data views are still filled below.
        if(evaluateBean != null && (evaluateBean.getMax_power() != 0 || evaluateBean.getMax_temperature() != 0)){
            hasEvaluate = true;
            hasDataReltaiveLayout.setVisibility(View.VISIBLE);
            noDataRelativeLayout.setVisibility(View.GONE);
        }else {
            hasEvaluate = false;
            hasDataReltaiveLayout.setVisibility(View.GONE);
            noDataRelativeLayout.setVisibility(View.VISIBLE);
        }
        // Click handlers are attached before the null check, so the card and icon respond even
        // when there is no evaluation.
        bottomCardLayout.setOnClickListener(new ChargeStatusAssessClickListener(this));
        powerDetailBtn.setOnClickListener(this::openWarningCheck);
        if(evaluateBean == null){
            return;
        }
        // While charging, the temperature line shows the current temperature and the
        // temperature_warn flag. After charging it shows max temperature and max_temp_warn. Power
        // always shows max power.
        if (status <= 2){
            powerTv.setText(String.format(getString(R.string.evcharge_chargestate_power), String.valueOf(evaluateBean.getMax_power())));
            temperatureTv.setText(String.format(getString(R.string.evcharge_chargestate_temperater), String.valueOf(evaluateBean.getTemperature())));
            errorCountTv.setText(String.valueOf(evaluateBean.getWarn_times()));
            titleChangeTv.setText(R.string.evcharge_show_present_temperator);
            // 功率和温度两个异常提示窗都考虑
            if(evaluateBean.getTemperature_warn() == 1){
                temperatureErrorTv.setVisibility(View.VISIBLE);
            }else{
                temperatureErrorTv.setVisibility(View.GONE);
            }
            if(evaluateBean.getPower_warn() == 1){
                powerTempture.setVisibility(View.VISIBLE);
            }else{
                powerTempture.setVisibility(View.GONE);
            }
        }else{
            powerTv.setText(String.format(getString(R.string.evcharge_chargestate_power), String.valueOf(evaluateBean.getMax_power())));
            temperatureTv.setText(String.format(getString(R.string.evcharge_chargestate_temperater), String.valueOf(evaluateBean.getMax_temperature())));
            errorCountTv.setText(String.valueOf(evaluateBean.getWarn_times()));
            titleChangeTv.setText(R.string.evcharge_show_max_temperator);
            // After charging the temperature warning follows max_temp_warn instead of
            // temperature_warn.
            if(evaluateBean.getMax_temp_warn() == 1){
                temperatureErrorTv.setVisibility(View.VISIBLE);
            }else{
                temperatureErrorTv.setVisibility((View.GONE));
            }
            if(evaluateBean.getPower_warn() == 1){
                powerTempture.setVisibility(View.VISIBLE);
            }else{
                powerTempture.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 打开预警点检页面
     * @param view
     */
    private void openWarningCheck(View view) {
        // Starts the warning check screen without extras. The view argument lets this method serve
        // as the click listener reference in updateBottomCard.
        Intent intent = new Intent(this, ChargeWarningCheckActivity.class);
        startActivity(intent);
    }


    /**
     * Card number and operator are added only for card charges. The report extras are passed
     * through unchanged, and the intent uses FLAG_ACTIVITY_SINGLE_TOP.
     */
    public final void openErrorReport(String reportType, int myReportType, String reportTitle, long reportChargeId) {
        Intent intent = new Intent();
        intent.setClass(this, ErrorReportActivity.class);
        Log.d("ChargeStateActivity", "put type = " + reportType);
        if (isCardCharge) {
            intent.putExtra("intent_filter_chargecard_num", chargeCardNum);
            intent.putExtra("intent_filter_chargecard_operator", chargeCardOperator);
        }
        intent.putExtra("report_type", reportType);
        intent.putExtra("my_report_type", myReportType);
        intent.putExtra("report_title", reportTitle);
        intent.putExtra("report_chargeid", reportChargeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Starts the capture screen with request code 1008, whose results onActivityResult handles.
     * The long recordId goes under the chargestate chargeid key, while the string chargeIdExtra
     * goes under "charge_id".
     */
    public final void openCaptureActivity(long recordId, String deviceId, String phone, String pwd, String chargeIdExtra) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_extra_chargeactivity_to_captureactivity", true);
        intent.putExtra("intent_extra_chargestate_deviceid", deviceId);
        intent.putExtra("intent_extra_chargestate_chargeid", recordId);
        intent.putExtra("intent_extra_chargestate_phone", phone);
        intent.putExtra("intent_extra_chargestate_pwd", pwd);
        intent.putExtra("charge_id", chargeIdExtra);
        startActivityForResult(intent, 1008);
    }

    /**
     * Re-binds every view from one record. It first sets the state fields, then the header, help
     * area, bottom card and price rows, then branches into the charging or ended layout, and
     * applies card-charge overrides last.
     */
    public final void bindChargeRecord(ChargeRecordInfoBean record) {
        LinearLayout stopPileLayout = (LinearLayout) findViewById(R.id.bottom_view_stop_charging_pile_layout);
        LinearLayout payLayout = (LinearLayout) findViewById(R.id.bottom_view_pay_layout);
        LinearLayout stopCabinetLayout = (LinearLayout) findViewById(R.id.bottom_view_stop_cabinet_layout);
        RelativeLayout stopCabinetText = (RelativeLayout) findViewById(R.id.bottom_view_stop_cabinet_text);
        RelativeLayout backMainText = (RelativeLayout) findViewById(R.id.bottom_view_back_main_text);
        RelativeLayout backToMainLayout = (RelativeLayout) findViewById(R.id.bottom_view_back_to_main_layout);
        TextView endButton = (TextView) findViewById(R.id.bottom_end_button);
        TextView backMainButton = (TextView) findViewById(R.id.bottom_back_main_button);
        TextView payButton = (TextView) findViewById(R.id.bottom_pay_button);
        TextView payBackMainButton = (TextView) findViewById(R.id.bottom_pay_back_main_button);
        ((RelativeLayout) findViewById(R.id.bottom_change_button_layout)).setVisibility(View.VISIBLE);
        stopCabinetText.setOnClickListener(new ChargeStateCameraClickListener(this, record));
        backMainText.setOnClickListener(new ChargeStateExitTextListener(this));
        backToMainLayout.setOnClickListener(new ChargeStateCloseListener(this));
        payBackMainButton.setOnClickListener(new ChargeStateLeaveListener(this));
        endButton.setOnClickListener(new ChargeStateClickListener(this));
        payButton.setOnClickListener(new ChargeStateDetailClickListener(this, record));
        backMainButton.setOnClickListener(new ChargeStateExitListener(this));
        TextView stateOnCabinetV = (TextView) findViewById(R.id.evcharge_order_state_on_cabinet);
        TextView orderStateV = (TextView) findViewById(R.id.evcharge_order_state);
        // The state fields are assigned before use. updateBottomCard and the branches below all
        // read status, and the prompt check reads isCabinet.
        chargeId = record.getCharge_record_id();
        status = record.getStatus();
        seatStatus = record.getSeat_status();
        isCabinet = record.getEquipment_type() == 1;
        // The prompt needs three things: the preference flag unset (missing counts as false),
        // entry from the charge screen, and non-cabinet equipment.
        if (!SharedPrefsHelper.getInstance(this).getPrefs().getBoolean("evcharge_cabinet_promite_choose_state", false) && fromChargeActivity) {
            if (!isCabinet) {
                showCabinetPromptDialog();
            }
        }
        chargeRecord = record;
        TextView chargeIdTopV = (TextView) findViewById(R.id.charge_id_top_title);
        TextView chargeSitesV = (TextView) findViewById(R.id.charge_sites_title);
        TableLayout chargeInfoTable = (TableLayout) findViewById(R.id.evcharge_charge_info);
        LinearLayout chargingLayout = (LinearLayout) findViewById(R.id.evcharge_charging_layout);
        chargeIdTopV.setText(String.valueOf(record.getCharge_record_id()));
        chargeSitesV.setText(record.getBegin_time());
        hotline = record.getHotline();
        RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.evcharge_help);
        helpLayout.setVisibility(View.VISIBLE);
        TextView helpTitleV = (TextView) helpLayout.findViewById(R.id.help_title);
        TextView helpTitleRightV = (TextView) helpLayout.findViewById(R.id.help_title_right);
        LinearLayout helpLeftItem = (LinearLayout) helpLayout.findViewById(R.id.help_left_item);
        LinearLayout helpRightItem = (LinearLayout) helpLayout.findViewById(R.id.help_right_item);
        TextView helpLeftTextV = (TextView) helpLayout.findViewById(R.id.help_left_item_text);
        TextView helpRightTextV = (TextView) helpLayout.findViewById(R.id.help_right_item_text);
        ImageView helpLeftImage = (ImageView) helpLayout.findViewById(R.id.help_left_item_image);
        ImageView helpRightImage = (ImageView) helpLayout.findViewById(R.id.help_right_item_image);
        helpLayout.setOnClickListener(new AbnormalFeedbackClickListener(this));
        // Runs after status is assigned, because updateBottomCard picks current or max temperature
        // from it.
        updateBottomCard();
        boolean isSeatOnly = !isCabinet;
        LinearLayout costLayout = (LinearLayout) findViewById(R.id.evcharge_cost);
        costLayout.setVisibility(View.VISIBLE);
        TextView orderPriceV = (TextView) costLayout.findViewById(R.id.evcharge_order_price);
        TextView seatPriceStandardV = (TextView) costLayout.findViewById(R.id.evcharge_seat_price_standard);
        TextView feeTypeV = (TextView) costLayout.findViewById(R.id.evcharge_order_error_reason);
        TextView maxCostV = (TextView) costLayout.findViewById(R.id.charging_max_cost);
        TableRow seatPriceRow = (TableRow) costLayout.findViewById(R.id.evcharge_seat_state_price);
        TextView seatCostV = (TextView) costLayout.findViewById(R.id.charing_seat_cost);
        // Each format string receives the same cost value three times.
        String seat_max_cost = record.getSeat_max_cost();
        String max_cost = record.getMax_cost();
        seatCostV.setText(String.format(getString(R.string.evcharge_charge_make_money_title5), seat_max_cost, seat_max_cost, seat_max_cost));
        // Pay method 2 hides the max cost line. Any other method shows it with the record's max
        // cost.
        if (record.getPay_method() == 2) {
            maxCostV.setVisibility(View.GONE);
        } else {
            maxCostV.setVisibility(View.VISIBLE);
            maxCostV.setText(String.format(getString(R.string.evcharge_charge_make_money_title3), max_cost, max_cost, max_cost));
        }
        if (record.getFee_method() == 1) {
            feeTypeV.setText(context.getResources().getString(R.string.evcharge_charge_type_time));
        } else {
            feeTypeV.setText(context.getResources().getString(R.string.evcharge_charge_type_gl));
        }
        ViewGroup mPriceOnTimeV = (ViewGroup) findViewById(R.id.evcharge_order_price_list);
        // Only fee methods 1 and 2 have a case. For any other value the order price view keeps its
        // previous visibility and text.
        switch (record.getFee_method()) {
            case 1:
                orderPriceV.setVisibility(View.VISIBLE);
                List<ChargePrice.PriceTimeFee> time_fee = record.getTime_fee();
                // A null or empty time fee list leaves the order price visible with whatever text
                // it had.
                if (time_fee != null && time_fee.size() != 0) {
                    // Only the first tier is shown. Duration type 1 uses the hour template, type 2
                    // the minute template, and any other type a per-unit price built from price
                    // and hour.
                    if (time_fee.get(0).getDuration_type() == 1) {
                        orderPriceV.setText(getResources().getString(R.string.evcharge_price_hour, time_fee.get(0).getPrice_2(), time_fee.get(0).getDuration()));
                    } else if (time_fee.get(0).getDuration_type() == 2) {
                        orderPriceV.setText(getResources().getString(R.string.evcharge_price_min_new, time_fee.get(0).getPrice_2(), time_fee.get(0).getDuration()));
                    } else {
                        orderPriceV.setText(getResources().getString(R.string.evcharge_price_hour_chargestate, EvchargeUtils.formatPerUnit(time_fee.get(0).getPrice(), time_fee.get(0).getHour())));
                    }
                }
                break;
            case 2:
                orderPriceV.setVisibility(View.GONE);
                List<ChargePrice.PricePowerFee> power_fee = record.getPower_fee();
                // Power tiers use the same duration-type rules as time tiers, but write into the
                // separate evcharge_text view.
                if (power_fee != null && !power_fee.isEmpty()) {
                    TextView mPower = (TextView) findViewById(R.id.evcharge_text);
                    ImageView mShow = (ImageView) findViewById(R.id.evcharge_powser_icon);
                    if (power_fee.get(0).getDuration_type() == 1) {
                        mPower.setText(getResources().getString(R.string.evcharge_price_hour, power_fee.get(0).getPrice_2(), power_fee.get(0).getDuration()));
                    } else if (power_fee.get(0).getDuration_type() == 2) {
                        mPower.setText(getResources().getString(R.string.evcharge_price_min_new, power_fee.get(0).getPrice_2(), power_fee.get(0).getDuration()));
                    } else {
                        mPower.setText(EvchargeUtils.formatPowerFee(power_fee.get(0), context));
                    }
                    // The expand icon is only made visible when there is more than one tier to
                    // toggle.
                    if (power_fee.size() > 1) {
                        mShow.setVisibility(View.VISIBLE);
                    }
                    // Tapping the price list hands the full tier list and both views to
                    // ChargePriceToggleListener, which tracks the expanded state in
                    // priceListExpanded.
                    mPriceOnTimeV.setOnClickListener(new ChargePriceToggleListener(this, mPriceOnTimeV, power_fee, mPower, mShow));
                    break;
                } else {
                    break;
                }
        }
        // Only non-cabinet equipment shows the seat price and seat cost rows. The seat price is
        // formatted per unit from seat price and seat hour.
        if (isSeatOnly) {
            seatPriceStandardV.setText(getResources().getString(R.string.evcharge_price_hour_chargestate, EvchargeUtils.formatPerUnit(record.getSeat_price(), record.getSeat_hour())));
            seatCostV.setVisibility(View.VISIBLE);
            seatPriceRow.setVisibility(View.VISIBLE);
        } else {
            seatCostV.setVisibility(View.GONE);
            seatPriceRow.setVisibility(View.GONE);
        }
        // Charging branch: the stop-pile controls, online help, call help and the live charging
        // details are shown.
        if (status <= 2) {
            onTime = true;
            stateOnCabinetV.setText(getResources().getString(R.string.evcharge_charge_state_on_time));
            stopPileLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            stopCabinetLayout.setVisibility(View.GONE);
            backToMainLayout.setVisibility(View.GONE);
            messageListener = new ChargeStateMessageListener(this);
            helpTitleV.setText(getResources().getString(R.string.evcharge_charge_help_title1));
            helpTitleRightV.setVisibility(View.GONE);
            helpLeftTextV.setText(getResources().getString(R.string.evcharge_charge_help_leftitem_text1));
            helpRightTextV.setText(getResources().getString(R.string.evcharge_charge_help_rightitem_text1));
            helpLeftImage.setBackground(getResources().getDrawable(R.drawable.evcharge_chargestate_myhelp));
            helpRightImage.setBackground(getResources().getDrawable(R.drawable.evcharge_charge_state_call));
            helpLeftItem.setOnClickListener(new ChargeStateOnlineServiceListener(this));
            helpRightItem.setOnClickListener(new ChargeStateHelpCallListener(this));
            chargeInfoTable.setVisibility(View.GONE);
            chargingLayout.setVisibility(View.VISIBLE);
            TextView chargingStationV = (TextView) chargingLayout.findViewById(R.id.evcharge_order_on_station_cabinet);
            TextView onCabinetNoV = (TextView) chargingLayout.findViewById(R.id.evcharge_order_no_cabinet);
            TextView cabinetNoTitleV = (TextView) chargingLayout.findViewById(R.id.evcharge_order_device_cabinet_title);
            TextView onDeviceNoV = (TextView) chargingLayout.findViewById(R.id.evcharge_order_device_num);
            TextView onCurrentSocketV = (TextView) chargingLayout.findViewById(R.id.charge_id_down_title);
            TextView onCurrentChargingTimeOn = (TextView) chargingLayout.findViewById(R.id.evcharge_order_device_start_charging_time);
            TextView onMoneyDeductionV = (TextView) chargingLayout.findViewById(R.id.evcharge_order_on_time_cabinet);
            TextView orderTypeV = (TextView) chargingLayout.findViewById(R.id.evcharge_chargeing_paytype);
            // Pay method 2 shows the prepayment amount. Otherwise a charge time of 0 shows the
            // charge-until-full text, and any other value shows the time in the hour template.
            if (record.getPay_method() == 2) {
                onMoneyDeductionV.setText(String.format(getString(R.string.evcharge_time_money), String.valueOf(record.getPrepayment_amount())));
                orderTypeV.setText(getResources().getString(R.string.evcharge_recharge_item_title12));
            } else {
                orderTypeV.setText(getResources().getString(R.string.evcharge_recharge_item_title3));
                if (record.getCharge_time() == 0) {
                    onMoneyDeductionV.setText(R.string.evcharge_charge_full_stop);
                } else {
                    onMoneyDeductionV.setText(String.format(getString(R.string.evcharge_time_hour), String.valueOf(record.getCharge_time())));
                }
            }
            chargingStationV.setText(record.getCommunity_name());
            onCabinetNoV.setText(record.getDevice_uniq_no());
            onDeviceNoV.setText(String.format(getString(R.string.evcharge_charge_socket_main), String.valueOf(record.getPort())));
            onCurrentSocketV.setText(String.valueOf(record.getCharge_record_id()));
            onCurrentChargingTimeOn.setText(record.getBegin_time());
            // Cabinet and non-cabinet equipment use different labels for the device number.
            if (isCabinet) {
                cabinetNoTitleV.setText(getResources().getString(R.string.evcharge_order_device_cz_no));
            } else {
                cabinetNoTitleV.setText(getResources().getString(R.string.evcharge_order_device_cabinet_no));
            }
        } else {
            // Ended branch: the help items switch to device-error feedback and the no-power
            // record, and the info table replaces the charging layout.
            onTime = false;
            messageListener = new ChargeStateStatusListener(this);
            helpTitleV.setText(getResources().getString(R.string.evcharge_charge_help_title2));
            helpTitleRightV.setVisibility(View.VISIBLE);
            helpLeftTextV.setText(getResources().getString(R.string.evcharge_charge_help_leftitem_text2));
            helpRightTextV.setText(getResources().getString(R.string.evcharge_charge_help_rightitem_text2));
            helpLeftImage.setBackground(getResources().getDrawable(R.drawable.evcharge_chargestate_device_error));
            helpRightImage.setBackground(getResources().getDrawable(R.drawable.evcahrge_charge_no_elect));
            helpLeftItem.setOnClickListener(new ChargeHelpClickListener(this, record));
            helpRightItem.setOnClickListener(new ChargeRecordClickListener(this, record));
            chargeInfoTable.setVisibility(View.VISIBLE);
            chargingLayout.setVisibility(View.GONE);
             TextView onTimeV = (TextView) findViewById(R.id.evcharge_order_cost);
            TextView chargeSiteV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_station);
            TextView deviceNoV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_no);
            TextView mEvcharge = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_chazuo_title);
            TextView mPortV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_no);
            TableRow passwordRow = (TableRow) chargeInfoTable.findViewById(R.id.charge_password_layout);
            TextView charge_password = (TextView) chargeInfoTable.findViewById(R.id.charge_password);
            TextView chargeIdV = (TextView) chargeInfoTable.findViewById(R.id.charge_id_top_title);
            TextView onTimeV1 = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_end_time);
            TextView siteTV = (TextView) chargeInfoTable.findViewById(R.id.charge_sites_title);
            TableRow deviceTypeTB = (TableRow) chargeInfoTable.findViewById(R.id.evcharge_order_device_tr_type);
            TableRow productInfoView = (TableRow) chargeInfoTable.findViewById(R.id.stop_end_time_layout);
            TableRow costTimeView = (TableRow) chargeInfoTable.findViewById(R.id.evcharge_spend_time_layout);
            TextView mSpendTime = (TextView) chargeInfoTable.findViewById(R.id.evcharge_spend_time);
            TableRow seatTimeRow = (TableRow) chargeInfoTable.findViewById(R.id.evcharge_seat_time_layout);
            TextView mSeatTime = (TextView) chargeInfoTable.findViewById(R.id.evcharge_seat_time);
            TextView mMoneyDeductionV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_time);
            TextView errorStateV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_end_reason);
            TextView deviceErrorV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_end_type);
            TextView mActivateV   = (TextView) chargeInfoTable.findViewById(R.id.evcharge_order_device_cz);
            TextView onOrderV = (TextView) chargeInfoTable.findViewById(R.id.evcharge_chargefinish_paytype);
            if (record.getPay_method() == 2) {
                onOrderV.setText(getResources().getString(R.string.evcharge_recharge_item_title12));
                mMoneyDeductionV.setText(String.format(getString(R.string.evcharge_time_money), String.valueOf(record.getPrepayment_amount())));
            } else {
                onOrderV.setText(getResources().getString(R.string.evcharge_recharge_item_title3));
                if (record.getCharge_time() == 0) {
                    mMoneyDeductionV.setText(R.string.evcharge_charge_full_stop);
                } else {
                    mMoneyDeductionV.setText(String.format(getString(R.string.evcharge_time_hour), String.valueOf(record.getCharge_time())));
                }
            }
            charge_password.setTextColor(getResources().getColor(R.color.evcharge_socket_color));
            mActivateV.setText(String.format(getString(R.string.evcharge_charge_socket_main), String.valueOf(record.getPort())));
            deviceErrorV.setText(record.getReason());
            errorStateV.setText(record.getReason());
            // Only status 5 shows the device type row and colours both reason texts with the
            // socket colour.
            if(status == 5){
                deviceTypeTB.setVisibility(View.VISIBLE);
                errorStateV.setTextColor(getResources().getColor(R.color.evcharge_socket_color));
                deviceErrorV.setTextColor(getResources().getColor(R.color.evcharge_socket_color));
            }else{
                deviceTypeTB.setVisibility(View.GONE);
                errorStateV.setTextColor(getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
                deviceErrorV.setTextColor(getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
            }
            onTimeV1.setText(record.getBegin_time());
            chargeIdV.setText(String.valueOf(record.getCharge_record_id()));
            mPortV.setText(record.getPort());
            deviceNoV.setText(record.getDevice_uniq_no());
            chargeSiteV.setText(record.getCommunity_name());
            // Cabinet orders whose third-party pay status is 1 show the unpaid state and pay
            // button. Any other pay status shows back-to-main and removes the charge from
            // ChargeStateManager.
            if (isCabinet) {
                if (record.getPay_status_by_3rd() == 1) {
                    orderStateV.setText(getResources().getString(R.string.evcharge_charge_unpay));
                    backToMainLayout.setVisibility(View.GONE);
                    payLayout.setVisibility(View.VISIBLE);
                } else {
                    orderStateV.setText(getResources().getString(R.string.evcharge_charge_state_off_time));
                    backToMainLayout.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                    ChargeStateManager.getInstance().removeChargeInfo(chargeId);
                }
                onTimeV.setText(getResources().getString(R.string.evcharge_chargestate_recharge_record_amount, new Object[]{record.getCost_amount()}));
                stopPileLayout.setVisibility(View.GONE);
                stopCabinetLayout.setVisibility(View.GONE);
                productInfoView.setVisibility(View.VISIBLE);
                costTimeView.setVisibility(View.VISIBLE);
                siteTV.setText(record.getEnd_time());
                passwordRow.setVisibility(View.GONE);
                mEvcharge.setText(getResources().getString(R.string.evcharge_order_device_cz_no));
            } else {
                stopPileLayout.setVisibility(View.GONE);
                stopCabinetLayout.setVisibility(View.VISIBLE);
                backToMainLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                productInfoView.setVisibility(View.VISIBLE);
                costTimeView.setVisibility(View.VISIBLE);
                passwordRow.setVisibility(View.VISIBLE);
                charge_password.setText(record.getPwd());
                mEvcharge.setText(getResources().getString(R.string.evcharge_order_device_cabinet_no));
                // Non-cabinet orders branch on seatStatus. Case 1 keeps the password and hides end
                // and seat times. Case 2 mirrors the cabinet pay handling and adds the seat time.
                // Any other value hides the time rows.
                switch (seatStatus) {
                    case 1:
                        orderStateV.setText(getResources().getString(R.string.evcharge_charge_state_on_time));
                        productInfoView.setVisibility(View.GONE);
                        costTimeView.setVisibility(View.VISIBLE);
                        passwordRow.setVisibility(View.VISIBLE);
                        seatTimeRow.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (record.getPay_status_by_3rd() == 1) {
                            orderStateV.setText(getResources().getString(R.string.evcharge_charge_unpay));
                            backToMainLayout.setVisibility(View.GONE);
                            payLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderStateV.setText(getResources().getString(R.string.evcharge_charge_state_off_time));
                            backToMainLayout.setVisibility(View.VISIBLE);
                            payLayout.setVisibility(View.GONE);
                            ChargeStateManager.getInstance().removeChargeInfo(chargeId);
                        }
                        stopCabinetLayout.setVisibility(View.GONE);
                        productInfoView.setVisibility(View.VISIBLE);
                        seatTimeRow.setVisibility(View.VISIBLE);
                        costTimeView.setVisibility(View.VISIBLE);
                        siteTV.setText(record.getEnd_time());
                        passwordRow.setVisibility(View.GONE);
                        onTimeV.setText(getResources().getString(R.string.evcharge_chargestate_recharge_record_amount, record.getCost_amount()));
                        break;
                    // Unlike case 2, this path does not remove the charge from ChargeStateManager.
                    default:
                        if (record.getPay_status_by_3rd() == 1) {
                            orderStateV.setText(getResources().getString(R.string.evcharge_charge_unpay));
                            backToMainLayout.setVisibility(View.GONE);
                            payLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderStateV.setText(getResources().getString(R.string.evcharge_charge_state_off_time));
                            backToMainLayout.setVisibility(View.VISIBLE);
                            payLayout.setVisibility(View.GONE);
                        }
                        stopCabinetLayout.setVisibility(View.GONE);
                        productInfoView.setVisibility(View.GONE);
                        seatTimeRow.setVisibility(View.GONE);
                        costTimeView.setVisibility(View.GONE);
                        break;
                }
            }
            // Both time values go through decodeShiftedBase64 as strings. When the charge time
            // result is null, the cost time row is hidden.
            String spendTimeText = EvchargeUtils.decodeShiftedBase64(String.valueOf(record.getReal_charge_time()));
            String seatTimeText = EvchargeUtils.decodeShiftedBase64(String.valueOf(record.getSeat_time()));
            if (spendTimeText != null) {
                mSpendTime.setText(spendTimeText);
                mSeatTime.setText(seatTimeText);
            } else {
                costTimeView.setVisibility(View.GONE);
            }
        }
        // Runs last so that card charges end with back-to-main shown and both stop layouts hidden,
        // whatever the branches above set.
        if (isCardCharge) {
            backToMainLayout.setVisibility(View.VISIBLE);
            stopPileLayout.setVisibility(View.GONE);
            stopCabinetLayout.setVisibility(View.GONE);
        }
    }


    // Ad position ids differ while charging and after the charge has ended
    @Override
    public String getBannerPositionId() {
        // The id follows onTime from the most recent bind, so a request made before any record is
        // bound uses the ended id.
        return onTime ? "3456" : "3457";
    }

    @Override
    public String getInteractionPositionId() {
        // The same onTime rule picks the interaction ad position.
        return onTime ? "3451" : "3454";
    }

    @Override
    public void setupAdViews() {
        // Passes bannerLayout to the base class as the banner container.
        super.showBannerAd(this, bannerLayout);
    }

    @Override
    public void refreshAd() {
        // Clears any banner views and hides the container.
        bannerLayout.removeAllViews();
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void releaseAdResources(){
        // Passes this activity to the base class's interaction ad display.
        super.showInteractionAd(this);
    }
}
