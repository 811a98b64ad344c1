/*
 * Screen where a user picks a socket and a charge time or amount, sees the station's price rules,
 * and starts a charge. onCreate validates the intent, builds the views, may start location
 * updates, and asks ChargeStationPresent to load the station. bindChargeInfo then stores the
 * loaded StationChargeInfo, sets payMode to 0 or 1 from the pay method, and calls updatePriceViews
 * and refreshFeeView to fill the price, option and fee views. Starting a charge runs
 * startPaymentActivity, which calls startCharge(null) in payMode 0, or opens PaymentActivity and
 * resumes in onActivityResult or onNewIntent with an order number. ChargeRecordCallback takes the
 * record that results, closes the charging dialog and opens the next screen.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.adpter.ChargeTimeAdapter;
import com.syvotia.evcharge.adpter.PowerPriceAdapter;
import com.syvotia.evcharge.adpter.PriceListAdapter;
import com.syvotia.evcharge.adpter.StationSocketAdapter;
import com.syvotia.evcharge.bean.ChargeMoneySalseBean;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.bean.StationSocketBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.request.RequestAmapLocationBean;
import com.syvotia.evcharge.http.request.RequestChargeBean;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.ClickableTextHelper;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeCostCalculator;
import com.syvotia.evcharge.presenter.ChargeOptionsPresent;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.presenter.ChargeStationPresent;
import com.syvotia.evcharge.presenter.LocationPresent;
import com.syvotia.evcharge.ui.dialog.ChargeNoteDialog;
import com.syvotia.evcharge.ui.dialog.UnipayOperateDialog;
import com.syvotia.evcharge.ui.view.ChargeHorizontalScrollView;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.LockerViewUtils;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state lives in public fields so that the listener and callback classes built with this
 * activity can use them, mainly through the static accessors and setters below, which take the
 * activity as an explicit argument.
 */
public class ChargeActivity extends EvchargeBaseActivity {

    /**
     * Log tag, also handed out through getTag so helper classes log under the same name.
     */
    public final String TAG = ChargeActivity.class.getSimpleName();

    public TextView priceTypeText;
    public TextView noteText, noteNewText,temporaryPromote,twoButtonLeft,twoButtonRight;
    public GridView socketGrid, timeGrid, priceGrid;
    public LinearLayout nauseaLayout;
    public Button depositButton;
    public ListView nauseaList;
    public PowerPriceAdapter powerAdapter;
    public StationSocketAdapter socketAdapter;
    public ChargeTimeAdapter timeAdapter;
    /**
     * Both flags start true and change only through their static setters; they are not read inside
     * this class except by the matching accessors.
     */
    public boolean chargeTimeEnabled = true, priceEnabled = true;
    public ChargeStationPresent stationLoader;
    public TextView chooseText;
    public TextView standardText,securityMoney;
    /**
     * hotline gates showCallDialog and supplies the dialed number; manual is the note shown by
     * showNoteDialog, taken from the fee config that matches the current payMode.
     */
    public String stationNumber, hotline,manual;
    /**
     * Each dialog is created on its first show and then reused, so its buttons and fixed layout
     * are set up only once.
     */
    public MySampleDialog chargingDialog, socketDialog, depositDialog, errorDialog,callDialog,cabinDialog;
    public ChargeOptionsPresent chargeDataHelper;
    /**
     * When true, pressing back finishes this screen without also opening the main module path.
     */
    public boolean fromRecords;
    public ChargeRecordPresent recordRepository;
    public ChargeRecordInfoBean chargeRecord;
    /**
     * Set by reportLocation so bindChargeInfo sends the location only once per activity.
     */
    public boolean locationReported = false;
    public Context context;
    public ChargeCostCalculator amountHelper;
    public TextView depositNotice,insuranceMoney;
    public TextView dialogMessage;
    /**
     * fetchedByNumber records that the station was loaded by its number rather than from a passed
     * StationInfoBean; chargeRequested turns true once startCharge has sent a request.
     */
    public boolean fetchedByNumber = false, chargeRequested = false;
    public View backView;
    public PriceListAdapter feeAdapter;
    /**
     * Copied from the station info in bindChargeInfo and also written into locationBean before the
     * location is reported.
     */
    public String deviceUniqNo;
    /**
     * Set through setLocationBean; bindChargeInfo reports it only if it is already non-null when
     * station data arrives.
     */
    public RequestAmapLocationBean locationBean;
    public AMapLocationClientOption locationOption = null;
    /**
     * deviceId comes from StationChargeInfo.getDid(); equipmentType starts at 1 and is overwritten
     * from the station in updatePriceViews, where the value 2 shows the seat price rows.
     */
    public int deviceId, equipmentType = 1;
    /**
     * temporaryStrategy is true when the station's temporary_strategy_status equals "1";
     * payByPrepaid is true when pay_method is 2, which also makes bindChargeInfo start in payMode
     * 1.
     */
    public boolean temporaryStrategy = false, payByPrepaid = false;
    /**
     * payMode picks the pricing config: 0 and 1 read the station's main config, 2 reads its
     * temporary_payment config. stationType comes from the intent, defaulting to 0.
     */
    public int stationType,payMode = 0;
    public StationChargeInfo stationChargeInfo;
    public long startTime;
    public ImageView depositNoteIcon;
    public SharedPrefsHelper preferences;
    public String communityName,minCost;
    public UnipayOperateDialog unipayDialog;
    public ChargeHorizontalScrollView horizontalScroller;
    /**
     * A boxed Boolean that changes only through setHasLocationPermission.
     */
    public Boolean hasLocationPermission = false;
    public TextView chargeAgreement;
    public TextView securityAgreement;
    public ImageView agreementImg1,agreementImg2;
    public boolean insuranceShown = false;
    /**
     * Filled only when the station has an insurance config; when non-null it is sent with the
     * charge request and added to the payment item.
     */
    public String insuranceToken;
    /**
     * Stored in preferences by onSocketConfirm, and only when the socket dialog reports it is
     * interactive.
     */
    public boolean ensureSocketConnect = true;
    /**
     * Created in onCreate before anything can report the location, passed to
     * LocationPresent.reportLocation, and disposed in onDestroy.
     */
    public CompositeDisposable disposables;

    /**
     * The static getters and setters from here on give outside classes field access by taking the
     * activity as an argument; each setter returns the value it stored so a caller can assign and
     * use it in one expression.
     */
    public static MySampleDialog getCabinDialog(ChargeActivity activity) {
        return activity.cabinDialog;
    }

    public static Context getContext(ChargeActivity activity) {
        return activity.context;
    }

    public static Button getDepositButton(ChargeActivity activity) {
        return activity.depositButton;
    }

    public static MySampleDialog getDepositDialog(ChargeActivity activity) {
        return activity.depositDialog;
    }

    public static String getDeviceUniqNo(ChargeActivity activity) {
        return activity.deviceUniqNo;
    }

    public static int getEquipmentType(ChargeActivity activity) {
        return activity.equipmentType;
    }

    public static Boolean getHasLocationPermission(ChargeActivity activity) {
        return activity.hasLocationPermission;
    }

    public static ChargeHorizontalScrollView getHorizontalScroller(ChargeActivity activity) {
        return activity.horizontalScroller;
    }

    public static RequestAmapLocationBean getLocationBean(ChargeActivity activity) {
        return activity.locationBean;
    }

    public static int getPayMode(ChargeActivity activity) {
        return activity.payMode;
    }

    public static SharedPrefsHelper getPreferences(ChargeActivity activity) {
        return activity.preferences;
    }

    public static ChargeRecordPresent getRecordRepository(ChargeActivity activity) {
        return activity.recordRepository;
    }

    public static StationSocketAdapter getSocketAdapter(ChargeActivity activity) {
        return activity.socketAdapter;
    }

    public static long getStartTime(ChargeActivity activity) {
        return activity.startTime;
    }

    public static StationChargeInfo getStationChargeInfo(ChargeActivity activity) {
        return activity.stationChargeInfo;
    }

    public static int getStationType(ChargeActivity activity) {
        return activity.stationType;
    }

    public static String getTag(ChargeActivity activity) {
        return activity.TAG;
    }

    public static ChargeTimeAdapter getTimeAdapter(ChargeActivity activity) {
        return activity.timeAdapter;
    }

