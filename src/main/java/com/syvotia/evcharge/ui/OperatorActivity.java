/*
 * Shows one charging operator's details (name, description, logo, payment and billing modes,
 * insurance flag, header image) and a list of charging piles, while running continuous AMap
 * location updates. onCreate binds the views, asks for fine location, wires an OperatorPresenter
 * with list and detail callbacks, and requests the operator list plus, when the intent carries an
 * operator code, that operator's detail. renderDetail rebuilds the dynamic mode rows each time it
 * is given a detail bean. startPayment marks a payment as pending and asks the presenter for
 * stations, and a matching activity result with a new code clears that flag and reloads the
 * detail.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.LocalChargingPileAdapter;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ResultOperatorDetailBean;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.presenter.OperatorPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator Details Screen Class
 */
public class OperatorActivity extends EvchargeBaseActivity {

    /**
     * Set to this activity in onCreate; the helper callbacks and dialogs use it as their Context.
     */
    public Context context;

    /**
     * Created in startLocation and destroyed and nulled in onDestroy; stays null if location
     * permission is never granted.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    public LocalChargingPileAdapter pileAdapter;

    public ArrayList<ResultOperatorListBean> operatorList;
    /**
     * Set true by startPayment and back to false when onActivityResult receives an operator code
     * bundle.
     */
    public boolean pendingPayment = false;
    /**
     * 运营商图片
     */
    public ImageView operatorImage;

    /**
     * 详情按钮
     */
    public ImageView showElectDetailButton;

    /**
     * 运营商名字
     */
    public TextView operatorName;

    /**
     * 运营商详细描述
     */
    public TextView operatorSimpleText;

    /**
     * 自定义的空数据界面
     */
    public RelativeLayout nullLayout;

    public ImageView topbarImage;

    /**
     * 运营商
     */
    public OperatorPresenter payPresenter;
    /**
     * Created last in onCreate, so it is null while the earlier setup and presenter calls run.
     */
    public ChargeRecordPresenter helper;
    /**
     * Starts as the "operatorCode" intent extra and is replaced by a non-null "Code" returned in
     * onActivityResult; startPayment passes it as the third argument to fetchStations.
     */
    public String operatorCode = null;

    /**
     * 切换运营商
     */
    public ImageView changeOperatorButton;

    /**
     * Each of these starts with one fixed child at index 0; renderDetail adds the dynamic mode
     * views after it.
     */
    public LinearLayout insuranceLayout, payTypeLayout, chargeStandardLayout;

    public RecyclerView recyclerView;

    public View topCard;

    /**
     * Both are built lazily by the first showChargingDialog call and then reused on later calls.
     */
    public MySampleDialog chargingDialog;
    public TextView dialogText;

    public String TAG = "OperatorActivity";
    /**
     * Number of text views renderDetail added to payTypeLayout last time; used to remove the old
     * rows before adding new ones.
     */
    public int payTypeCount = 0;
    /**
     * Same count as payTypeCount, but for the billing mode rows in chargeStandardLayout.
     */
    public int costTypeCount = 0;

    /**
     * 运营商详情页面
     */
    public OperatorPresenter.OperatorDetailView payModeListener
            = new OperatorCallbackListener(this);

    /**
     * 运营商列表数据
     */
    public OperatorPresenter.OperatorListView chargingListener
            = new OperatorListCallback(this);

    /**
     * 获取充电电站
     */
    public OperatorPresenter.OperatorListener paymentListener
            = new OperatorStationCallback(this);

    /**
     * 操作按钮
     */
    public View.OnClickListener clickListener = new OperatorClickListener(this);

    /**
     * Static pass-through accessors: each one only reads or writes a field of the given activity,
     * or calls the matching instance method on it.
     */
    public static Context getContext(OperatorActivity activity) {
        return activity.context;
    }

    public static ChargeRecordPresenter getHelper(OperatorActivity activity) {
        return activity.helper;
    }

    public static ArrayList getOperatorList(OperatorActivity activity) {
        return activity.operatorList;
    }

    public static ImageView getChangeOperatorButton(OperatorActivity activity) {
        return activity.changeOperatorButton;
    }

    public static RelativeLayout getNullLayout(OperatorActivity activity) {
        return activity.nullLayout;
    }

    public static RecyclerView getRecyclerView(OperatorActivity activity) {
        return activity.recyclerView;
    }

    public static LocalChargingPileAdapter getPileAdapter(OperatorActivity activity) {
        return activity.pileAdapter;
    }

