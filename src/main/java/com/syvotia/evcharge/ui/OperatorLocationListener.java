/*
 * Handles AMap location updates for the operator screen. Each non-null update builds a multi-line
 * text report and writes it to the debug log under "OperatorLocation". An error code of 0 counts
 * as a fix: the report lists position, accuracy, address and related fields, and when the
 * activity's pending flag is false, the longitude and latitude are handed to
 * OperatorActivity.startPayment as strings. Any other error code produces a shorter report with
 * the code, error info and detail, and nothing else happens.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class OperatorLocationListener implements AMapLocationListener {
    public final OperatorActivity activity;

    public OperatorLocationListener(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null locations are skipped entirely, so no log line is written for them.
        if (null != location) {
            // The whole report is built first so it is logged as a single entry at the end.
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (location.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + location.getLocationType() + "\n");
                sb.append("经    度    : " + location.getLongitude() + "\n");
                sb.append("纬    度    : " + location.getLatitude() + "\n");
                sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + location.getProvider() + "\n");

                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + location.getSatellites() + "\n");
                sb.append("国    家    : " + location.getCountry() + "\n");
                sb.append("\u02a1            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
                sb.append("海拔    : " + location.getAltitude() + "\n");
                sb.append("方向角    : " + location.getBearing() + "\n");
                sb.append("室内定位建筑物Id    : " + location.getBuildingId() + "\n");
                sb.append("室内定位楼层    : " + location.getFloor() + "\n");
                sb.append("街道    : " + location.getStreet() + "\n");
                sb.append("街道门牌号    : " + location.getStreetNum() + "\n");
                sb.append("设备当前 GPS 状态    : " + location.getGpsAccuracyStatus() + "\n");
                sb.append("定位来源    : " + location.getLocationType() + "\n");
                sb.append("定位信息描述    : " + location.getLocationDetail() + "\n");
                sb.append("定位错误信息描述    : " + location.getErrorInfo() + "\n");
                sb.append("定位错误码    : " + location.getErrorCode() + "\n");

                // Queries run only while no station query is pending; once it is true, later successful
                // fixes are only logged.
                if (!OperatorActivity.isPendingPayment(activity)) {
                    Log.d("OperatorLocation", "local come");
                    // Coordinates are passed as String.valueOf of the doubles, so a longitude of
                    // 116.4 becomes "116.4".
                    OperatorActivity.startPayment(activity, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                }

            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                // A failed fix writes only these fields and never reaches the startPayment call.
                sb.append("错误码:" + location.getErrorCode() + "\n");
                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                sb.append("错误描述:" + location.getLocationDetail() + "\n");

            }
            // Logged for both the success and failure branches, because this line comes after the
            // if/else.
            Log.d("OperatorLocation",sb.toString());
        }
    }
}
