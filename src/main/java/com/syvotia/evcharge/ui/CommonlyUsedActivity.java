/*
 * Shows the user's commonly used charging stations. onCreate fills the list from the copy saved
 * under "evcharge_save_commonuselist", creates the presenters and starts continuous AMap location.
 * When the presenter calls onLoaded, location is stopped and the list is sorted by distance, shown
 * and saved again. onError only shows the empty view when nothing was saved. Static helpers let
 * other classes reach its fields. showPayChargingDialog builds one reusable dialog whose button
 * and text depend on how many charging states it is given.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.CommonlyUsedAdapter;
import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;
import com.syvotia.evcharge.manager.CommonlyUsedManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.presenter.CommonlyUsedPresenter;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CommonlyUsedActivity extends EvchargeBaseActivity implements CommonlyUsedPresenter.CommonlyUsedListener {

    public RecyclerView recyclerView;

    public Context context;

    public CommonlyUsedAdapter commonlyUsedAdapter;

    public ChargeRecordPresenter commonlyUsedRequest;

    public CommonlyUsedPresenter commonlyUsedPresenter;

    /**
     * Set through setStationNumber and sent as the station_number extra by openChargeActivity; it
     * is null until set.
     */
    public String stationNumber;

    public String TAG = "CommonlyUsedActivity";

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    public View emptyView;

    /**
     * True when the saved list had at least one entry at onCreate. It decides whether an empty or
     * failed load shows emptyView.
     */
    public boolean hasCommonlyUsed ;

    public MySampleDialog payChargingDialog;

    /**
     * Set through setLocationPending and cleared by sortByDistance when location is stopped.
     */
    public boolean locationPending = false;


    public TextView dialogTextView;

    public CommonlyUsedAdapter.CommonlyUsedCallback adapterItemListener = new CommonlyUsedListener(this);

    public AMapLocationListener locationListener = new CommonlyUsedLocationListener(this);

    public static void launchChargeActivity(CommonlyUsedActivity activity) {
        activity.openChargeActivity();
    }

    public static Context getContext(CommonlyUsedActivity activity) {
        return activity.context;
    }

    public static ChargeRecordPresenter getCommonlyUsedRequest(CommonlyUsedActivity activity) {
        return activity.commonlyUsedRequest;
    }

    public static MySampleDialog getPayChargingDialog(CommonlyUsedActivity activity) {
        return activity.payChargingDialog;
    }

    public static void launchStateList(CommonlyUsedActivity activity) {
        activity.openStateList();
    }

    public static String getTag(CommonlyUsedActivity activity) {
        return activity.TAG;
    }

    public static boolean isLocationPending(CommonlyUsedActivity activity) {
        return activity.locationPending;
    }

    public static CommonlyUsedPresenter getCommonlyUsedPresenter(CommonlyUsedActivity activity) {
        return activity.commonlyUsedPresenter;
    }

    public static String setStationNumber(CommonlyUsedActivity activity, String stationNumber) {
        activity.stationNumber = stationNumber;
        return stationNumber;
    }

    public static boolean setLocationPending(CommonlyUsedActivity activity, boolean pending) {
        activity.locationPending = pending;
        return pending;
    }

    public final void openStateList(){
        Intent intent = new Intent();

        intent.setClass(this, ChargeStateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void openChargeActivity() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // station_type is always sent as 4 from here, with stationNumber as it stands at the time
        // of the call.
        intent.putExtra("station_number", stationNumber);
        intent.putExtra("station_type", 4);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_commonly_use_layout);
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.list);
        emptyView = findViewById(R.id.evcharge_search_failed);

        View topBar = findViewById(R.id.top_bar);
        TextView topbarName = (TextView) topBar.findViewById(R.id.topbar_name);
        topbarName.setText(getResources().getString(R.string.evcharge_commonly_use));
        topBar.findViewById(R.id.topbar_image).setOnClickListener(new CommonlyUsedCloseListener(this));

        TextView topbarClose = (TextView) topBar.findViewById(R.id.green_id_text);
        topbarClose.setVisibility(View.VISIBLE);
        topbarClose.setText(getResources().getString(R.string.evcharge_go_near_use));
        topbarClose.setOnClickListener(new CommonlyUsedNearPileClickListener(this));

        commonlyUsedAdapter = new CommonlyUsedAdapter<ResultCommonlyUsedBean>(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commonlyUsedAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration(30));

        recyclerView.setLayoutManager(layoutManager);

        // This first load only decides hasCommonlyUsed, and the adapter is filled from its own
        // load of the same key just below.
        List fullList = CommonlyUsedManager.getInstance(this).loadCommonlyUsed("evcharge_save_commonuselist");
        if (fullList == null || fullList.size() == 0) {
            hasCommonlyUsed = false;
        } else {
            hasCommonlyUsed = true;
        }

        commonlyUsedAdapter.setItems(CommonlyUsedManager.getInstance(this).loadCommonlyUsed("evcharge_save_commonuselist"));
        commonlyUsedAdapter.notifyDataSetChanged();
        commonlyUsedAdapter.setCallback(adapterItemListener);

        commonlyUsedPresenter = new CommonlyUsedPresenter(this);

        // The presenter reports onLoaded and onError back to this activity through its listener
        // field.
        commonlyUsedPresenter.listener = this;

        commonlyUsedRequest = new ChargeRecordPresenter(new CommonlyUsedRecordCallback(this));

        // Construction errors are rethrown unchecked, so a failure here ends onCreate before any
        // location option is set.
        try { locationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); }

        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置gps优先
        locationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // Together with the 30000 ms request timeout above, a fix is requested every 2000 ms, and
        // setOnceLocation(false) keeps it repeating until stopLocation destroys the client.
        locationOption.setInterval(2000);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置持续定位
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static call, so its setting is not tied to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否开启设备方向传感器
        locationOption.setSensorEnable(false);
        // 设置是否开启WIFI扫描
        locationOption.setWifiScan(true);
        // 开启缓存
        locationOption.setLocationCacheEnable(true);
        // 动态设置逆地理请求的语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);


        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Results go to locationListener until stopLocation runs, from onDestroy or from
        // sortByDistance.
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopLocation does nothing if the client was already stopped, for example by an earlier
        // sort.
        stopLocation();
    }

    /**
     * As a side effect, this stops location and clears locationPending. It then bubble-sorts a
     * copy by ascending distance and leaves the input list unchanged. Distances are strings read
     * with Float.parseFloat, so a null or non-numeric one throws. For example, "3.2", "0.8", "1.5"
     * become "0.8", "1.5", "3.2" in a single pass, and equal distances keep their order.
     */
    public final List<ResultCommonlyUsedBean> sortByDistance(List<ResultCommonlyUsedBean> fullList) {
        stopLocation();
        locationPending = false;
        List<ResultCommonlyUsedBean> result = new ArrayList<>();
        result.addAll(fullList);
        // Each outer pass moves the largest remaining distance to the end, so the inner bound
        // shrinks by one. A list of 0 or 1 entries skips both loops.
        for (int i = 0; i < result.size() - 1; i++)
            for (int j = 0; j < result.size() - 1 - i; j++)
                if ((Float.parseFloat(result.get(j).getDistance())) > (Float.parseFloat(result.get(j + 1).getDistance()))) {

                    ResultCommonlyUsedBean temp = result.get(j);

                    result.set(j, result.get(j + 1));
                    result.set(j + 1, temp);
                }
        return result;
    }

    /**
     * After the first call locationClient is null, so later calls do nothing.
     */
    public final void stopLocation() {

        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * The dialog and its text view are built once and then reused, and each call only resets the
     * OK button and the text.
     */
    public static void showPayChargingDialog(CommonlyUsedActivity activity, List stateList) {

        if (activity.payChargingDialog == null) {
            activity.payChargingDialog = new MySampleDialog(activity);

            activity.dialogTextView = new TextView(activity);
            activity.dialogTextView.setTextColor(activity.getResources().getColor(R.color.evcharge_black_text));
            activity.dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            activity.payChargingDialog.addCustomView(activity.dialogTextView);
            activity.payChargingDialog.setItemMargin(10);
            activity.payChargingDialog.setHeight(130);
            activity.payChargingDialog.setCancelButton(R.string.evcharge_dialog_cancel, new CommonlyUsedDismissListener(activity));
        }

        SpannableString showString;

        // With three or more states, OK opens the state list and the text is built from an empty
        // count and true. With fewer, OK uses CommonlyUsedClickListener and the text carries the
        // count, so two states pass "2" and false.
        if (stateList.size()>=3) {
            activity.payChargingDialog.setOkButton(R.string.evcharge_charging_look, new ChargeStateListClickListener(activity));
            showString = ChargingNotifyHelper.buildNotifyText("", true,activity.context);
        } else {
            activity.payChargingDialog.setOkButton(R.string.evcharge_charging_go_scan, new CommonlyUsedClickListener(activity));
            showString = ChargingNotifyHelper.buildNotifyText(String.valueOf(stateList.size()), false,activity.context);

        }

        activity.dialogTextView.setText(showString);
        // Shown through the support fragment manager with the tag "payCharging".
        activity.payChargingDialog.show(activity.getSupportFragmentManager(), "payCharging");
    }





    @Override
    public void onLoaded(List<ResultCommonlyUsedBean> list) {

        Log.d(TAG, "success");
        // sortList is the copy saved back under the key read in onCreate, and the adapter is given
        // its own sorted copy.
        List<ResultCommonlyUsedBean> sortList = sortByDistance(list);

        commonlyUsedAdapter.setItems(sortByDistance(list));
        commonlyUsedAdapter.notifyDataSetChanged();

        CommonlyUsedManager.getInstance(this).saveCommonlyUsed("evcharge_save_commonuselist", sortList);
        // The empty view appears only when the fresh list is empty and nothing was saved at start.
        // This code never hides it again.
        if (list.size()==0&&!hasCommonlyUsed) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {

        // A failed load leaves the saved list on screen, and the empty view appears only when
        // there was no saved list.
        if (!hasCommonlyUsed) {
            emptyView.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "fail");

    }

}
