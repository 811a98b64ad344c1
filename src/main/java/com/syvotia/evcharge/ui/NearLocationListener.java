/*
 * Receives AMap location fixes for the nearby charging pile screen. A successful fix is written to
 * the log field by field and, when no station request is pending, starts one request for nearby
 * stations through HttpDataFetcher, whose result goes to the station helper's
 * CommonlyUsedCallback. Failed fixes and a null location are only logged.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.CommonlyUsedPresent;
import com.syvotia.evcharge.presenter.StationDetailListType;

public class NearLocationListener implements AMapLocationListener {
    public final NearChargingPileActivity activity;

    public NearLocationListener(NearChargingPileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.d(NearChargingPileActivity.getTag(activity), "定位：come");
        // A null fix skips all work except an error log line.
        if (amapLocation != null) {
            // One buffer serves both branches and is used only for logging.
            StringBuffer sb = new StringBuffer();
            // Error code 0 is the AMap location SDK's success code; any other value takes the
            // failure branch.
            if (amapLocation.getErrorCode() == 0) {
                sb.append("定位成功\n");
                sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                sb.append("精    度    : " + amapLocation.getAccuracy() + "米\n");
                sb.append("提供者    : " + amapLocation.getProvider() + "\n");
                sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒\n");
                sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                sb.append("ʡ            : " + amapLocation.getProvince() + "\n");
                sb.append("市            : " + amapLocation.getCity() + "\n");
                sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                sb.append("区            : " + amapLocation.getDistrict() + "\n");
                sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
                sb.append("海拔    : " + amapLocation.getAltitude() + "\n");
                sb.append("方向角    : " + amapLocation.getBearing() + "\n");
                sb.append("室内定位建筑物Id    : " + amapLocation.getBuildingId() + "\n");
                sb.append("室内定位楼层    : " + amapLocation.getFloor() + "\n");
                sb.append("街道    : " + amapLocation.getStreet() + "\n");
                sb.append("街道门牌号    : " + amapLocation.getStreetNum() + "\n");
                sb.append("设备当前 GPS 状态    : " + amapLocation.getGpsAccuracyStatus() + "\n");
                sb.append("定位来源    : " + amapLocation.getLocationType() + "\n");
                sb.append("定位信息描述    : " + amapLocation.getLocationDetail() + "\n");
                sb.append("定位错误信息描述    : " + amapLocation.getErrorInfo() + "\n");
                sb.append("定位错误码    : " + amapLocation.getErrorCode() + "\n");
                Log.e(NearChargingPileActivity.getTag(activity), "sb = " + sb.toString());
                // The pending flag is set before the request is sent, so fixes that arrive while
                // it is set start no further request; nothing here clears it.
                if (!NearChargingPileActivity.isLocationPending(activity)) {
                    NearChargingPileActivity.setLocationPending(activity, true);
                    CommonlyUsedPresent helper = NearChargingPileActivity.getStationHelper(activity);
                    // Coordinates are sent as strings made by String.valueOf, so a latitude of
                    // 31.2 becomes "31.2".
                    String lat = String.valueOf(amapLocation.getLatitude());
                    String lng = String.valueOf(amapLocation.getLongitude());
                    Log.d(helper.logTag, "lat = " + lat + "\t lng = " + lng);
                    RequestStationsBean stationRequest = new RequestStationsBean();
                    // The request carries type 1, the current user token and the fix's
                    // coordinates.
                    stationRequest.setType(1);
                    stationRequest.setToken(UserInfoManager.getInstance().getToken());
                    stationRequest.setLat(lat);
                    stationRequest.setLng(lng);
                    stationRequest.setToken(UserInfoManager.getInstance().getToken());
                    // The helper supplies the disposable container, the callback, the context and
                    // the type token for the station list result; the fourth argument is passed as
                    // null.
                    HttpDataFetcher.getInstance().requestWithTypes(helper.disposables, helper.new CommonlyUsedCallback(), stationRequest, null, new StationDetailListType(helper).getType(), helper.context);
                }
            } else {
                // On failure, the error code, error info and location detail are logged.
                sb.append("定位失败\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                Log.d(NearChargingPileActivity.getTag(activity), "定位：" + sb.toString());
            }
        } else {
            Log.e(NearChargingPileActivity.getTag(activity), "定位失败");
        }
    }
}
