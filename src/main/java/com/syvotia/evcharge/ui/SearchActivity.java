/*
 * Searches for charging stations and lists them, using a presenter that reports back through
 * onStations and onError. onCreate wires the views and listeners, then asks for fine location
 * permission; once it is granted, startLocation begins continuous position updates into a shared
 * listener. onResume reloads the nearby list through refreshStations. That reload happens only
 * while mShowSearchResult is false, mNeedRefreshData is true and a request exists, and both
 * presenter callbacks clear mNeedRefreshData again. Static accessors let the separate listener
 * classes read and change this state.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.NewStationListAdapter;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.presenter.StationListPresent;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

// search activity
public class SearchActivity extends BaseActivity implements StationListPresent.StationListView {

    public final String TAG = SearchActivity.class.getSimpleName();
    public View backView;
    public TextInputEditText searchInput;
    public Button searchButton;
    public NewStationListAdapter adapter;
    public StationListPresent presenter;
    public RecyclerView stationsList;
    /**
     * Null until setRequest stores one. While it is null, refreshStations loads nothing and the
     * permission callback hands the adapter null.
     */
    public RequestStationsBean request;
    /**
     * Picks the failure text in showSearchFailed. Together with mShowSearchResult, it also decides
     * whether an empty result counts as a failure.
     */
    public boolean mFirstSearch = true;
    /**
     * True while search results are on screen. It blocks the nearby reload in refreshStations and
     * shows the change link in showSearchFailed.
     */
    public boolean mShowSearchResult = false;
    public boolean mNeedRefreshData = true; // 在这个页面有业务操作
    /**
     * Both views are looked up only when their state is first shown, so any other method must
     * null-check them, as onStations does.
     */
    public View noNetworkView;
    public View searchFailedView;

    // 附近 Tab
    public View nearbyTabView;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Built as a field initializer, so it already exists when startLocation hands it to the
     * client.
     */
    public AMapLocationListener locationListener = new SearchLocationListener(this);

    /**
     * The static helpers below only read or assign fields and call methods. The setters return the
     * value they were given so callers can use them inline.
     */
    public static Button getSearchButton(SearchActivity activity) {
        return activity.searchButton;
    }

    public static TextInputEditText getSearchInput(SearchActivity activity) {
        return activity.searchInput;
    }

    public static void startLocationOf(SearchActivity activity) {
        activity.startLocation();
    }

    public static NewStationListAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }

    public static void refreshStationsOf(SearchActivity activity) {
        activity.refreshStations();
    }

    public static void openLocationSettingsOf(SearchActivity activity) {
        activity.openLocationSettings();
    }

    public static void showLocationDialogOf(SearchActivity activity) {
        activity.showLocationDialog();
    }

    public static RequestStationsBean getRequest(SearchActivity activity) {
        return activity.request;
    }

    public static StationListPresent getPresenter(SearchActivity activity) {
        return activity.presenter;
    }

    public static View getNearbyTabView(SearchActivity activity) {
        return activity.nearbyTabView;
    }

    public static String getLogTag(SearchActivity activity) {
        return activity.TAG;
    }

    public static boolean setNeedRefreshData(SearchActivity activity, boolean needRefreshData) {
        activity.mNeedRefreshData = needRefreshData;
        return needRefreshData;
    }

    public static boolean setShowSearchResult(SearchActivity activity, boolean showSearchResult) {
        activity.mShowSearchResult = showSearchResult;
        return showSearchResult;
    }

    public static RequestStationsBean setRequest(SearchActivity activity, RequestStationsBean request) {
        activity.request = request;
        return request;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setBackgroundDrawableResource(R.drawable.evcharge_white_bg);
        // Stays 0 unless the cutout branch finds a positive status bar height, and 0 selects the
        // 40 dp fallback below.
        int statusbar_height = 0;

        if(Build.VERSION.SDK_INT >= 28){ // target为P以上才会有刘海屏
            DisplayCutout displayCutout = null;
            // An exception while reading insets is printed and treated the same as having no
            // cutout.
            try {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(displayCutout != null){
                Log.i(TAG,"will set mode,cutout:"+displayCutout.toString());
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // SHORT_EDGES lets the window draw into the cutout along the short edges, which is
                // why the content is then pushed down with padding.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);

                //获取状态栏高度
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusbar_height = getResources().getDimensionPixelSize(resourceId);
                    if(statusbar_height > 0){
                        // Pads by the status bar height plus 10 raw pixels, so a 96 px bar gives
                        // 106 px of top padding.
                        getWindow().getDecorView().setPadding(0, statusbar_height+10, 0, 0);
                    }
                }
            }

        }

        if(statusbar_height <= 0){
            // Converts 40 dp to pixels at the current density; at density 2.75 this is 110 px. It
            // is used below API 28, without a cutout, or when the height lookup fails.
            int marginTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            getWindow().getDecorView().setPadding(0, marginTop, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_search_activity);

        nearbyTabView = findViewById(R.id.evcharge_nearby_tab);
        TextView nearbyTabText = findViewById(R.id.evcharge_nearby_tab_text);
        TextView usualTabText = findViewById(R.id.evcharge_usual_tab_text);
        View usualTabLine = findViewById(R.id.evcharge_usual_selected);
        searchButton = findViewById(R.id.evcharge_seach_button);
        searchInput = findViewById(R.id.evcharge_seach_input);
        backView = findViewById(R.id.evcharge_seach_back);
        backView.setOnClickListener(new SearchCloseListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(new SearchClickListener(this));

        adapter = new NewStationListAdapter(this);
        stationsList = findViewById(R.id.evcharge_stations_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        stationsList.setLayoutManager(layoutManager);
        // The dimension is cast to int, dropping any fraction before the decoration halves it.
        stationsList.addItemDecoration(new ItemSpacingDecoration((int)getResources().getDimension(R.dimen.evcharge_station_list_space)));
        // The presenter created next gets the list and this activity as its callback view. The
        // adapter and presenter must both exist before onResume calls refreshStations.
        stationsList.setAdapter(adapter);
        // create presenter
        presenter = new StationListPresent(stationsList, this);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.base_color_bar)
                .init();
        // The answer arrives in LocationPermissionCallback, which uses the adapter, so the adapter
        // has to be built before this call.
        EvchargeUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new LocationPermissionCallback());
    }

    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int offset;

        public ItemSpacingDecoration(int space) {
            // Each item gets half the space above and below, so neighbours end up a full space
            // apart while the first and last items get half at the list edges. Integer division
            // rounds down: 16 gives 8 per side, but 15 gives 7, so only 14 between items.
            this.offset = space / 2;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = outRect.bottom = offset;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // startLocation creates the client and its options as a pair, so both are dropped together
        // once the client is destroyed.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen; the flags inside refreshStations decide whether a
        // request is actually sent.
        refreshStations();
    }

    public final void refreshStations() {
        Log.d(TAG, "mShowSearchResult:" + mShowSearchResult + " mNeedRefreshData = " + mNeedRefreshData);
        if (!mShowSearchResult && mNeedRefreshData) {
            // Always the nearby list type, with an empty second argument and this activity as the
            // callback view.
            Constants.StationListType type = Constants.StationListType.STATION_LIST_TYPE_NEARBY;
            if (request != null) {
                presenter.loadStations(type, "", request, this);
            }
        }
    }

    public final void showLocationDialog() {
        // Final so both button listeners can be handed the same dialog instance.
        final MySampleDialog mySampleDialog = new MySampleDialog(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.evcharge_location_notify);
        textView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
        // Set in sp, so the text scales with the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mySampleDialog.addCustomView(textView);
        mySampleDialog.setHeight(115);
        mySampleDialog.setCancelButton(R.string.evcharge_location_cancel, new MySampleDialogDismissListener(this, mySampleDialog));
        mySampleDialog.setOkButton(R.string.evcharge_location_setting, new SearchDialogClickListener(this, mySampleDialog));
        // "charging" is the fragment tag the dialog is shown under.
        mySampleDialog.show(getSupportFragmentManager(), "charging");
    }

    public final void showSearchFailed() {
        // Looked up on each call and kept in the field so onStations can hide it again later.
        searchFailedView = findViewById(R.id.evcharge_search_failed);
        searchFailedView.setVisibility(View.VISIBLE);
        TextView backView = findViewById(R.id.evcharge_search_change_text);
        // The change link is offered only in search-result mode.
        if (mShowSearchResult){
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
        TextView failedTextView = findViewById(R.id.evcharge_search_failed_text);
        // The first-search flag picks between the two failure messages.
        failedTextView.setText(mFirstSearch ? getResources().getString(R.string.evcharge_search_failed_text1) : getResources().getString(R.string.evcharge_search_no_history_text1));
        // Only the list is hidden; a no-network view shown earlier is left as it is.
        stationsList.setVisibility(View.GONE);
    }

    private class LocationPermissionCallback implements BooleanCallback { // 定位

        @Override
        public void onResult(Boolean result) {
            Log.d(TAG, "PermissionCallBack result:" + result);
            // On grant, location starts and the adapter receives the request currently held, which
            // is null if none has been set yet.
            if (result) {
                startLocation();
                adapter.setRequestBean(request);
            } else {
                Toast.makeText(SearchActivity.this, R.string.evcharge_permission_location_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startLocation() {
        // A new client is built on every call. Any exception from its constructor is rethrown as
        // IllegalStateException with the original as cause.
        try { locationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new IllegalStateException(e); }
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);
        // A static call, so the HTTP protocol setting applies on the class level, not just to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        locationOption.setWifiScan(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 设置地址语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void onStations(List<StationDetailBean> list) {
        Log.w(TAG, "OnDataSuccess list size:" + list.size() + ", mShowSearchResult:" + mShowSearchResult);
        // An empty list counts as a failure only in search-result mode or on the first search.
        // Otherwise it is passed to the adapter as an empty station list.
        if ((mShowSearchResult || mFirstSearch) && list.size() == 0 ) {
            // 搜索结果为空
            showSearchFailed();
        } else {
            stationsList.setVisibility(View.VISIBLE);
            // Null when the no-network view was never shown.
            if (noNetworkView != null) {
                noNetworkView.setVisibility(View.GONE);
            }
            if (searchFailedView != null) {
                searchFailedView.setVisibility(View.GONE);
            }
            adapter.setStationList(list);
            adapter.setRequestBean(this.request);
            adapter.notifyDataSetChanged();
        }
        // Cleared after success and failure alike, so onResume does not reload until
        // setNeedRefreshData turns it back on.
        mNeedRefreshData = false;
    }

    @Override
    public void onError(String errorCode) {
        Log.w(TAG, "OnDataFailed errorCode:" + errorCode);
        // parseInt throws NumberFormatException on a non-numeric code, before any view changes.
        int error = Integer.parseInt(errorCode);

        boolean isNetworkAvailable = false;
        // "-1000" skips the connectivity check and goes straight to the no-network view. Any other
        // code is checked against the active network.
        if (!"-1000".equals(errorCode)) { // 需要判断一下是否真的无网络
            ConnectivityManager connectivity = null;
            try {
                connectivity = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        isNetworkAvailable = true;
                    }
                }

            } catch (Throwable e) {
                // Any failure while querying connectivity is taken as no network.
                isNetworkAvailable = false;
            }
        }

        if (!isNetworkAvailable) {
            noNetworkView = findViewById(R.id.evcharge_search_no_network);
            noNetworkView.setVisibility(View.VISIBLE);
            stationsList.setVisibility(View.GONE);
            TextView backView = findViewById(R.id.evcharge_search_refresh);
            // The retry link gets a fresh listener each time the no-network view is shown.
            backView.setOnClickListener(new SearchRetryClickListener(this));
        } else if (error < 0) {
            showSearchFailed();
        }
        mNeedRefreshData = false;
    }

    public final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK launches the system location settings in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