    public static boolean isPendingPayment(OperatorActivity activity) {
        return activity.pendingPayment;
    }

    public static void launchScanner(OperatorActivity activity) {
        activity.openScanner();
    }

    public static MySampleDialog getChargingDialog(OperatorActivity activity) {
        return activity.chargingDialog;
    }

    public static void launchChargeStateList(OperatorActivity activity) {
        activity.openChargeStateList();
    }

    public static View getTopCard(OperatorActivity activity) {
        return activity.topCard;
    }

    public static ArrayList setOperatorList(OperatorActivity activity, ArrayList operatorList) {
        activity.operatorList = operatorList;
        return operatorList;
    }

    public static void showDetail(OperatorActivity activity, ResultOperatorDetailBean bean) {
        activity.renderDetail(bean);
    }

    public static void showHelpCenter(OperatorActivity activity, ResultOperatorDetailBean bean) {
        activity.openHelpCenter(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled; every other result is ignored apart
        // from the super call.
        if (requestCode == 4488
                && resultCode == 8844) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                pendingPayment = false;
                // operatorCode keeps its old value when no "Code" is returned, yet the detail
                // fetch below still runs with the bundle's value.
                if (bundle.getString("Code") != null) {
                    operatorCode = bundle.getString("Code");
                }
                payPresenter.fetchOperatorDetail(bundle.getString("Code"));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_operatera_activity_layout);
        context = this;
        Intent intent = getIntent();
        operatorCode = intent.getStringExtra("operatorCode");
        // If fine location is already granted, location starts right away. Otherwise the request
        // is made and the result arrives later through the callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    result -> {
                        if (result) {
                            startLocation();
                        } else {
                            // On a denial the false result is stored under this preference key
                            // before the failure toast is shown.
                            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_location_permission_state", result);
                            Toast.makeText(context, R.string.evcharge_permission_location_fail_remind,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            startLocation();
        }
        // The empty-data layout starts hidden and gets the operator-detail "no data" text.
        nullLayout = findViewById(R.id.null_layout);
        TextView textView = nullLayout.findViewById(R.id.null_textView);
        nullLayout.setVisibility(View.GONE);
        textView.setText(getResources().getString(R.string.evcharge_operator_detail_no_data));
        showElectDetailButton = findViewById(R.id.show_elect_detail);
        insuranceLayout = findViewById(R.id.charging_insurance);
        payTypeLayout = findViewById(R.id.pay_type);
        chargeStandardLayout = findViewById(R.id.charge_standard);
        recyclerView = findViewById(R.id.list);
        topCard = findViewById(R.id.top_card);
        operatorImage = findViewById(R.id.operator_image);
        operatorName = findViewById(R.id.operator_name);
        topbarImage = findViewById(R.id.topbar_image);
        changeOperatorButton = findViewById(R.id.operator_layout_top_change_opeartor);
        operatorSimpleText = findViewById(R.id.operator_simple_text);
        // The change-operator button and the top bar image share one click listener, so that
        // listener has to tell them apart by view.
        changeOperatorButton.setOnClickListener(clickListener);
        topbarImage.setOnClickListener(clickListener);
        pileAdapter = new LocalChargingPileAdapter(context);
        // Adds the item spacing from the dimension resource between pile rows, then attaches a
        // vertical linear layout manager and the pile adapter.
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.evcharge_station_list_space)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pileAdapter);

