/*
 * Screen that lists nearby charging stations. On creation it builds the recycler list, records
 * whether any commonly used stations are saved, creates presenters whose results go to separate
 * listener classes, and starts continuous high-accuracy AMap location updates. Static accessors
 * and setters let those listener classes read and change this activity's fields, such as the pay
 * dialog, adapter, pending flag and station number. sortByDistance stops location before ordering
 * results, and onDestroy releases location again; releaseLocation nulls the client, so the second
 * call does nothing.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.NearChargingPileAdapter;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;
import com.syvotia.evcharge.manager.CommonlyUsedManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.presenter.CommonlyUsedPresent;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NearChargingPileActivity extends EvchargeBaseActivity {
    public RecyclerView recyclerView;
    public CommonlyUsedPresent stationHelper;
    public ChargeRecordPresenter taHelper;
    public NearChargingPileAdapter adapter;
    public View emptyView;
    public MySampleDialog payDialog;
    public TextView dialogText;
    /**
     * True when the saved commonly used list is non-empty. It is computed once, in onCreate.
     */
    public boolean hasCommonlyUsed;
    /**
     * Set through setStationNumber and sent to ChargeActivity as the "station_number" extra. It
     * stays null until set.
     */
    public String stationNumber;
    /**
     * Holds this activity once onCreate has run, and is null before that.
     */
    public Context context;
    public String TAG="NearChargingPileActivity";

    //定位获取地理位置信息
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Read through isLocationPending, set through setLocationPending, and cleared by
     * sortByDistance.
     */
    public boolean locationPending = false;

    /**
     * Both listeners are built with the instance, before onCreate, so they receive the activity
     * before any of its view fields are assigned.
     */
    public NearChargingPileAdapter.PileSelectionCallback itemClickListener=new NearChargingPileClickListener(this);
    public AMapLocationListener locationListener = new NearLocationListener(this);

    /**
     * Static accessors like this one let the listener classes in this package reach the activity's
     * fields and start its screens.
     */
    public static String getTag(NearChargingPileActivity activity) {
        return activity.TAG;
    }

    public static MySampleDialog getPayDialog(NearChargingPileActivity activity) {
        return activity.payDialog;
    }

    public static void launchChargeStateList(NearChargingPileActivity activity) {
        activity.startChargeStateList();
    }

    public static boolean isLocationPending(NearChargingPileActivity activity) {
        return activity.locationPending;
    }

    public static CommonlyUsedPresent getStationHelper(NearChargingPileActivity activity) {
        return activity.stationHelper;
    }

    public static NearChargingPileAdapter getAdapter(NearChargingPileActivity activity) {
        return activity.adapter;
    }

    public static boolean hasCommonlyUsed(NearChargingPileActivity activity) {
        return activity.hasCommonlyUsed;
    }

    public static View getEmptyView(NearChargingPileActivity activity) {
        return activity.emptyView;
    }

    public static void launchChargeActivity(NearChargingPileActivity activity) {
        activity.startChargeActivity();
    }

    public static Context getActivityContext(NearChargingPileActivity activity) {
        return activity.context;
    }

    public static ChargeRecordPresenter getTaHelper(NearChargingPileActivity activity) {
        return activity.taHelper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_near_charging_pile_layout);
        context = this;
        recyclerView = findViewById(R.id.list);
        View topBar = findViewById(R.id.top_bar);
        emptyView = findViewById(R.id.evcharge_search_failed);
        TextView topNameTextView = topBar.findViewById(R.id.topbar_name);
        topNameTextView.setText(getResources().getString(R.string.evcharge_go_near_use));

        View topBack = topBar.findViewById(R.id.topbar_image);
        topBack.setOnClickListener(new NearChargingBackClickListener(this));

        adapter = new NearChargingPileAdapter(this);
        // A vertical manager is installed here, and then replaced by layoutManager below, which is
        // also vertical by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Passes 30 as the spacing to SpaceItemDecoration.
        SpaceItemDecoration space= new SpaceItemDecoration(30);
        recyclerView.addItemDecoration(space);
        recyclerView.setLayoutManager(layoutManager);
        // A list that is null or has zero entries counts as having no commonly used stations. One
        // or more entries sets the flag to true.
        List<ResultCommonlyUsedBean> list = CommonlyUsedManager.getInstance(this).loadCommonlyUsed("evcharge_save_commonuselist");
        if (list == null || list.size() == 0) {
            hasCommonlyUsed = false;
        } else {
            hasCommonlyUsed = true;
        }
        adapter.notifyDataSetChanged();
        adapter.setCallback(itemClickListener);

        stationHelper = new CommonlyUsedPresent(this);
        // The presenter's view field is assigned directly after construction, so its results reach
        // NearChargingPileListener.
        stationHelper.view = new NearChargingPileListener(this);

        taHelper = new ChargeRecordPresenter(new NearChargingPileRecordCallback(this));

        // The client constructor can throw a checked exception. It is rethrown unchecked, which
        // makes onCreate fail.
        try { locationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(true);
        locationOption.setHttpTimeOut(30000);
        // Asks for a fix every 2000 ms, with a 30000 ms HTTP timeout and GPS tried first. Because
        // once-location is off, updates keep coming until releaseLocation.
        locationOption.setInterval(2000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        // This setter is static, so the HTTP protocol applies to the location client class as a
        // whole, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // Fixes are delivered to NearLocationListener from here on.
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLocation();
    }

    /**
     * Returns the value it stored, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setLocationPending(NearChargingPileActivity activity, boolean pending) {
        activity.locationPending = pending;
        return pending;
    }

    public static void showPayDialog(NearChargingPileActivity activity, List list) {
        // The dialog and its text view are built on the first call only. Later calls reuse them
        // and replace just the OK button and the text.
        if (activity.payDialog == null) {
            activity.payDialog = new MySampleDialog(activity);
            activity.dialogText = new TextView(activity);
            activity.dialogText.setTextColor(activity.getResources().getColor(R.color.evcharge_black_text));
            activity.dialogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            activity.payDialog.addCustomView(activity.dialogText);
            activity.payDialog.setItemMargin(10);
            activity.payDialog.setHeight(130);
            activity.payDialog.setCancelButton(R.string.evcharge_dialog_cancel, new NearChargingPileDismissListener(activity));
        }
        SpannableString text;
        // With three or more items, the OK button gets the evcharge_charging_look label and the
        // notify text is built with an empty count and the flag true. With fewer, for example 2,
        // the label becomes evcharge_charging_go_scan and "2" is passed as the count with the flag
        // false.
        if (list.size() >= 3) {
            activity.payDialog.setOkButton(R.string.evcharge_charging_look, new NearChargingPileRefreshClickListener(activity));
            text = ChargingNotifyHelper.buildNotifyText("", true, activity.context);
        } else {
            activity.payDialog.setOkButton(R.string.evcharge_charging_go_scan, new NearChargingPileItemClickListener(activity));
            text = ChargingNotifyHelper.buildNotifyText(String.valueOf(list.size()), false, activity.context);
        }
        activity.dialogText.setText(text);
        // Shown through the support fragment manager under the tag "payCharging".
        activity.payDialog.show(activity.getSupportFragmentManager(), "payCharging");
    }

    public final void releaseLocation() {
        // Nulling the client and option makes later calls, such as the one from onDestroy after
        // sortByDistance, do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public final void startChargeActivity() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeActivity.class);
        // Uses the new-task flag and a fixed station type of 4. The station number is null unless
        // setStationNumber ran first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("station_number", stationNumber);
        intent.putExtra("station_type", 4);
        context.startActivity(intent);
    }

    public final void startChargeStateList(){
        Intent intent=new Intent();
        intent.setClass(NearChargingPileActivity.this,ChargeStateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static String setStationNumber(NearChargingPileActivity activity, String stationNumber) {
        activity.stationNumber = stationNumber;
        return stationNumber;
    }

    // Stops locating and returns a copy of the stations sorted by ascending distance
    public static List sortByDistance(NearChargingPileActivity activity, List list) {
        // Location updates stop and the pending flag clears before sorting. The caller's list is
        // never reordered.
        activity.releaseLocation();
        activity.locationPending = false;
        List sorted = new ArrayList<>();
        sorted.addAll(list);
        // Bubble sort: it makes size minus one passes, and each pass compares every adjacent pair.
        // For distances "3.2", "1.5", "2.0", pass one gives 1.5, 2.0, 3.2 and pass two swaps
        // nothing. Equal distances are never swapped, so tied stations keep their order. An empty
        // or one-item list skips the loops. A null or non-numeric distance makes parseFloat throw.
        for (int i = 0; i < sorted.size() - 1; i++) {
            for (int j = 0; j < sorted.size() - 1; j++) {
                float distance = Float.parseFloat(((StationDetailBean) sorted.get(j)).getDistance());
                if (distance > Float.parseFloat(((StationDetailBean) sorted.get(j + 1)).getDistance())) {
                    StationDetailBean bean = (StationDetailBean) sorted.get(j);
                    sorted.set(j, sorted.get(j + 1));
                    sorted.set(j + 1, bean);
                }
            }
        }
        return sorted;
    }
}
