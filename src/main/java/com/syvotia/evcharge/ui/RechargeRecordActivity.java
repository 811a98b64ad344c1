/*
 * Shows the user's charge records in a pull-to-refresh list and routes a chosen record to one of
 * four paths: stopping its order, opening its live state, scanning a device, or returning it to
 * the caller. A pull refresh asks ChargeRecordPresent to load records for walletId, and picking an
 * operator from WalletPopWindow stores the wallet and refreshes again. Separate listener and
 * callback classes built with this activity read and change its fields through the static
 * accessors, so chargeRecord, pendingChargeId and refreshOnResume act as shared state between
 * them. Screens started for a result come back through onActivityResult, which refreshes the list.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChargeRecordAdapter;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.view.WalletPopWindow;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class RechargeRecordActivity extends EvchargeAdActivity implements ChargeRecordAdapter.OperationListener, WalletPopWindow.OperatorSelectListener {

    /**
     * No interstitial slot id is supplied; only the banner slot below has one.
     */
    @Override
    public String getInteractionPositionId() {
        return null;
    }

    @Override
    public String getBannerPositionId() {
        return "4358";
    }

    @Override
    public void setupAdViews() {
    }

    @Override
    public void refreshAd() {
    }

    /**
     * Operator picker popup; this class never creates it and only stores it through
     * setRecordHelper.
     */
    public WalletPopWindow recordHelper;
    public RelativeLayout withNetLayout;
    public TextView reloadText;
    public ListView recordList;
    public RefreshLayout refreshLayout;
    public ImageView deleteImage;
    public ChargeRecordAdapter recordAdapter;
    /**
     * Loads the record list; its chargeRecordView, set in onCreate, receives the results.
     */
    public ChargeRecordPresent paymentHelper;
    public RechargeRecordActivity self;
    public boolean fromFeedback = false;
    /**
     * Charge whose state refreshContent fetches from the repository; it is set before the scanner
     * opens or through setPendingChargeId, and only values above zero trigger the fetch.
     */
    public long pendingChargeId;
    /**
     * When true, the next onResume refreshes the list once and clears the flag.
     */
    public boolean refreshOnResume = false;
    public TextView operatorNameText;
    public RelativeLayout withoutNetLayout;
    public RelativeLayout nullLayout;
    public ImageView nullImage;
    public TextView nullText;
    /**
     * Station handed to ChargeActivity by startChargeActivity; filled through setStationNumber and
     * may still be null.
     */
    public String stationNumber;
    /**
     * walletId filters the records loaded by refreshRecords, and walletName is shown in the top
     * bar; both are assigned in onOperatorSelected.
     */
    public String walletId;
    public String walletName;
    /**
     * Record last acted on, set when a stop is requested or through setChargeRecord; the scanner
     * callback and the cost check in onActivityResult read it and need it non-null.
     */
    public ChargeRecordInfoBean chargeRecord;
    public ChargeRecordPresenter dataLoader;
    /**
     * Both dialogs are built on first use and kept for reuse.
     */
    public MySampleDialog finishChargeDialog;
    public MySampleDialog payingDialog;
    public TextView payingText;

    /**
     * These listener objects receive this activity at construction so they can call back into it.
     */
    public AdapterView.OnItemClickListener itemClickListener = new RechargeRecordItemClickListener(this);

    public ChargeDataRepository.RepositoryCallback chargeStateListener = new ChargeRecordListener(this);

    public ChargeRecordAdapter.ScanCallback recordItemListener = new RechargeRecordItemCallback(this);
    public ChargeRecordAdapter.StartNewCallback recordActionListener = new RechargeRecordAdapterListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1008 answered with result 1007: if the session is no longer valid, the stored
        // chargeRecord goes through the cost check before the list reloads.
        if (requestCode == 1008 && resultCode == 1007) {
            if (!UserInfoManager.getInstance().isSessionValid()) {
                EvchargeUtils.checkChargeCost(chargeRecord, this);
            }
            refreshContent();
        }
        // 11111 is the request code this class uses for both ChargeStateActivity and the scanner.
        // The flag is raised around the refresh and lowered again, so the onResume that follows
        // does not refresh a second time.
        if (requestCode == 11111) {
            refreshOnResume = true;
            refreshContent();
            refreshOnResume = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_recharge_record_layout);
        self = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Arriving from feedback suppresses the interstitial ad in onResume.
            fromFeedback = intent.getBooleanExtra("by_feedback", false);
        }
        initViews();
        // Both presenters must exist before autoRefresh below, because the refresh listener ends
        // in paymentHelper.loadChargeRecords.
        paymentHelper = new ChargeRecordPresent(this);
        paymentHelper.chargeRecordView = new RechargeRecordCallback(this);
        dataLoader = new ChargeRecordPresenter(new RechargeRecordPendingCallback(this));
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        // The refresh runs before super.onResume, and the flag is cleared first so it happens
        // once.
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshContent();
        }
        // The interstitial is loaded at most once per activity instance, because
        // showDialogOnResume is cleared here and never set back. It also needs an expired ad, a
        // valid session and a launch that did not come from feedback.
        if(!fromFeedback && isAdExpired() && showDialogOnResume && UserInfoManager.getInstance().isSessionValid()) {
            showDialogOnResume = false;
            loadInteractionAd();
        }
        super.onResume();
    }

    public boolean showDialogOnResume = true;

    public final void initViews() {
        this.withNetLayout = findViewById(R.id.with_netlayout);
        this.withoutNetLayout = findViewById(R.id.without_net_layout);
        // The same check runs again on every refreshContent; the two layouts are always set
        // opposite to each other.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            this.withNetLayout.setVisibility(View.GONE);
            this.withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            this.withoutNetLayout.setVisibility(View.GONE);
            this.withNetLayout.setVisibility(View.VISIBLE);
        }
        this.reloadText = findViewById(R.id.relash_view);
        this.reloadText.setOnClickListener(new RechargeRecordClickListener(this));
        this.refreshLayout = (RefreshLayout) findViewById(R.id.evcharge_charge_record_refreshLayout);
        // With load-more off, only pulling down triggers refreshRecords.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        RechargeRecordActivity activity = this;
        this.refreshLayout.setOnRefreshListener(layout -> activity.refreshRecords(layout));
        this.nullLayout = findViewById(R.id.null_layout);
        this.nullImage = this.nullLayout.findViewById(R.id.null_image);
        this.nullText = this.nullLayout.findViewById(R.id.null_textView);
        this.nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        this.nullText.setText(R.string.evcharge_nulldata_or_without_network_charge);
        this.recordList = findViewById(R.id.list);

        View topBar = findViewById(R.id.top_bar);
        TextView title = topBar.findViewById(R.id.topbar_name);
        title.setText(getResources().getString(R.string.evcharge_user_recharge_record));
        View firstlayout = topBar.findViewById(R.id.topbar_image);
        firstlayout.setOnClickListener(new RechargeRecordBackListener(this));
        View secondlayout = topBar.findViewById(R.id.top_bar_right_click);
        // The operator picker is made visible only when isLocationEnabled is true; otherwise the
        // visibility from the layout file stays.
        if (UserInfoManager.getInstance().isLocationEnabled()) {
            secondlayout.setVisibility(View.VISIBLE);
        }
        this.operatorNameText = secondlayout.findViewById(R.id.operator_name);
        // walletName is only assigned in onOperatorSelected, so on first setup the short wallet
        // name saved in preferences is shown. A missing key yields null, which TextView shows as
        // empty text.
        if (TextUtils.isEmpty(walletName)) {
            SharedPreferences prefs = SharedPrefsHelper.getInstance(this).getPrefs();
            this.operatorNameText.setText(prefs.getString("evcharge_user_choose_wallt_short", null));
        } else {
            this.operatorNameText.setText(walletName);
        }
        this.deleteImage = secondlayout.findViewById(R.id.delete_image);
        secondlayout.setOnClickListener(new ShowPopupClickListener(this));
    }

    /**
     * Static accessors let the listener and callback classes, which hold a reference to this
     * activity, read and write its fields and call its methods.
     */
    public static void refreshContent(RechargeRecordActivity object) {
        object.refreshContent();
    }

    public static ImageView getDeleteImage(RechargeRecordActivity object) {
        return object.deleteImage;
    }

    public static ListView getRecordList(RechargeRecordActivity object) {
        return object.recordList;
    }

    public static ChargeRecordAdapter getRecordAdapter(RechargeRecordActivity object) {
        return object.recordAdapter;
    }

    public static ChargeRecordAdapter setRecordAdapter(RechargeRecordActivity object, ChargeRecordAdapter receiver) {
        object.recordAdapter = receiver;
        return receiver;
    }

    public static boolean isFromFeedback(RechargeRecordActivity object) {
        return object.fromFeedback;
    }

    public static ChargeRecordAdapter.ScanCallback getRecordItemListener(RechargeRecordActivity object) {
        return object.recordItemListener;
    }

    public static ChargeRecordAdapter.StartNewCallback getRecordActionListener(RechargeRecordActivity object) {
        return object.recordActionListener;
    }

    public static void startChargeActivity(RechargeRecordActivity object) {
        object.startChargeActivity();
    }

    public static MySampleDialog getFinishChargeDialog(RechargeRecordActivity object) {
        return object.finishChargeDialog;
    }

    public static WalletPopWindow getRecordHelper(RechargeRecordActivity object) {
        return object.recordHelper;
    }

    public static WalletPopWindow setRecordHelper(RechargeRecordActivity object, WalletPopWindow receiver) {
        object.recordHelper = receiver;
        return receiver;
    }

    public static ChargeRecordInfoBean getChargeRecord(RechargeRecordActivity object) {
        return object.chargeRecord;
    }

    public static ChargeRecordPresenter getDataLoader(RechargeRecordActivity object) {
        return object.dataLoader;
    }

    public static MySampleDialog getPayingDialog(RechargeRecordActivity object) {
        return object.payingDialog;
    }

    public static void openChargeStateList(RechargeRecordActivity object) {
        object.navigateToStateList();
    }

    public static RechargeRecordActivity getSelf(RechargeRecordActivity object) {
        return object.self;
    }

    public static TextView getOperatorNameText(RechargeRecordActivity object) {
        return object.operatorNameText;
    }

    @Override
    public void releaseAdResources() {
        super.showInteractionAd(this);
        // The moment the interstitial is shown is saved under KEY_PAGE_AD_TIME.
        SharedPrefsHelper.getInstance(this).putLong(SharedPrefsHelper.KEY_PAGE_AD_TIME, System.currentTimeMillis());
    }

    public static RefreshLayout getRefreshLayout(RechargeRecordActivity object) {
        return object.refreshLayout;
    }

    public static RelativeLayout getNullLayout(RechargeRecordActivity object) {
        return object.nullLayout;
    }

    public static RelativeLayout getWithNetLayout(RechargeRecordActivity object) {
        return object.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(RechargeRecordActivity object) {
        return object.withoutNetLayout;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(RechargeRecordActivity object) {
        return object.itemClickListener;
    }

    public final void refreshContent() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            this.withNetLayout.setVisibility(View.GONE);
            this.withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            this.withoutNetLayout.setVisibility(View.GONE);
            this.withNetLayout.setVisibility(View.VISIBLE);
            // A positive pendingChargeId makes the repository fetch that charge's state and report
            // it to chargeStateListener before the list reloads.
            if (pendingChargeId > 0) {
                ChargeDataRepository.getInstance(this).fetchWithCallback(chargeStateListener, pendingChargeId);
            }
            // autoRefresh fires the refresh listener set in initViews, which ends in
            // refreshRecords.
            this.refreshLayout.autoRefresh();
        }
    }

    public final void startChargeActivity() {
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.putExtra("station_number", stationNumber);
        intent.putExtra("intent_comes_from_by_records", true);
        // SINGLE_TOP reuses a ChargeActivity already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public final void navigateToStateList() {
        Intent intent = new Intent();
        intent.setClass(this, ChargeStateListActivity.class);
        // Finishing right after the start removes this screen, so going back from the state list
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void refreshRecords(RefreshLayout layout) {
        // The layout argument is not used; the list reloads for the current walletId, which stays
        // null until an operator is chosen.
        paymentHelper.loadChargeRecords(0L, walletId, true, null, null);
    }

    @Override
    public void onChargeRecordSelected(ChargeRecordInfoBean bean, boolean finishActivity, boolean finishCharge) {
        if (finishCharge) { // 是停止订单和结束充电的流程
            // The record is kept for the scanner callback and for the cost check in
            // onActivityResult.
            chargeRecord = bean;
            long recordId = bean.getCharge_record_id();
            // The dialog and its cancel action are built once. The OK action is replaced on every
            // call so that it stops the record just chosen: choosing record 12 and then record 15
            // makes OK stop 15.
            if (this.finishChargeDialog == null) {
                this.finishChargeDialog = new MySampleDialog(this);
                TextView customView = new TextView(this);
                customView.setText(R.string.evcharge_stop_order_text_finish_charge);
                customView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
                customView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                this.finishChargeDialog.addCustomView(customView);
                this.finishChargeDialog.setHeight(115);
                this.finishChargeDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RechargeRecordFinishDismissListener(this));
            }
            this.finishChargeDialog.setOkButton(R.string.evcharge_dialog_ok, new RechargeStopOrderListener(this, recordId));
            this.finishChargeDialog.show(getSupportFragmentManager(), "finishCharge");
        } else {
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            // With finishActivity, the record goes back to the caller with result code 1 and this
            // screen closes. Otherwise the record's live state opens with request 11111, which
            // refreshes the list on return.
            if (finishActivity) {
                setResult(1, intent);
                finish();
            } else {
                long recordId = bean.getCharge_record_id();
                Intent stateIntent = new Intent();
                stateIntent.setClass(this, ChargeStateActivity.class);
                stateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                stateIntent.putExtra("charge_id", recordId);
                stateIntent.putExtra("charge_external", true);
                startActivityForResult(stateIntent, 11111);
                // Zero animation ids turn off the transition.
                overridePendingTransition(0,0);
            }
        }
    }

    @Override
    public void onOperatorSelected(String walletId, String walletName) {
        // paymentHelper is created here if missing, since autoRefresh below ends in
        // paymentHelper.loadChargeRecords.
        if (paymentHelper == null) {
            paymentHelper = new ChargeRecordPresent(this);
        }
        this.walletId = walletId;
        this.walletName = walletName;
        // The arrow image is reset to its down state once a choice is made.
        this.deleteImage.setBackground(getDrawable(R.drawable.evcharge_topbar_sj_down));
        this.refreshLayout.autoRefresh();
        this.operatorNameText.setText(walletName);
    }

    /**
     * Runs after a camera permission request. A true result with the permission actually granted
     * opens the scanner for chargeRecord, while a false result only shows a toast.
     */
    public class CameraPermissionCallback implements BooleanCallback {
        public CameraPermissionCallback(RechargeRecordClickListener listener) {
        }

        @Override
        public void onResult(Boolean result) {
            if (result.booleanValue()) {
                // Zero is PackageManager.PERMISSION_GRANTED, so any other value returns silently
                // without a toast.
                if (ContextCompat.checkSelfPermission(RechargeRecordActivity.this, "android.permission.CAMERA") != 0) {
                    return;
                }
                // Stored so that refreshContent fetches this charge's state once the scan returns.
                pendingChargeId = chargeRecord.getCharge_id();
                Intent intent = new Intent();
                intent.setClass(RechargeRecordActivity.this, CaptureNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("intent_extra_chargeactivity_to_captureactivity", true);
                intent.putExtra("intent_extra_stop_cabinet_bay_record", true);
                intent.putExtra("intent_extra_chargestate_deviceid", chargeRecord.getDevice_uniq_no());
                intent.putExtra("intent_extra_chargestate_chargeid", chargeRecord.getCharge_record_id());
                intent.putExtra("intent_extra_chargestate_phone", chargeRecord.getHotline());
                intent.putExtra("intent_extra_chargestate_pwd", chargeRecord.getPwd());
                intent.putExtra("charge_id", chargeRecord.getDevice_id());
                // This uses the same request code as ChargeStateActivity, so returning from the
                // scanner also refreshes the list.
                startActivityForResult(intent, 11111);
            } else {
                Toast.makeText(RechargeRecordActivity.this, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static long setPendingChargeId(RechargeRecordActivity object, long j) {
        object.pendingChargeId = j;
        return j;
    }

    public static boolean setRefreshOnResume(RechargeRecordActivity object, boolean z) {
        object.refreshOnResume = z;
        return z;
    }

    public static ChargeRecordInfoBean setChargeRecord(RechargeRecordActivity object, ChargeRecordInfoBean chargeRecordInfoBean) {
        object.chargeRecord = chargeRecordInfoBean;
        return chargeRecordInfoBean;
    }

    public static String setStationNumber(RechargeRecordActivity object, String str) {
        object.stationNumber = str;
        return str;
    }

    /**
     * Shows a dialog about charges in progress. With three or more entries in list, OK gets the
     * look-at-charging label and RechargeRecordRefreshListener, and the text is built without a
     * count. With fewer, for example two, the text is built from "2" and OK is labelled to go and
     * scan.
     */
    public static void showPayingDialog(RechargeRecordActivity object, List list) {
        SpannableString notifyText;
        // The dialog and its text view are built once; the OK button and the text below are reset
        // on each call because they depend on the list size.
        if (object.payingDialog == null) {
            object.payingDialog = new MySampleDialog(object);
            object.payingText = new TextView(object);
            object.payingText.setTextColor(object.getResources().getColor(R.color.evcharge_black_text));
            object.payingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            object.payingDialog.addCustomView(object.payingText);
            object.payingDialog.setItemMargin(10);
            object.payingDialog.setHeight(130);
            object.payingDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RechargeRecordDismissListener(object));
        }
        if (list.size() >= 3) {
            object.payingDialog.setOkButton(R.string.evcharge_charging_look, new RechargeRecordRefreshListener(object));
            notifyText = ChargingNotifyHelper.buildNotifyText("", true, object);
        } else {
            object.payingDialog.setOkButton(R.string.evcharge_charging_go_scan, new RechargeDialogDismissListener(object));
            notifyText = ChargingNotifyHelper.buildNotifyText(String.valueOf(list.size()), false, object);
        }
        object.payingText.setText(notifyText);
        object.payingDialog.show(object.getSupportFragmentManager(), "payCharging");
    }
}