        (findViewById(R.id.scan_to_open_cabinet_cabinet)).setOnClickListener(
                new OperatorNetworkClickListener(this));
        // Both callbacks are attached before any fetch is issued, so the results of these first
        // requests have somewhere to go.
        payPresenter = new OperatorPresenter(this);
        payPresenter.setListView(chargingListener);
        payPresenter.detailView = payModeListener;
        payPresenter.fetchOperatorList();
        // With no operator code only the operator list is requested, and the missing code is
        // logged.
        if (null != operatorCode) {
            payPresenter.fetchOperatorDetail(operatorCode);
        } else {
            Log.e(TAG, "CODE = null");
        }
        helper = new ChargeRecordPresenter(new OperatorListLoadCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client when one was created, and drops both references.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, the payment and insurance sections are hidden each time the screen comes
        // back to the front.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            payTypeLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the scanner as a new task and then finishes this screen, so the user does not come
     * back here from the scanner.
     */
    public final void openScanner() {
        Intent intent = new Intent();
        intent.setClass(context, CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same pattern as openScanner: starts the charge state list as a new task and closes this
     * screen.
     */
    public final void openChargeStateList() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Field initializer built with this activity; startLocation attaches it to each client it
     * creates.
     */
    public AMapLocationListener locationListener = new OperatorLocationListener(this);

    public final void startLocation() {
        // A failing client constructor is rethrown as an unchecked IllegalStateException, which
        // ends the caller.
        try { locationClient = new AMapLocationClient(context.getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);
        // Continuous high-accuracy mode with a fix every 2000 ms, a 30000 ms network timeout,
        // address lookup and cached fixes allowed. Updates go on until onDestroy.
        locationOption.setInterval(2000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static setter, so the HTTP protocol applies to every AMap
        // option, not only locationOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Opens the help answer screen with fixed titles and the bean's short charge-insurance text as
     * the body.
     */
    public final void openHelpCenter(ResultOperatorDetailBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, HelpCenterAnswerActivity.class);
        intent.putExtra("top_title", context.getResources().getString(R.string.evcharge_elect_title));
        intent.putExtra("title", context.getResources().getString(R.string.evcharge_elect_big_title));
        intent.putExtra("body", bean.getCharge_insure_short());
        startActivity(intent);
    }

    public static void startPayment(OperatorActivity activity, String operatorCode, String orderCode) {
        // A presenter is created here only if onCreate has not made one yet.
        if (activity.payPresenter == null) {
            activity.payPresenter = new OperatorPresenter(activity.context);
        }
        activity.pendingPayment = true;
        // The presenter's listener is pointed at the station callback before the fetch, so the
        // station result goes to paymentListener.
        activity.payPresenter.listener = activity.paymentListener;
        activity.payPresenter.fetchStations(operatorCode, orderCode, activity.operatorCode);
    }

    /**
     * 展示充电中订单的提示框
     */
    public static void showChargingDialog(OperatorActivity activity, List list) {
        // The dialog, its text view, layout values and cancel button are set up only once; later
        // calls just change the OK button and the text.
        if (activity.chargingDialog == null) {
            activity.chargingDialog = new MySampleDialog(activity);
            activity.dialogText = new TextView(activity);
            activity.dialogText.setTextColor(activity.getResources().getColor(R.color.evcharge_black_text));
            activity.dialogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            activity.chargingDialog.addCustomView(activity.dialogText);
            activity.chargingDialog.setItemMargin(10);
            activity.chargingDialog.setHeight(130);
            activity.chargingDialog.setCancelButton(R.string.evcharge_dialog_cancel, new OperatorDismissClickListener(activity));
        }
        SpannableString text;
        // Three or more charging orders give a "look" button and text built with an empty count
        // and the true flag. Fewer give a "go scan" button and text built from the count, for
        // example "2".
        if (list.size() >= 3) {
            activity.chargingDialog.setOkButton(R.string.evcharge_charging_look, new OperatorRefreshClickListener(activity));
            text = ChargingNotifyHelper.buildNotifyText("", true, activity.context);
        } else {
            activity.chargingDialog.setOkButton(R.string.evcharge_charging_go_scan, new OperatorCameraClickListener(activity));
            text = ChargingNotifyHelper.buildNotifyText(String.valueOf(list.size()), false, activity.context);
        }
        activity.dialogText.setText(text);
        activity.chargingDialog.show(activity.getSupportFragmentManager(), "payCharging");
    }

    /**
     * 页面展示
     */
    public final void renderDetail(ResultOperatorDetailBean bean) {
        // When offline it hides the payment and insurance sections and returns early, so the name,
        // logo and mode rows keep whatever they showed before.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            payTypeLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            return;
        }
        operatorName.setText(bean.getOperation_short());
        operatorSimpleText.setText(bean.getOperation_desc());
        // Loads the logo into operatorImage, showing the default operator picture while loading
        // and also when the logo URL is null.
        Glide.with(context)
                .load(bean.getLogo())
                .fallback(R.drawable.operator_detail_default)
                .placeholder(R.drawable.operator_detail_default)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(operatorImage);
        ArrayList<ResultOperatorDetailBean.PayType> payList = bean.getSupport_pay_mode_list();
        ArrayList<ResultOperatorDetailBean.CostType> costList = bean.getSupport_billing_mode_list();
        if (payTypeCount != 0) {
            // Removes the rows of the last render: n text views plus n - 1 divider lines, starting
            // after the fixed child at index 0. For example, 3 pay modes leave 3 + 2 = 5 views,
            // and removeViews(1, 5) clears them.
            payTypeLayout.removeViews(1, payTypeCount + payTypeCount - 1);
            payTypeCount = 0;
        }
        if (costTypeCount != 0) {
            chargeStandardLayout.removeViews(1, costTypeCount + costTypeCount - 1);
            costTypeCount = 0;
        }
        // Each mode adds one text view, followed by a divider unless it is the last, which keeps
        // the 2n - 1 child count that the removal above relies on.
        if (payList.size() > 0) {
            for (int i = 0; i < payList.size(); i++) {
                payTypeLayout.setVisibility(View.VISIBLE);
                payTypeCount++;
                ResultOperatorDetailBean.PayType type = payList.get(i);
                TextView dynamicTv = new TextView(this);
                dynamicTv.setText(type.getPay_mode_name());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first row is inset 5 dp from the fixed child, and every later row 10 dp from
                // the divider before it.
                if (i == 0) {
                    params.setMargins(dpToPx(5), 0, 0, 0);
                } else {
                    params.setMargins(dpToPx(10), 0, 0, 0);
                }
                dynamicTv.setTextColor(getResources().getColor(R.color.evcharge_operator_detail_textcolor));
                dynamicTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dynamicTv.setLayoutParams(params);
                payTypeLayout.addView(dynamicTv);
                if (i != payList.size() - 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.evcharge_view_line, null);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.setMargins(dpToPx(10), dpToPx(4), 0, dpToPx(4));
                    view.setLayoutParams(lineParams);
                    payTypeLayout.addView(view);
                }
            }
        } else {
            payTypeLayout.setVisibility(View.GONE);
        }

        // A new listener holding this bean is set on each render, so the detail button always acts
        // on the latest operator.
        showElectDetailButton.setOnClickListener(new OperatorDetailClickListener(this, bean));

        // Only the value 1 shows the insurance section; any other value hides it.
        if (bean.getHas_charge_insure() == 1) {
            insuranceLayout.setVisibility(View.VISIBLE);
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
        // Builds the billing mode rows the same way as the payment rows, with costTypeCount
        // tracking them for the next clear.
        if (costList.size() > 0) {
            for (int i = 0; i < costList.size(); i++) {
                chargeStandardLayout.setVisibility(View.VISIBLE);
                costTypeCount++;
                ResultOperatorDetailBean.CostType type = costList.get(i);
                TextView dynamicTv = new TextView(context);
                dynamicTv.setText(type.getBilling_mode_name());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.setMargins(dpToPx(5), 0, 0, 0);
                } else {
                    params.setMargins(dpToPx(10), 0, 0, 0);
                }
                dynamicTv.setTextColor(getResources().getColor(R.color.evcharge_operator_detail_textcolor));
                dynamicTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                dynamicTv.setLayoutParams(params);
                chargeStandardLayout.addView(dynamicTv);
                if (i != costList.size() - 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.evcharge_view_line, null);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.setMargins(dpToPx(10), dpToPx(4), 0, dpToPx(4));
                    view.setLayoutParams(lineParams);
                    chargeStandardLayout.addView(view);
                }
            }
        } else {
            chargeStandardLayout.setVisibility(View.GONE);
        }
        //顶部背景图片
        if (bean.getOperation_image_list().size() == 0) {
            // With no header images the top card gets the default background and rendering stops
            // here.
            topCard.setBackground(getResources().getDrawable(R.drawable.evcharge_my_background));
            return;
        }
        // Only the first header image is used; OperatorBackgroundTarget receives the loaded image.
        Glide.with(context).load(bean.getOperation_image_list().get(0)).into(new OperatorBackgroundTarget(this));
    }

    /**
     * Converts dp to pixels as dp × densityDpi / 160, using integer division. For example, 10 dp
     * at 480 dpi gives 10 × 480 / 160 = 30 px, and 5 dp at 240 dpi gives 1200 / 160 = 7 px after
     * truncation.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return dp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * 相机权限申请结果，授权后打开扫码
     */
    class CameraPermissionCallback implements BooleanCallback {
        /**
         * The listener argument is not kept; as an inner class this callback reaches the
         * activity's context and openScanner directly.
         */
        public CameraPermissionCallback(OperatorNetworkClickListener listener) {
        }

        @Override
        public void onResult(Boolean granted) {
            if (granted) {
                // Even after a grant the camera permission is checked again, and nothing happens
                // if it is still missing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Stale charging records are removed before the scanner opens, and openScanner
                // then finishes this activity.
                ChargingNotifyHelper.removeStaleRecords();
                openScanner();
            } else {
                Toast.makeText(context, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}
