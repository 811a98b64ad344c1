/*
 * Search button handler. For a non-blank query it first checks that GPS or network location is on,
 * and shows the location dialog if neither is. Then, when a request object exists, it reports the
 * search, marks results as shown, loads matching stations and hides the nearby tab.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import com.syvotia.common.utils.StringUtils;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.utils.Constants;

public class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    @Override
    public void onClick(View v) {
        String word = SearchActivity.getSearchInput(activity).getText().toString();
        // A blank query skips the location check and also fails the condition below, so a blank
        // query does nothing.
        if (!StringUtils.isBlank(word)) {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d("LocationUtils", "gps = " + gps + " network = " + network);
            // Either provider is enough; only when both are off is the search blocked.
            boolean canLocation = gps || network;
            if (!canLocation) {
                SearchActivity.showLocationDialogOf(activity);
                return;
            }
        }
        if (SearchActivity.getRequest(activity) != null && !StringUtils.isBlank(word)) {
            BReportClient.BReportHolder.INSTANCE.reportSearch(activity, ActivityLifecycleTracker.getInstance().getLaunchType(), word);
            SearchActivity.setShowSearchResult(activity, true);
            // The stored request and the activity itself are passed along with the search type and
            // the query.
            SearchActivity.getPresenter(activity).loadStations(Constants.StationListType.STATION_LIST_TYPE_SEARCH, word, SearchActivity.getRequest(activity), activity);
            SearchActivity.getNearbyTabView(activity).setVisibility(View.GONE);
        }
    }

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