    public static TextView getTwoButtonLeft(ChargeActivity activity) {
        return activity.twoButtonLeft;
    }

    public static TextView getTwoButtonRight(ChargeActivity activity) {
        return activity.twoButtonRight;
    }

    public static ImageView getAgreementImg1(ChargeActivity activity) {
        return activity.agreementImg1;
    }

    public static ImageView getAgreementImg2(ChargeActivity activity) {
        return activity.agreementImg2;
    }

    public static boolean isChargeRequested(ChargeActivity activity) {
        return activity.chargeRequested;
    }

    public static boolean isChargeTimeEnabled(ChargeActivity activity) {
        return activity.chargeTimeEnabled;
    }

    public static boolean isFetchedByNumber(ChargeActivity activity) {
        return activity.fetchedByNumber;
    }

    public static boolean isFromRecords(ChargeActivity activity) {
        return activity.fromRecords;
    }

    public static boolean isInsuranceShown(ChargeActivity activity) {
        return activity.insuranceShown;
    }

    public static boolean isLocationReported(ChargeActivity activity) {
        return activity.locationReported;
    }

    public static boolean isPayByPrepaid(ChargeActivity activity) {
        return activity.payByPrepaid;
    }

    public static boolean isPriceEnabled(ChargeActivity activity) {
        return activity.priceEnabled;
    }

    /**
     * Returns the stored value rather than the previous one.
     */
    public static Boolean setHasLocationPermission(ChargeActivity activity, Boolean hasLocationPermission) {
        activity.hasLocationPermission = hasLocationPermission;
        return hasLocationPermission;
    }

    public static RequestAmapLocationBean setLocationBean(ChargeActivity activity, RequestAmapLocationBean locationBean) {
        activity.locationBean = locationBean;
        return locationBean;
    }

    public static int setPayMode(ChargeActivity activity, int payMode) {
        activity.payMode = payMode;
        return payMode;
    }

    public static boolean setChargeTimeEnabled(ChargeActivity activity, boolean chargeTimeEnabled) {
        activity.chargeTimeEnabled = chargeTimeEnabled;
        return chargeTimeEnabled;
    }

    public static boolean setInsuranceShown(ChargeActivity activity, boolean insuranceShown) {
        activity.insuranceShown = insuranceShown;
        return insuranceShown;
    }

    public static boolean setPriceEnabled(ChargeActivity activity, boolean priceEnabled) {
        activity.priceEnabled = priceEnabled;
        return priceEnabled;
    }

    public static String setInsuranceToken(ChargeActivity activity, String insuranceToken) {
        activity.insuranceToken = insuranceToken;
        return insuranceToken;
    }

    /**
     * Setup order matters: context and preferences must exist before initViews, which builds
     * adapters with context and creates stationLoader, and stationLoader must exist before the
     * station load at the end of this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_charge_activity);
        // Kept as a field because the listener classes and static helpers read the context through
        // the activity.
        context = this;
        disposables = new CompositeDisposable();
        preferences = SharedPrefsHelper.getInstance(context);
        initViews();

        Intent intent = getIntent();
        // Extras: whether the screen was opened from the records list, the station number, the
        // station type and an optional serialized StationInfoBean.
        fromRecords = intent.getBooleanExtra("intent_comes_from_by_records", false);
        stationNumber = intent.getStringExtra("station_number");
        stationType = intent.getIntExtra("station_type", 0);
        StationInfoBean stationInfo = (StationInfoBean) intent.getSerializableExtra("station_info");

        // Validate input
        if (!TextUtils.isEmpty(stationNumber) || stationInfo != null) {
        }
        else {
            // Neither a station number nor a station object was supplied, so there is nothing to
            // load and the screen closes with a short toast.
            Toast.makeText(context, R.string.evcharge_station_number_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Network availability is checked through EasyHttp's context; without a network the screen
        // closes before any request is made.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // A passed StationInfoBean is handed to the loader and loaded with no number and the
        // argument 2; otherwise the number is loaded with the argument 3 and fetchedByNumber
        // records that path.
        if(stationInfo != null){
            stationLoader.stationInfo = stationInfo;
            stationLoader.loadStationInfo(null, 2, context);
        } else{
            fetchedByNumber = true;
            stationLoader.loadStationInfo(stationNumber, 3, context);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The payment flow can return here with a payResult extra; only the value "success" starts
        // the charge, using the pay order number held by UserInfoManager.
        if(intent.hasExtra("payResult")){
            String result = intent.getStringExtra("payResult");
            if(result.equals("success")){
                startCharge(UserInfoManager.getInstance().getPayOrderNo());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the container given to LocationPresent.reportLocation.
        disposables.dispose();
        // The location client exists only if startLocation ran, which needs the location
        // permission, so it may still be null here.
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Created by startLocation and released in onDestroy.
     */
    public AMapLocationClient locationClient = null;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; unless it was opened from the records list,
        // the main module path is opened in its place.
        super.onBackPressed();

