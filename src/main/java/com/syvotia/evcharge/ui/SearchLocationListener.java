/*
 * Receives AMap location fixes for SearchActivity. A successful fix writes its longitude and
 * latitude into the activity's station search request and refreshes the station list. A failed or
 * null fix is only logged.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.http.request.RequestStationsBean;

public class SearchLocationListener implements AMapLocationListener {
    public final SearchActivity activity;

    public SearchLocationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (aMapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");

                // The request is created on first use, so later fixes overwrite the coordinates in
                // that same request object.
                if (SearchActivity.getRequest(activity) == null) {
                    SearchActivity.setRequest(activity, new RequestStationsBean());
                }
                // Coordinates are stored as decimal strings; for example, a longitude of 116.4
                // becomes "116.4".
                SearchActivity.getRequest(activity).setLng(String.valueOf(aMapLocation.getLongitude()));
                SearchActivity.getRequest(activity).setLat(String.valueOf(aMapLocation.getLatitude()));
                SearchActivity.refreshStationsOf(activity);
            } else {
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                // The failure log joins the error code, error info and location detail, one per
                // line, after a fixed prefix.
                Log.e(SearchActivity.getLogTag(activity), new StringBuilder("定位：").append(sb.toString()).toString());
            }

        } else {
            Log.e(SearchActivity.getLogTag(activity), "定位失败");
        }
    }
}
