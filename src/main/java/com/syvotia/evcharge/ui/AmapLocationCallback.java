/*
 * Receives AMap location fixes for ChargeActivity. It copies each successful fix into the
 * activity's shared RequestAmapLocationBean and can trigger a location report once a device number
 * is known. On success it builds a text summary and writes every field into the bean, creating the
 * bean first if the activity has none. A failed fix or a null fix is only logged under the
 * activity's tag. Reporting depends on state held by ChargeActivity: the station type, the device
 * unique number and the reported flag. A fix that arrives before the device number is set only
 * updates the bean.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syvotia.evcharge.http.request.RequestAmapLocationBean;

public class AmapLocationCallback implements AMapLocationListener {

    /**
     * The activity whose location bean, tag, station type and device number this callback reads
     * and writes, always through ChargeActivity's static accessors.
     */
    public final ChargeActivity activity;

    public AmapLocationCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Collects a readable dump of the fix; in the failure branch this text becomes the
            // error log message.
            StringBuffer locationBuff = new StringBuffer();
            // Only error code 0 counts as success; every other code takes the failure branch,
            // which logs the code, the error info and the detail.
            if (aMapLocation.getErrorCode() == 0) {
                locationBuff.append("定位成功\n");
                locationBuff.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                locationBuff.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                locationBuff.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                locationBuff.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                locationBuff.append("提供者    : " + aMapLocation.getProvider() + "\n");

                locationBuff.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                locationBuff.append("角    度    : " + aMapLocation.getBearing() + "\n");
                locationBuff.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                locationBuff.append("国    家    : " + aMapLocation.getCountry() + "\n");
                locationBuff.append("省            : " + aMapLocation.getProvince() + "\n");
                locationBuff.append("市            : " + aMapLocation.getCity() + "\n");
                locationBuff.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                locationBuff.append("区            : " + aMapLocation.getDistrict() + "\n");
                locationBuff.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                locationBuff.append("地    址    : " + aMapLocation.getAddress() + "\n");
                locationBuff.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                locationBuff.append("海拔    : " + aMapLocation.getAltitude() + "\n");
                locationBuff.append("方向角    : " + aMapLocation.getBearing() + "\n");
                locationBuff.append("室内定位建筑物Id    : " + aMapLocation.getBuildingId() + "\n");
                locationBuff.append("室内定位楼层    : " + aMapLocation.getFloor() + "\n");
                locationBuff.append("街道    : " + aMapLocation.getStreet() + "\n");
                locationBuff.append("街道门牌号    : " + aMapLocation.getStreetNum() + "\n");
                locationBuff.append("设备当前 GPS 状态    : " + aMapLocation.getGpsAccuracyStatus() + "\n");
                locationBuff.append("定位来源    : " + aMapLocation.getLocationType() + "\n");
                locationBuff.append("定位信息描述    : " + aMapLocation.getLocationDetail() + "\n");
                locationBuff.append("定位错误信息描述    : " + aMapLocation.getErrorInfo() + "\n");
                locationBuff.append("定位错误码    : " + aMapLocation.getErrorCode() + "\n");
                //地址信息上报
                if (ChargeActivity.getLocationBean(activity) == null) {
                    ChargeActivity.setLocationBean(activity, new RequestAmapLocationBean());
                }
                // Numeric values (longitude, latitude, accuracy, altitude, bearing and error code)
                // are stored as text through String.valueOf, e.g. a longitude of 116.4 becomes
                // "116.4"; string fields are passed through as returned.
                ChargeActivity.getLocationBean(activity).setLng(String.valueOf(aMapLocation.getLongitude()));
                ChargeActivity.getLocationBean(activity).setLat(String.valueOf(aMapLocation.getLatitude()));
                ChargeActivity.getLocationBean(activity).setAccuracy(String.valueOf(aMapLocation.getAccuracy()));
                ChargeActivity.getLocationBean(activity).setAltitude(String.valueOf(aMapLocation.getAltitude()));
                ChargeActivity.getLocationBean(activity).setBearing(String.valueOf(aMapLocation.getBearing()));
                ChargeActivity.getLocationBean(activity).setBuilding_id(aMapLocation.getBuildingId());
                ChargeActivity.getLocationBean(activity).setFloor(aMapLocation.getFloor());
                ChargeActivity.getLocationBean(activity).setAddress(aMapLocation.getAddress());
                ChargeActivity.getLocationBean(activity).setCountry(aMapLocation.getCountry());
                ChargeActivity.getLocationBean(activity).setProvince(aMapLocation.getProvince());
                ChargeActivity.getLocationBean(activity).setCity(aMapLocation.getCity());
                ChargeActivity.getLocationBean(activity).setDistrict(aMapLocation.getDistrict());
                ChargeActivity.getLocationBean(activity).setStreet(aMapLocation.getStreet());
                ChargeActivity.getLocationBean(activity).setStreet_num(aMapLocation.getStreetNum());
                ChargeActivity.getLocationBean(activity).setCity_code(aMapLocation.getCityCode());
                ChargeActivity.getLocationBean(activity).setAd_code(aMapLocation.getAdCode());
                ChargeActivity.getLocationBean(activity).setGps_accuracy_status(aMapLocation.getGpsAccuracyStatus());
                ChargeActivity.getLocationBean(activity).setLocation_type(aMapLocation.getLocationType());
                ChargeActivity.getLocationBean(activity).setLocation_detail(aMapLocation.getLocationDetail());
                ChargeActivity.getLocationBean(activity).setError_info(aMapLocation.getErrorInfo());
                ChargeActivity.getLocationBean(activity).setError_code(String.valueOf(aMapLocation.getErrorCode()));
                // The data source is fixed to "AMap", and the report type is taken from the
                // activity's station type.
                ChargeActivity.getLocationBean(activity).setData_source("AMap");
                ChargeActivity.getLocationBean(activity).setReport_type(ChargeActivity.getStationType(activity));
                // A report needs the device number; if it is null or empty the bean is still
                // updated but nothing is sent, and a later fix tries again.
                if (!TextUtils.isEmpty(ChargeActivity.getDeviceUniqNo(activity))) {
                    ChargeActivity.getLocationBean(activity).setDevice_uniq_no(ChargeActivity.getDeviceUniqNo(activity));
                    // The flag is read from the activity on every fix, so whatever sets it decides
                    // when repeated fixes stop triggering reports.
                    if (!ChargeActivity.isLocationReported(activity)) {
                        //没有上报过地址才会上报
                        activity.reportLocation();
                    }
                }
            } else {
                //输出定位失败信息
                locationBuff.append("定位失败" + "\n");
                locationBuff.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                locationBuff.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                locationBuff.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                Log.e(ChargeActivity.getTag(activity), "定位：" + locationBuff.toString());
            }
        } else {
            // A null fix has no fields to read, so only a generic failure is logged.
            Log.e(ChargeActivity.getTag(activity), "定位失败");
        }
    }
}
