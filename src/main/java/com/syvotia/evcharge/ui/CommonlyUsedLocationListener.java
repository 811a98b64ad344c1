/*
 * Receives AMap location fixes for the commonly-used screen, logs a detailed text dump of each
 * fix, and on a successful fix sends the user's token and coordinates through the activity's
 * CommonlyUsedPresenter. A pending flag held by the activity gates the request: it is checked and
 * set here before sending, and this class never clears it. Once one request has gone out, later
 * fixes are only logged. Failed fixes and null fixes are logged and request nothing.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestCommonlyUsedBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.CommonlyUsedListType;
import com.syvotia.evcharge.presenter.CommonlyUsedPresenter;

public class CommonlyUsedLocationListener implements AMapLocationListener {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedLocationListener(CommonlyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != amapLocation) {
            // The buffer only feeds log output; none of its text goes into the request.
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (amapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + amapLocation.getProvider() + "\n");

                sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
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

                // The whole success dump is written as one log entry under the activity's tag.
                Log.e(CommonlyUsedActivity.getTag(activity), "sb = " + sb.toString());

                // Only the first successful fix builds a request while the flag stays set; for
                // example, fixes arriving at two moments produce one request and two log dumps.
                boolean flag = CommonlyUsedActivity.isLocationPending(activity);
                if (!flag) {
                    CommonlyUsedActivity.setLocationPending(activity, true);
                    CommonlyUsedPresenter presenter = CommonlyUsedActivity.getCommonlyUsedPresenter(activity);
                    // Coordinates are sent as decimal strings from String.valueOf(double); for
                    // example, latitude 31.23 becomes "31.23".
                    String lat = String.valueOf(amapLocation.getLatitude());
                    String lng = String.valueOf(amapLocation.getLongitude());
                    Log.d(presenter.tag, "lat = " + lat + "\t lng = " + lng);
                    // The request bean carries the logged-in user's token from UserInfoManager
                    // plus lat and lng. It goes out through HttpDataFetcher with the presenter's
                    // disposables, the response type from CommonlyUsedListType and the presenter's
                    // context.
                    RequestCommonlyUsedBean bean = new RequestCommonlyUsedBean();
                    bean.setToken(UserInfoManager.getInstance().getToken());
                    bean.setLat(lat);
                    bean.setLng(lng);
                    // The callback is an inner class of the presenter, built with a null argument.
                    HttpDataFetcher.getInstance().requestWithTypes(presenter.disposables, presenter.new CommonlyUsedCallback(null),
                            bean, new CommonlyUsedListType(presenter).getType(), null, presenter.context);
                }
            } else {
                // On a failed fix only the error code, info and detail are logged. The pending
                // flag is untouched, so a later successful fix can still send the request.
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                Log.d(CommonlyUsedActivity.getTag(activity), "定位：" + sb.toString());
            }
        } else {
            // A null fix carries no error code, so only a generic failure line is logged.
            Log.e(CommonlyUsedActivity.getTag(activity), "定位失败");
        }
    }
}