        if (!fromRecords) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/main");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10087 is the request code that startPaymentActivity uses for PaymentActivity; on
        // RESULT_OK the returned order_no starts the charge.
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            String orderNo = data.getStringExtra("order_no");
            startCharge(orderNo);
        }
    }

    /**
     * Looks up the views, attaches the listener objects that receive this activity, creates
     * stationLoader, then either starts location right away or requests the fine location
     * permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initViews(){

        horizontalScroller = (ChargeHorizontalScrollView) findViewById(R.id.horizon_scroller);
        // mainLayout must be assigned before the lookups that search inside it.
        mainLayout = findViewById(R.id.evcharge_main_singlelayout);
        nauseaLayout  = (LinearLayout) findViewById(R.id.bottom_nausea_layout);
        nauseaList = (ListView) mainLayout.findViewById(R.id.bottom_nausea_listview);
        chooseText = (TextView) mainLayout.findViewById(R.id.evcharge_charge_choose_time);
        temporaryPromote  = (TextView) findViewById(R.id.temporary_promite);
        standardText = (TextView) mainLayout.findViewById(R.id.evcharge_charge_standard);
        priceTypeText = (TextView) mainLayout.findViewById(R.id.evcharge_charge_type);
        noteText = (TextView) mainLayout.findViewById(R.id.evcharge_charge_note);
        noteNewText = (TextView) mainLayout.findViewById(R.id.evcharge_charge_note_new);
        socketGrid = (GridView) mainLayout.findViewById(R.id.evcharge_socket_list);
        timeGrid = (GridView) mainLayout.findViewById(R.id.evcharge_time_list);
        depositButton = (Button) findViewById(R.id.evcharge_charge_deposit_button);
        backView = findViewById(R.id.evcharge_charge_back);
        backView.setOnClickListener(new ChargeNavigateListener(this));
        depositButton.setOnClickListener(new ChargeClickListener(this));
        socketAdapter = new StationSocketAdapter(context);
        socketGrid.setAdapter(socketAdapter);
        socketGrid.setOnItemClickListener(new SocketItemClickListener(this));
        socketGrid.setOnScrollListener(new ChargeScrollListener(this));

        // Field initializers run when the activity is constructed, so timeSelectListener, declared
        // further down, is already set when onCreate reaches this line.
        timeAdapter = new ChargeTimeAdapter(context,this);
        timeAdapter.listener = timeSelectListener;
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(new ChargeItemClickListener(this));
        timeGrid.setOnScrollListener(new ChargeListScrollListener(this));
        ((ImageView) findViewById(R.id.evcharge_charge_phone)).setOnClickListener(new ChargeFirstActionListener(this));
        depositNoteIcon = (ImageView)  mainLayout.findViewById(R.id.evcharge_deposit_note);
        mainLayout.findViewById(R.id.image_layout).setOnClickListener(new ChargeSecondActionListener(this));

        priceGrid = (GridView) mainLayout.findViewById(R.id.evcharge_prcice_list);
        powerAdapter = new PowerPriceAdapter(context,1);
        priceGrid.setAdapter(powerAdapter);

        // Station load results come back through ChargeStationCallback, which is given this
        // activity.
        stationLoader = new ChargeStationPresent(new ChargeStationCallback(this), context);
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            //应用还没有被授权
            if (SharedPrefsHelper.getInstance(context).getPrefs().getBoolean(
                    "evcharge_location_permission_state", true)) {
                EvchargeUtils.requestPermissions(ChargeActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this::onLocationPermissionResult);
            }
        }
        else {
            startLocation();
        }
    }

    /**
     * Permission outcome: granted starts location updates; denied stores false under the flag
     * checked in initViews and shows a toast.
     */
    private void onLocationPermissionResult(Boolean result){
        if(result){
            startLocation();
        }
        else{
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_location_permission_state", result);
            Toast.makeText(context, R.string.evcharge_permission_location_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built at construction and attached to the client in startLocation.
     */
    public AMapLocationListener locationListener = new AmapLocationCallback(this);

    /**
     * Creates a new client and asks for continuous high-accuracy fixes every 2000 ms, with a 30000
     * ms network timeout and addresses included.
     */
    public final void startLocation(){
        // A failure to create the client is rethrown unchecked, so it ends the caller instead of
        // being skipped.
        try { locationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); }
        // 设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 是否优先使用gps
        locationOption.setGpsFirst(false);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置定位间隔
        locationOption.setInterval(2000);
        // 设置是否返回逆地址信息
        locationOption.setNeedAddress(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        locationOption.setOnceLocationLatest(false);
        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置sensor
        locationOption.setSensorEnable(false);
        // 设置是否允许wifi扫描
        locationOption.setWifiScan(true);
        // 设置是否缓存
        locationOption.setLocationCacheEnable(true);
        // 设置语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // The option is kept on a local and then stored on the field so onDestroy can clear it
        // along with the client.
        this.locationOption = locationOption;

        locationClient.setLocationOption(locationOption);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Sends locationBean through LocationPresent. The flag is set when the request is sent, not
     * when it succeeds, so bindChargeInfo does not send it again after a failed report.
     */
    public final void reportLocation(){
        Log.e(TAG, "reportLocation");
        LocationPresent.reportLocation(disposables, new ReportLocationCallback(), locationBean, context);
        locationReported = true;
    }

    /**
     * Only logs the outcome; neither result changes any state.
     */
    private class ReportLocationCallback implements HttpCallback {

        @Override
        public void onSuccess(Object o) {
            Log.e(TAG, "OnReportLocationCallback success");
        }

        @Override
        public void onFail(String s, String s2) {
            Log.e(TAG, "OnReportLocationCallback failed error code:" + s + ", msg:" + s2);
        }
    }

    /**
     * Built at construction and given to timeAdapter in initViews.
     */
    public ChargeTimeAdapter.OnSelectListener timeSelectListener = new ChargePriceUpdater(this);
    /**
     * Set in initViews; most lookups for the price and option views go through it.
     */
    public View mainLayout;

    /**
     * Fills the price, socket, option and fee views for the current payMode. It needs
     * stationChargeInfo, chargeDataHelper, amountHelper and depositNotice, all set by
     * bindChargeInfo before that method calls here. The price label and fee method come from the
     * main config first and are replaced by the temporary_payment config in payMode 2. The
     * selected amount and rate are passed to amountHelper before refreshFeeView reads them.
     */
    public final void updatePriceViews() {
        List<ChargePrice.PriceTimeFee> timeFees = new ArrayList();
        List<ChargePrice.PricePowerFee> powerFees = new ArrayList();
        List<String> times = new ArrayList();
        String price;
        int feeMethod;
        // equipmentType is read again here, so it follows any reloaded station data.
        equipmentType = stationChargeInfo.getStationInfoBean().getEquipment_type();
        List<Integer> amounts = new ArrayList();
        ChargePrice.PriceTimeFee timeFee;
        int durationType;
        LinearLayout lin;
        String socketText;
        List<String> timeOption;
        List<String> timeKeys;
        List<Integer> moneyOption;

        // Starts as the main config's charge amounts; payMode 1 and 2 replace it when their source
        // list is non-null.
        List<StationInfoBean.chargeAmount> stationInfoList = stationChargeInfo.getStationInfoBean().getCharge_amount();
        feeMethod = stationChargeInfo.getStationInfoBean().getFee_method();
        // Time-based pricing reads the first time_fee entry: duration_type 1 uses the hour
        // template with price_2 and duration, 2 the minute template, and any other value falls
        // back to the station's per-minute price.
        if (stationChargeInfo.getStationInfoBean().getFee_method() == 1) {
            timeFee = stationChargeInfo.getStationInfoBean().getTime_fee().get(0);
            if (timeFee.getDuration_type() == 1) {
                price = getResources().getString(R.string.evcharge_price_hour, timeFee.getPrice_2(), timeFee.getDuration());
            } else if (timeFee.getDuration_type() == 2) {
                price = getResources().getString(R.string.evcharge_price_min_new, timeFee.getPrice_2(), timeFee.getDuration());
            } else {
                price = getResources().getString(R.string.evcharge_price_min, stationChargeInfo.getPrice());
            }
        } else {
            price = getResources().getString(R.string.evcharge_price_min, stationChargeInfo.getPrice());
        }
        // getTimeOptions returns a pair of lists: index 0 holds the display labels and index 1 the
        // keys used to fill the grid.
        timeOption = chargeDataHelper.getTimeOptions(payMode).get(0);
        timeKeys = chargeDataHelper.getTimeOptions(payMode).get(1);
        moneyOption = chargeDataHelper.getAmountOptions(payMode);
        lin = (LinearLayout) mainLayout.findViewById(R.id.evcharge_charge_placeholder_view);
        //show defalt value
        if (equipmentType == 2) {
            noteNewText.setVisibility(View.GONE);
            socketText = getResources().getString(R.string.evcharge_choose_socket_seat, stationChargeInfo.getStationInfoBean().getDevice_uniq_no());
            lin.setVisibility(View.VISIBLE);
            ((TextView) mainLayout.findViewById(R.id.evcharge_charge_seat_price))
                    .setText(getResources().getString(R.string.evcharge_charge_seat_price
                            , EvchargeUtils.trimTrailingZeros(stationChargeInfo.getStationInfoBean().getSeat_price())));
            ((TextView) mainLayout.findViewById(R.id.evcharge_charge_seat_freetime))
                    .setText(getResources().getString(R.string.evcharge_charge_seat_freetime,
                            stationChargeInfo.getStationInfoBean().getSeat_free_time()));
            ((TextView) mainLayout.findViewById(R.id.evcharge_charge_max_cost))
                    .setText(getResources().getString(R.string.evcharge_charge_max_cost,
                            EvchargeUtils.trimTrailingZeros(stationChargeInfo.getStationInfoBean().getMax_cost())));
            ((TextView) mainLayout.findViewById(R.id.evcharge_seat_max_cost)).setText(
                    getResources().getString(R.string.evcharge_charge_seat_max_cost, EvchargeUtils.trimTrailingZeros(stationChargeInfo.getStationInfoBean()
                            .getSeat_max_cos())));
        } else {
            lin.setVisibility(View.GONE);
            socketText = getResources().getString(R.string.evcharge_choose_socket, stationChargeInfo.getStationInfoBean().getDevice_uniq_no());
        }
        ((TextView) mainLayout.findViewById(R.id.evcharge_charge_socket)).setText(socketText);

        // Each payMode shows its own set of notes and picks the manual text and amount list from
        // the matching config.
        switch (payMode) {
            case 0:
                noteNewText.setVisibility(View.VISIBLE);
                depositNotice.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.GONE);
                nauseaLayout.setVisibility(View.GONE);
                temporaryPromote.setVisibility(View.GONE);
                manual = stationChargeInfo.getStationInfoBean().getManual();
                chooseText.setText(getResources().getString(R.string.evcharge_choose_time));
                break;
            case 1:
                if (stationChargeInfo.getStationInfoBean().getCharge_amount() != null) {
                    stationInfoList = stationChargeInfo.getStationInfoBean().getCharge_amount();
                }
                depositNotice.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.VISIBLE);
                nauseaLayout.setVisibility(View.VISIBLE);
                noteNewText.setVisibility(View.GONE);
                temporaryPromote.setVisibility(View.GONE);
                manual = stationChargeInfo.getStationInfoBean().getManual();
                chooseText.setText(getResources().getString(R.string.evcharge_choose_money));
                break;
            case 2:
                // payMode 2 reads everything from temporary_payment, including the price label and
                // fee method that replace the values set above.
                if (stationChargeInfo.getStationInfoBean().getTemporary_payment().getCharge_amount() != null) {
                    stationInfoList = stationChargeInfo.getStationInfoBean().getTemporary_payment().getCharge_amount();
                }
                noteText.setVisibility(View.VISIBLE);
                nauseaLayout.setVisibility(View.VISIBLE);
                temporaryPromote.setVisibility(View.VISIBLE);
                noteNewText.setVisibility(View.GONE);
                depositNotice.setVisibility(View.GONE);
                manual = stationChargeInfo.getStationInfoBean().getTemporary_payment().getManual();
                chooseText.setText(getResources().getString(R.string.evcharge_choose_money));
                if (stationChargeInfo.getStationInfoBean().getTemporary_payment().getFee_method() == 1) {
                    timeFee = stationChargeInfo.getStationInfoBean().getTemporary_payment().getTime_fee().get(0);
                    if (timeFee.getDuration_type() == 1) {
                        price = getResources().getString(R.string.evcharge_price_hour, timeFee.getPrice_2(), timeFee.getDuration());
                    } else if (timeFee.getDuration_type() == 2) {
                        price = getResources().getString(R.string.evcharge_price_min_new, timeFee.getPrice_2(), timeFee.getDuration());
                    } else {
                        // Unlike the main-config branch, the fallback here uses the first time_fee
                        // entry's own price, not the station price.
                        price = getResources().getString(R.string.evcharge_price_min, timeFee.getPrice());
                    }
                } else {
                    price = getResources().getString(R.string.evcharge_price_min, stationChargeInfo.getPrice());
                }
                feeMethod = stationChargeInfo.getStationInfoBean().getTemporary_payment().getFee_method();
                break;
        }
        // Resets the option grid to the first entry with input mode off. An empty amount list is
        // passed as null rather than as an empty list.
        if (stationChargeInfo.getTimeList() != null) {
            timeAdapter.selectedIndex = 0;
            timeAdapter.pendingIndex = 0;
            timeAdapter.inputMode = false;
            timeAdapter.inputText = "";
            if (moneyOption.size() == 0) {
                timeAdapter.updateData(timeKeys, payMode, null);
            } else {
                timeAdapter.updateData(timeKeys, payMode, moneyOption);
            }
            // One column per key, and the grid is widened to hold every column in a single row.
            timeGrid.setNumColumns(timeKeys.size());
            timeAdapter.labels = timeOption;
            setGridWidth(timeGrid, timeKeys.size());
            timeAdapter.notifyDataSetChanged();
        }
        // feeMethod 2 is power-based and 1 is time-based; any other value skips both branches and
        // goes straight to refreshFeeView.
        switch (feeMethod) {
            case 2:
                powerFees = new ArrayList();
                // payMode 2 takes the power fees from the temporary config, the other modes from
                // the main config.
                powerFees = payMode == 2 ?
                        stationChargeInfo.getStationInfoBean().getTemporary_payment().getPower_fee() : stationChargeInfo.getStationInfoBean().getPower_fee();

                priceTypeText.setText(getResources().getString(R.string.evcharge_price_type
                        , getResources().getString(R.string.evcharge_price_power)));
                priceGrid.setVisibility(View.VISIBLE);
                standardText.setText(R.string.evcharge_order_price);
                if (powerFees != null) {
                    powerAdapter.prices = powerFees;
                    priceGrid.setNumColumns(powerFees.size());
                    setGridWidth(priceGrid, powerFees.size());
                    powerAdapter.notifyDataSetChanged();
                }
                switch (payMode) {
                    case 0:
                        nauseaList.setVisibility(View.GONE);
                        break;
                    case 1:
                        nauseaList.setVisibility(View.VISIBLE);
                        // amountHelper is fed only when there are charge amounts, since the
                        // selected amount comes from timeAdapter.
                        if (stationInfoList.size() != 0) {
                            amountHelper.setFeesAndMoney(powerFees, timeAdapter.getSelectedAmount().intValue());
                        }
                        break;
                    case 2:
                        nauseaList.setVisibility(View.VISIBLE);
                        if (stationInfoList.size() != 0) {
                            amountHelper.setFeesAndMoney(stationChargeInfo.getStationInfoBean().getTemporary_payment().getPower_fee(),
                                    timeAdapter.getSelectedAmount().intValue());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:

                timeFees = new ArrayList();
                priceTypeText.setText(getResources().getString(R.string.evcharge_price_type
                        , getResources().getString(R.string.evcharge_price_time)));
                priceGrid.setVisibility(View.GONE);
                switch (payMode) {
                    case 0:
                        nauseaList.setVisibility(View.GONE);
                        timeFees = stationChargeInfo.getStationInfoBean().getTime_fee();
                        // Unlike payMode 1 and 2, a null amount list also enters this branch here.
                        if (stationInfoList == null || stationInfoList.size() != 0) {
                            timeFee = stationChargeInfo.getStationInfoBean().getTime_fee().get(0);
                            durationType = stationChargeInfo.getStationInfoBean().getTime_fee().get(0).getDuration_type();
                            // Rate from the first time fee: type 1 uses price_2 / duration, so
                            // price_2 "3" over duration 2 gives 1.5; type 2 multiplies that by 60,
                            // so "0.5" over 30 gives 1.0; any other type uses the station price.
                            if (durationType == 1) {
                                amountHelper.setTimeAndMoney(Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration(),
                                        timeAdapter.getSelectedAmount().intValue());
                            } else if (durationType == 2) {
                                amountHelper.setTimeAndMoney((Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration()) * 60.0f,
                                        timeAdapter.getSelectedAmount().intValue());
                            } else {
                                amountHelper.setTimeAndMoney(Float.parseFloat(stationChargeInfo.getStationInfoBean().getPrice()),
                                        timeAdapter.getSelectedAmount().intValue());
                            }
                        }
                        break;
                    case 1:
                        nauseaList.setVisibility(View.VISIBLE);
                        timeFees = stationChargeInfo.getStationInfoBean().getTime_fee();
                        if (stationInfoList.size() != 0) {
                            timeFee = stationChargeInfo.getStationInfoBean().getTime_fee().get(0);
                            durationType = stationChargeInfo.getStationInfoBean().getTime_fee().get(0).getDuration_type();
                            if (durationType == 1) {
                                amountHelper.setTimeAndMoney(Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration(),
                                        timeAdapter.getSelectedAmount().intValue());
                            } else if (durationType == 2) {
                                amountHelper.setTimeAndMoney((Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration()) * 60.0f,
                                        timeAdapter.getSelectedAmount().intValue());
                            } else {
                                amountHelper.setTimeAndMoney(Float.parseFloat(stationChargeInfo.getStationInfoBean().getPrice()),
                                        timeAdapter.getSelectedAmount().intValue());
                            }
                        }

                        break;
                    case 2:
                        nauseaList.setVisibility(View.VISIBLE);
                        timeFees = stationChargeInfo.getStationInfoBean().getTemporary_payment().getTime_fee();
                        if (stationInfoList.size() != 0) {
                            timeFee = stationChargeInfo.getStationInfoBean().getTemporary_payment().getTime_fee().get(0);
                            durationType = stationChargeInfo.getStationInfoBean().getTemporary_payment().getTime_fee().get(0).getDuration_type();
                            if (durationType == 1) {
                                amountHelper.setTimeAndMoney(Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration(),
                                        timeAdapter.getSelectedAmount().intValue());
                            } else if (durationType == 2) {
                                amountHelper.setTimeAndMoney((Float.parseFloat(timeFee.getPrice_2()) / timeFee.getDuration()) * 60.0f,
                                        timeAdapter.getSelectedAmount().intValue());
                            } else {
                                amountHelper.setTimeAndMoney(Float.parseFloat(stationChargeInfo.getStationInfoBean().getTemporary_payment().getTime_fee().get(0).getPrice()),
                                        timeAdapter.getSelectedAmount().intValue());
                            }
                        }

                        break;
                }
                // With no time fees there is no standard price to highlight, so the span step is
                // skipped.
                if (timeFees == null || timeFees.size() == 0) {
                    break;
                }
                SpannableString spanText;
                // The colored range assumes the price starts at index 5 of the formatted text; for
                // an 8-character price it spans indices 5 to 13, and the bold span also covers the
                // 5 characters before it.
                String standardPrice = getResources().getString(R.string.evcharge_price_standard, price);
                if (temporaryStrategy) {
                    spanText = EvchargeUtils.createColoredText(standardPrice, 5, price.length() + 5
                            , getResources().getColor(R.color.evcharge_charge_activity_top_new_charge_money_color));
                } else {
                    spanText = EvchargeUtils.createColoredText(standardPrice, 5, price.length() + 5
                            , getResources().getColor(R.color.evcharge_charge_color));
                }
                spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                standardText.setText(spanText);
                break;

        }
        // Runs after amountHelper has been fed, because the fee list reads its unit price and
        // price list.
        refreshFeeView();
        // The two mode buttons get their listener only under the temporary strategy and only when
        // a socket list exists.
        if(temporaryStrategy){
            if( stationChargeInfo.getSocketList() != null){
                twoButtonLeft.setOnClickListener(bottomClickListener);
                twoButtonRight.setOnClickListener(bottomClickListener);
            }
        }
    }

    /**
     * Built at construction and attached to both mode buttons by updatePriceViews.
     */
    public View.OnClickListener bottomClickListener = new ChargeTypeClickListener(this);

    /**
     * Chooses the refund note and rebuilds the fee list adapter. A time-based fee passes
     * amountHelper's unit price and a power-based fee passes the power fee list; both pass
     * amountHelper's price list. The list height is set to the total height of its rows, so every
     * row is laid out without the list scrolling itself.
     */
    public final void refreshFeeView() {
        if (payMode == 2) {
            // A refund_flag of 1 selects the second note text; any other value selects the first.
            if (stationChargeInfo.getStationInfoBean().getTemporary_payment().getRefund_flag() == 1) {
                noteText.setText(getResources().getString(R.string.evcharge_price_note2));
            } else {
                noteText.setText(getResources().getString(R.string.evcharge_price_note));
            }
            if (stationChargeInfo.getStationInfoBean().getTemporary_payment().getFee_method() == 1) {
                feeAdapter = new PriceListAdapter(context, null, amountHelper.getUnitPrice(), amountHelper.getPriceList());
                nauseaList.setAdapter(feeAdapter);
                // -1 is MATCH_PARENT, so the list fills the width and only its height is computed.
                nauseaList.setLayoutParams(new LinearLayout.LayoutParams(-1, measureAdapterHeight(feeAdapter)));
                feeAdapter.notifyDataSetChanged();
            } else {
                feeAdapter = new PriceListAdapter(context, stationChargeInfo.getStationInfoBean().getTemporary_payment().getPower_fee(), null, amountHelper.getPriceList());
                nauseaList.setAdapter(feeAdapter);
                nauseaList.setLayoutParams(new LinearLayout.LayoutParams(-1, measureAdapterHeight(feeAdapter)));
                feeAdapter.notifyDataSetChanged();
            }
        } else {
            // Both branches apply only when payMode is 1, since it is the only nonzero payMode
            // left here. In payMode 0 the note text is not changed.
            if (temporaryStrategy && payMode != 0) {
                if (stationChargeInfo.getStationInfoBean().getRefund_flag() == 1) {
                    noteText.setText(getResources().getString(R.string.evcharge_price_note2));
                } else {
                    noteText.setText(getResources().getString(R.string.evcharge_price_note));
                }
            } else if (payMode == 1) {
                if (stationChargeInfo.getStationInfoBean().getRefund_flag() == 1) {
                    noteText.setText(getResources().getString(R.string.evcharge_price_note2));
                } else {
                    noteText.setText(getResources().getString(R.string.evcharge_price_note));
                }
            }
            // Outside payMode 2, the fee list is rebuilt only for prepaid stations.
            if (payByPrepaid) {
                if (stationChargeInfo.getStationInfoBean().getFee_method() == 1) {
                    feeAdapter = new PriceListAdapter(context, null, amountHelper.getUnitPrice(), amountHelper.getPriceList());
                    nauseaList.setAdapter(feeAdapter);
                    nauseaList.setLayoutParams(new LinearLayout.LayoutParams(-1, measureAdapterHeight(feeAdapter)));
                    feeAdapter.notifyDataSetChanged();
                } else {
                    feeAdapter = new PriceListAdapter(context, stationChargeInfo.getStationInfoBean().getPower_fee(), null, amountHelper.getPriceList());
                    nauseaList.setAdapter(feeAdapter);
                    nauseaList.setLayoutParams(new LinearLayout.LayoutParams(-1, measureAdapterHeight(feeAdapter)));
                    feeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The dialog is built on first use with the equipment type, community name, station number,
     * minimum cost and manual at that moment; later calls update only the note text.
     */
    public static void showNoteDialog(ChargeActivity activity) {
        if (activity.noteDialog == null) {
            activity.noteDialog = new ChargeNoteDialog(activity.context, activity.equipmentType, activity.communityName, activity.stationNumber, activity.minCost, activity.manual);
        }
        activity.noteDialog.setNote(activity.manual);
        activity.noteDialog.show(activity.getSupportFragmentManager(), "deposit");
    }

    public ChargeNoteDialog noteDialog;

    private void onCallCancel(View view) {
        this.callDialog.dismiss();
    }

    /**
     * Opens the dialer with the hotline filled in rather than placing the call, then closes the
     * dialog.
     */
    private void onCallConfirm(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + this.hotline));
        startActivity(intent);
        this.callDialog.dismiss();
    }

    private void onSocketCancel(View view) {
        this.socketDialog.dismiss();
    }

    /**
     * The dialog is closed before the payment step starts; the connect preference is written
     * afterwards, and only when the dialog reports it is interactive.
     */
    private void onSocketConfirm(View view) {
        this.socketDialog.dismiss();
        startPaymentActivity();

        if(socketDialog.isInteractive()){
            preferences.putBoolean("evcharge_ensure_socket_connect", ensureSocketConnect);
        }
    }

    /**
     * Records the charging page as the recharge origin in a shared static, passes the operator
     * short name and code, and opens TopUpActivity in a new task before closing the deposit
     * dialog.
     */
    private void onRechargeClick(View view) {
        Constants.defaultRechargeFrom = Constants.RechargeFrom.PAGE_CHARGING;
        Intent intent = new Intent();
        intent.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, stationChargeInfo.getStationInfoBean().getOperation_short());
        intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, stationChargeInfo.getStationInfoBean().getOperation_code());
        intent.setClass(context, TopUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        depositDialog.dismiss();
    }
    /**
     * Closes the charging dialog and shows a long toast; it relies on startCharge having already
     * created that dialog.
     */
    public static void showChargeFailed(ChargeActivity activity) {
        activity.chargingDialog.dismiss();
        Toast.makeText(activity.context, activity.getResources().getString(R.string.evcharge_oncharge_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Sums the measured heights of all adapter rows. Each row gets a fresh view with no recycled
     * view and no size limit, so three rows of 48 px give 144. An empty adapter gives 0.
     */
    public final int measureAdapterHeight(Adapter adapter) {
        int height = 0;
        int i = 0;
        while (i < adapter.getCount()) {
            View v = adapter.getView(i, null, this.nauseaList);
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += v.getMeasuredHeight();
            i += 1;
        }
        return height;
    }

    /**
     * Width is the item count times the width of item 0 plus the horizontal spacing, so 4 items of
     * 120 px with 10 px spacing give 520. Only position 0 is measured, so the adapter must hold at
     * least one item.
     */
    public final void setGridWidth(GridView gridView, int count) {
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        View itemView = gridView.getAdapter().getView(0, null, gridView);
        itemView.measure(0, 0);
        int i = itemView.getMeasuredWidth();
        params.width = (count * (i + gridView.getHorizontalSpacing()));
        Log.d(TAG, "setListViewWidth c:" + count + "w:" + params.width);
        gridView.setLayoutParams(params);
    }

    /**
     * Entry point for loaded station data. It stores the data, creates fresh option and cost
     * helpers, derives payMode and the strategy flags, fills the fixed labels and socket grid,
     * then calls updatePriceViews and sets up the agreement section. The fields set here are what
     * updatePriceViews, startCharge and startPaymentActivity later read.
     */
    public static void bindChargeInfo(ChargeActivity activity, StationChargeInfo stationChargeInfo) {
        activity.stationChargeInfo = stationChargeInfo;
        activity.chargeDataHelper = new ChargeOptionsPresent(activity.context);

        // The chained assignment gives chargeDataHelper both the StationChargeInfo and its
        // StationInfoBean.
        activity.chargeDataHelper.stationInfo = (activity.chargeDataHelper.stationChargeInfo = activity.stationChargeInfo).getStationInfoBean();
        activity.amountHelper = new ChargeCostCalculator(activity.context);
        StationInfoBean stationInfoBean = stationChargeInfo.getStationInfoBean();
        activity.temporaryStrategy = activity.chargeDataHelper.stationInfo.getTemporary_strategy_status().equals("1");
        activity.payByPrepaid = (stationInfoBean.getPay_method() == 2);
        // payMode restarts at 1 for prepaid stations and 0 otherwise, dropping any earlier
        // selection.
        if (activity.payByPrepaid) {
            activity.payMode = 1;
        } else {
            activity.payMode = 0;
        }

        activity.hotline = stationInfoBean.getHotline();
        activity.communityName =stationInfoBean.getCommunityName();
        activity.minCost = stationInfoBean.getMinCost();
        activity.deviceUniqNo = stationInfoBean.getDevice_uniq_no();
        activity.deviceId = stationChargeInfo.getDid();

        // When a location fix arrived before the station data, it is tagged with this device and
        // the "AMap" source and reported now, once.
        if(activity.locationBean != null){
            activity.locationBean.setDevice_uniq_no(activity.deviceUniqNo);
            activity.locationBean.setData_source("AMap");
            if(!activity.locationReported){
                activity.reportLocation();
            }
        }

        ((TextView) activity.findViewById(R.id.evcharge_charge_station_name)).setText(stationChargeInfo.getName());
        // depositNotice is looked up here, not in initViews, so updatePriceViews works only after
        // this assignment.
        activity.depositNotice = ((TextView) activity.findViewById(R.id.evcharge_charge_deposit_notice));
        activity.depositNotice.setText(activity.getResources().getString(R.string.evcharge_deposit_notice,stationChargeInfo.getMinCost()));
        ((TextView) activity.mainLayout.findViewById(R.id.evcharge_charge_operation)).setText(stationChargeInfo.getStationInfoBean().getOperation_short());
        // The station's operator code and short name are saved as the user's chosen wallet
        // operator.
        SharedPrefsHelper.getInstance(activity.context).putString("evcharge_user_choose_wallt_code",stationChargeInfo.getStationInfoBean().getOperation_code());
        SharedPrefsHelper.getInstance(activity.context).putString("evcharge_user_choose_wallt_short",stationChargeInfo.getStationInfoBean().getOperation_short());

        activity.noteNewText.setText(String.format(activity.getResources().getString(R.string.evcharge_charge_activity_new_top_green_title), activity.stationChargeInfo.getStationInfoBean().getMax_cost()));
        RelativeLayout lay = activity.mainLayout.findViewById(R.id.evcharge_charge_explain);
        LinearLayout twoKindLayout = activity.mainLayout.findViewById(R.id.top_two_button_layout);
        activity.twoButtonLeft = activity.mainLayout.findViewById(R.id.evcharge_chargeactivity_twobutton_left);
        activity.twoButtonRight = activity.mainLayout.findViewById(R.id.evcharge_chargeactivity_twobutton_right);

        // lastPosition is set to the list size, one past the last valid index.
        if(stationChargeInfo.getSocketList() != null){
            activity.socketAdapter.socketList = stationChargeInfo.getSocketList();
            activity.socketAdapter.lastPosition = (activity.socketAdapter.socketList.size());
            activity.socketAdapter.notifyDataSetChanged();
        }

        // The temporary strategy switches to the alternate colors and background and shows the two
        // mode buttons; otherwise only the note color changes.
        if(activity.temporaryStrategy){
            Resources resources = activity.getResources();
            activity.noteNewText.setTextColor(resources.getColor(R.color.evcharge_charge_topcard_promite_black));
            activity.noteText.setTextColor(resources.getColor(R.color.evcharge_charge_topcard_promite_black));
            activity.priceTypeText.setTextColor(resources.getColor(R.color.evcharge_charge_activity_top_old_textcolor));
            activity.standardText.setTextColor(resources.getColor(R.color.evcharge_charge_activity_top_old_textcolor));
            lay.setBackground(resources.getDrawable(R.drawable.evcharge_charge_background_new));
            twoKindLayout.setVisibility(View.VISIBLE);
            activity.depositNoteIcon.setBackground(resources.getDrawable(R.drawable.evcharge_deposite_note_greeb));
        }else{
            activity.noteText.setTextColor(activity.getResources().getColor(R.color.evcharge_charge_topcard_promite_white));
        }
        // Called after twoButtonLeft and twoButtonRight are found, since updatePriceViews may
        // attach listeners to them.
        activity.updatePriceViews();
        // The agreement area appears when either config exists; each of its two rows is hidden
        // when its own config is null.
        if(activity.stationChargeInfo.getStationInfoBean().getInsurance_config() != null || activity.stationChargeInfo.getStationInfoBean().getCharge_protocol_config() != null){
            ClickableTextHelper clickableTextHelper = new ClickableTextHelper();
            ClickableTextHelper clickableTextHelper1 = new ClickableTextHelper();
            View securityAgreementLayout = activity.findViewById(R.id.evcharge_agreement_layout);
            securityAgreementLayout.setVisibility(View.VISIBLE);
            View securityLayout = activity.findViewById(R.id.security_layout);
            View chargeLayout = activity.findViewById(R.id.agreement_layout);
            activity.insuranceMoney = securityAgreementLayout.findViewById(R.id.insurance_money);
            activity.securityAgreement = securityAgreementLayout.findViewById(R.id.security_agreement);
            activity.securityMoney = securityAgreementLayout.findViewById(R.id.security_money);
            activity.chargeAgreement = securityAgreementLayout.findViewById(R.id.charge_agreement);
            activity.agreementImg1 = securityAgreementLayout.findViewById(R.id.click_img1);
            activity.agreementImg2 = securityAgreementLayout.findViewById(R.id.click_img2);
            if(activity.stationChargeInfo.getStationInfoBean().getInsurance_config() == null){
                securityLayout.setVisibility(View.GONE);
            }else{
                // The insurance token is taken here, which is the only way startCharge and
                // startPaymentActivity get one.
                activity.insuranceToken = activity.stationChargeInfo.getStationInfoBean().getInsurance_config().getInsurance_token();
                securityLayout.setVisibility(View.VISIBLE);
                activity.insuranceMoney.setText(String.format(activity.getResources().getString(R.string.evcharge_charge_activity_agreement_money),
                        activity.stationChargeInfo.getStationInfoBean().getInsurance_config().getInsurance_amount()));
                // LinkMovementMethod lets the clickable span in the text receive taps.
                activity.securityAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                activity.securityAgreement.setText(clickableTextHelper.buildLinkText(activity, activity.getResources().getString(R.string.evcharge_charge_activity_agreement_security_agreement) + " ", activity.getResources().getString(R.string.evcharge_agreement_security_agreement), new ChargeInsuranceClickListener(activity)));
                activity.securityMoney.setText(String.format(activity.getResources().getString(R.string.evcharge_charge_activity_agreement_security_money),activity.stationChargeInfo.getStationInfoBean().getInsurance_config().getGuarantee_amount()));
                activity.agreementImg1.setOnClickListener(new ChargeInsuranceToggleListener(activity));
            }

            if(activity.stationChargeInfo.getStationInfoBean().getCharge_protocol_config() == null){
                chargeLayout.setVisibility(View.GONE);
            }else{
                chargeLayout.setVisibility(View.VISIBLE);
                activity.agreementImg2.setOnClickListener(new ChargeActivityToggleListener(activity));

                activity.chargeAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                activity.chargeAgreement.setText(clickableTextHelper1.buildLinkText(activity, activity.getResources().getString(R.string.evcharge_charge_activity_agreement_charge_agreement) + " ", activity.getResources().getString(R.string.evcharge_charge_activity_charge_agreement), new ChargeAgreementListener(activity)));
            }
            // Removes the underline from both link texts by laying a NoUnderlineSpan over the
            // whole text when it is Spannable; any failure is only printed.
            try {
                NoUnderlineSpan node = new NoUnderlineSpan();
                if(activity.chargeAgreement.getText() != null && activity.chargeAgreement.getText() instanceof Spannable){
                    Spannable sp = (Spannable) activity.chargeAgreement.getText();
                    sp.setSpan(node, 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                NoUnderlineSpan node1 = new NoUnderlineSpan();
                if(activity.securityAgreement.getText() != null && activity.securityAgreement.getText() instanceof Spannable){
                    Spannable sp = (Spannable) activity.securityAgreement.getText();
                    sp.setSpan(node1, 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the records that follow a charge request. An empty list counts as a failure.
     * Otherwise the first record becomes chargeRecord and the next screen is chosen.
     */
    public class ChargeRecordCallback implements ChargeRecordPresent.ChargeRecordView {

        @Override
        public void onRecordsLoaded(List<ChargeRecordInfoBean> result) {
            if (result.size() == 0) {
                showChargeFailed(ChargeActivity.this);
            } else {
                chargingDialog.dismiss();
                chargeRecord = result.get(0);
                // Posted to the UI queue, so the charge state is registered after this callback
                // finishes its navigation.
                getWindow().getDecorView().post(()->reportChargeRecord());
                // The lock screen check runs on the shared thread pool, off the UI thread.
                ThreadPoolUtils.execute(14, lockSwitchRunnable);

                //充电之后做的事
                if(UserInfoManager.getInstance().isSessionValid()){
                    if(UserInfoManager.getInstance().getCouponCount() == 0){
                        showChargeState(chargeRecord);
                    }
                    else if(UserInfoManager.getInstance().getCouponCount() == 1){
                        if(equipmentType == 1){
                            openResultActivity();
                        }else {
                            showChargeState(chargeRecord);
                        }
                    }
                    else if(UserInfoManager.getInstance().getCouponCount() == 2){
                        if(equipmentType == 2){
                            openResultActivity();
                        }else {
                            showChargeState(chargeRecord);
                        }
                    }
                    else {
                        openResultActivity();
                    }
                }else {
                    showChargeState(chargeRecord);
                }
            }

        }

        /**
         * Registers the new charge as the current one with ChargeStateManager and adds the record
         * to the local repository. beginTime is the device clock when this runs, not a time taken
         * from the record.
         */
        private void reportChargeRecord(){
            ChargeStateManager.ChargeInfo chargeInfo = new ChargeStateManager.ChargeInfo();

            chargeInfo.beginTime = System.currentTimeMillis();
            chargeInfo.state = ChargingNotifyHelper.mapChargeStatus(chargeRecord.getStatus());
            chargeInfo.chargeId = chargeRecord.getCharge_record_id();
            chargeInfo.deviceUniqNo = chargeRecord.getDevice_uniq_no();
            chargeInfo.seatStatus = chargeRecord.getSeat_status();
            chargeInfo.payStatusBy3rd = chargeRecord.getPay_status_by_3rd();
            chargeInfo.operator = chargeRecord.getOperation_code();

            ChargeStateManager.getInstance().setCurrentChargeInfo(chargeInfo);

            ChargeDataRepository.getInstance(context).addRecord(chargeRecord);
        }

        @Override
        public void onRecordsFailed(String s, String s2) {
            showChargeFailed(ChargeActivity.this);
        }
    }

    /**
     * Built at construction and run on the thread pool after a charge starts.
     */
    public final Runnable lockSwitchRunnable = () -> lockScreenIfEnabled();

    private void lockScreenIfEnabled() {
        // The setting defaults to true, so the custom lock view is installed unless the user
        // turned it off.
        if (SharedPrefsHelper.getInstance(context).getPrefs().getBoolean("user_setting_lock_switch_item", true)) {
            LockerViewUtils.setCustomLockerView(context);
        }
    }
    /**
     * Built once with its layout, a fixed height of 165 and cancel and confirm listeners that
     * receive the activity, then shown under the tag "cabine".
     */
    public static void showCabinDialog(ChargeActivity activity) {
        if (activity.cabinDialog == null) {
            activity.cabinDialog = new MySampleDialog(activity.context);
            activity.cabinDialog.setCustomLayoutRes(R.layout.evcharge_tank_dialog_content);
            activity.cabinDialog.setHeight(165);
            activity.cabinDialog.setCancelButton(R.string.evcharge_dialog_cancel, new ChargeCancelClickListener(activity));
            activity.cabinDialog.setOkButton(R.string.evcharge_dialog_ok2, new ChargeConfirmClickListener(activity));
        }
        activity.cabinDialog.show(activity.getSupportFragmentManager(), "cabine");
    }
    /**
     * When orderNo is null, the charge time comes from the selected option. When it is set, it is
     * sent as order_no, with the temporary strategy flag "1" only in payMode 2.
     */
    public final void startCharge(String orderNo) {
        if (chargingDialog == null) {
            chargingDialog = new MySampleDialog(context);
            chargingDialog.setCustomLayoutRes(R.layout.evcharge_charge_dialog_content);
            chargingDialog.setAnimationFile("start_charge.json");
            chargingDialog.setHeight(200);
        }
        // The charging dialog cannot be dismissed by the user. Only the record callbacks,
        // showChargeFailed and a rejected port string close it.
        chargingDialog.setNotCancelable();
        // The dialog is shown before the request is built, so the early return below has to close
        // it.
        chargingDialog.show(getSupportFragmentManager(), "charging");
        RequestChargeBean bean = new RequestChargeBean();
        bean.setDeviceId(deviceId);
        bean.setEquipment_type(equipmentType);
        bean.setDiscount_by_3rd(stationChargeInfo.getStationInfoBean().getDiscount_by_3rd());

        // The selected label must be an integer string; it is read even with an order number and
        // is used as an index into the station's chargeTime array. With labels ["0","1","2"] and
        // selectedIndex 1, chargeTime[1] is sent.
        String timetype = timeAdapter.labels.get(timeAdapter.selectedIndex);
        if (orderNo == null) {
            bean.setChargeTime(stationChargeInfo.getStationInfoBean().getChargeTime()[Integer.parseInt(timetype)]);
        } else {
            bean.setOrder_no(orderNo);
            bean.setTemporary_strategy_status(payMode == 2 ? "1" : "0");

        }
        // In payMode 0 the charge time is set from the same array whether or not an order number
        // was given.
        int[] arr = stationChargeInfo.getStationInfoBean().getChargeTime();
        if (payMode == 0) {
            bean.setChargeTime(arr[Integer.parseInt(timetype)]);
        }
        // The selected socket index must fall inside socketList for the port lookup below.
        int socketIndex = socketAdapter.selectedIndex;
        StationSocketBean stationSocketBean = null;
        if (socketIndex < socketAdapter.socketList.size()) {
            stationSocketBean = socketAdapter.socketList.get(socketIndex);
        }
        String portString = stationSocketBean.getPortString();
        // A port string with any non-digit character ends the request without sending it. The
        // dialog is dropped too: dismissed before it was created, it would ignore every later show.
        if (!TextUtils.isDigitsOnly(portString)) {
            chargingDialog.dismiss();
            chargingDialog = null;
            return;
        }
        int port = stationSocketBean.getPort();

        // The insurance token is attached only when bindChargeInfo found an insurance config.
        if(insuranceToken != null){
            bean.setInsurance_token(insuranceToken);
        }

        bean.setPort(port);
        bean.setToken(UserInfoManager.getInstance().getToken());

        // The holder is set before the request so that the loader's results reach this activity.
        stationLoader.chargeHost = new ChargeActivityHolder(this);
        stationLoader.requestCharge(bean);
        // Set once the request has been handed to the loader, before any result arrives.
        chargeRequested = true;
    }

    /**
     * Opens the result screen and finishes this one, so back does not return to the charge
     * options.
     */
    public final void openResultActivity(){
        Intent intent = new Intent();
        intent.setClass(context, ChargeResultActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Built once with a warning image and a message view kept in dialogMessage, so later calls
     * only replace the text. Confirm goes to onRechargeClick and cancel to
     * ChargeDismissClickListener.
     */
    public final void showDepositDialog(String note) {
        if (depositDialog == null) {
            depositDialog = new MySampleDialog(context);

            ImageView image = new ImageView(context);
            image.setImageDrawable(getResources().getDrawable(R.drawable.evcharge_warning));
            depositDialog.addCustomView(image);
            dialogMessage = new TextView(context);
            dialogMessage.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            depositDialog.addCustomView(dialogMessage);

            depositDialog.setHeight(170);
            depositDialog.setCancelButton(R.string.evcharge_dialog_cancel, new ChargeDismissClickListener(this));
            depositDialog.setOkButton(R.string.evcharge_dialog_deposit, this::onRechargeClick);
        }
        dialogMessage.setText(note);
        depositDialog.show(getSupportFragmentManager(), "deposit");
    }

    /**
     * Built once; confirming runs onSocketConfirm, which leads to the payment or direct charge
     * path.
     */
    public final void showSocketDialog() {
        if(socketDialog == null){
            socketDialog = new MySampleDialog(context);
            socketDialog.setHeight(249);
            socketDialog.setAnimationFile("insert_socket.json");
            socketDialog.setCustomLayoutRes(R.layout.evcharge_socket_dialog_content);
            socketDialog.setTopPadding(16);
            socketDialog.setCancelButton(R.string.evcharge_dialog_cancel, this::onSocketCancel);
            socketDialog.setOkButton(R.string.evcharge_dialog_ok, this::onSocketConfirm);
        }
        socketDialog.show(getSupportFragmentManager(), "socket");
    }

    /**
     * Does nothing without a hotline. The dialog text is formatted once, when the dialog is first
     * built, while onCallConfirm reads the hotline at tap time.
     */
    public final void showCallDialog() {
        if (this.hotline == null)
            return;
        if (this.callDialog == null) {
            this.callDialog = new MySampleDialog(this.context);
            this.callDialog.setDynamicText(getResources().getString(R.string.evcharge_call_hotline, this.hotline));
            this.callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            this.callDialog.setTopPadding(30);
            this.callDialog.setCancelButton(R.string.evcharge_dialog_cancel, this::onCallCancel);
            this.callDialog.setOkButton(R.string.evcharge_call_sure, this::onCallConfirm);
        }
        this.callDialog.show(getSupportFragmentManager(), "call");
    }

    /**
     * payMode 0 charges directly with no order number. Other modes build a ChargeMoneySalseBean
     * from the selected socket, option and fee config and open PaymentActivity with request code
     * 10087, which onActivityResult handles.
     */
    public final void startPaymentActivity() {
        StationInfoBean stationInfoBean = stationChargeInfo.getStationInfoBean();
        ChargeMoneySalseBean item = null;
        Intent intent = new Intent();
        if(payMode != 0){
            int socketIndex = socketAdapter.selectedIndex;
            StationSocketBean stationSocketBean = null;
            if (socketIndex < socketAdapter.socketList.size()) {
                stationSocketBean = socketAdapter.socketList.get(socketIndex);
            }
            // A port string with any non-digit character ends the payment step silently, without
            // opening any screen.
            if (!TextUtils.isDigitsOnly(stationSocketBean.getPortString()))
                return;


            int port = stationSocketBean.getPort();
            item = new ChargeMoneySalseBean();
            item.setOperatorcode(stationInfoBean.getOperation_code());
            item.setOperatorShort(stationInfoBean.getOperation_short());
            item.setChargeID(timeAdapter.labels.get(timeAdapter.selectedIndex));
            item.setChargeAmount(timeAdapter.getSelectedAmount());
            if(insuranceToken != null){
                // With insurance, the amount to pay is the insurance amount plus the selected
                // amount, so "2.5" plus 10 gives 12.5.
                float money = timeAdapter.getSelectedAmount().intValue();
                item.setChargeAmountAgreement(Float.parseFloat(stationInfoBean.getInsurance_config().getInsurance_amount()) + money);
                item.setToken(insuranceToken);
            }
            // payMode 2 reads pay type, refund flag and fees from temporary_payment and marks
            // charge type "1"; other modes use the main config and "0".
            if (payMode == 2) {
                item.setPayType(stationInfoBean.getTemporary_payment().getPay_type());
                item.setCantuikuan(stationInfoBean.getTemporary_payment().getRefund_flag());
                item.setChargeType("1");
                int type = stationInfoBean.getTemporary_payment().getFee_method();
                if (type == 1) {
                    item.setChargeTimeNormal(amountHelper.getUnitPrice());
                } else if (stationInfoBean.getTemporary_payment().getPower_fee() != null) {
                    // A single power fee uses the first price as the normal price; several fees
                    // use index 1 as the minimum and index 0 as the maximum.
                    if (stationInfoBean.getTemporary_payment().getPower_fee().size() == 1) {
                        item.setChargeTimeNormal(amountHelper.getFirstAndLastPrices().get(0));
                    } else {
                        item.setChargeTimeMin(amountHelper.getFirstAndLastPrices().get(1));
                        item.setChargeTimeMax(amountHelper.getFirstAndLastPrices().get(0));
                    }
                }
            } else {
                item.setChargeType("0");
                item.setPayType(stationInfoBean.getPay_type());
                item.setCantuikuan(stationInfoBean.getRefund_flag());
                int type = stationInfoBean.getFee_method();
                if (type == 1) {
                    item.setChargeTimeNormal(amountHelper.getUnitPrice());
                } else if (stationInfoBean.getPower_fee() != null) {
                    if (stationInfoBean.getPower_fee().size() == 1) {
                        item.setChargeTimeNormal(amountHelper.getFirstAndLastPrices().get(0));
                    } else {
                        item.setChargeTimeMin(amountHelper.getFirstAndLastPrices().get(1));
                        item.setChargeTimeMax(amountHelper.getFirstAndLastPrices().get(0));
                    }
                }
            }
            item.setDevice_id(stationInfoBean.getDevice_id());
            item.setEquipment_type(stationInfoBean.getEquipment_type());
            item.setPort(port);
            item.setPay_config(stationInfoBean.getPay_config());
            item.setDiscount_by_3rd(stationInfoBean.getDiscount_by_3rd());
            intent.putExtra("bean", item);
            intent.setClass(context,PaymentActivity.class);
            startActivityForResult(intent, 10087);
        } else {
            startCharge(null);
        }
    }

    /**
     * Built once; the amount and service time are updated before each show.
     */
    public static void showUnipayDialog(ChargeActivity activity, String amount, String serviceTime) {
        if (activity.unipayDialog == null) {
            activity.unipayDialog = new UnipayOperateDialog(activity.context);
        }
        activity.unipayDialog.setAmount(amount);
        activity.unipayDialog.setTime(serviceTime);
        activity.unipayDialog.show(activity.getSupportFragmentManager(), "unipay");
    }

    /**
     * Without a network only a toast is shown. Otherwise the charge state screen opens in a new
     * task with the record, a flag saying it came from here, charge_external false and "home" as
     * the back target.
     */
    public final void showChargeState(ChargeRecordInfoBean item) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_activity_by_chargeactivity", true);
        intent.putExtra("charge_info", item);
        intent.putExtra("charge_external", false);

        intent.putExtra("back_activity", "home");
        startActivity(intent);
    }

    /**
     * Kept across calls so the view added to the error dialog is the one whose text later calls
     * change.
     */
    private TextView errorMessageView;

    /**
     * The error dialog is built once with a warning image, an animation image and the shared
     * message view. Code "-1" shows the network message and any other code shows msg. If either
     * argument is null the text from the previous call stays, and the dialog is still shown.
     */
    public final void showChargeError(String code, String msg) {
        if (errorMessageView == null) {
            errorMessageView = new TextView(context);
        }
        TextView messageView = errorMessageView;
        if (errorDialog == null) {
            errorDialog = new MySampleDialog(context);
            errorDialog.setTopPadding(0);
            errorDialog.setTopMargin(40);
            errorDialog.setNoMarginIndex(1);
            ImageView warning = new ImageView(context);
            warning.setImageDrawable(getResources().getDrawable(R.drawable.evcharge_warning_new));
            warning.setPadding(0, 35, 0, 0);
            errorDialog.addCustomView(warning);
            ImageView gif = new ImageView(context);
            gif.setImageDrawable(getResources().getDrawable(R.drawable.evcharge_start_charge));
            errorDialog.addCustomView(gif);

            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            errorDialog.addCustomView(messageView);
            errorDialog.setCloseButtonVisible(true);
            errorDialog.setHeight(200);
        }
        if (code != null && msg != null) {
            if (code.equals("-1")) {
                messageView.setText(getResources().getString(R.string.evcharge_login_network_unavailable));
            } else {
                messageView.setText(msg);
            }
        }
        errorDialog.show(getSupportFragmentManager(), "chargeError");
    }

}
