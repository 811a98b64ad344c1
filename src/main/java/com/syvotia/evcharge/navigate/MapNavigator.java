/*
 * Starts route guidance to a destination in the first installed of three map apps, tried in the
 * fixed order BAIDU_MAP, GAODE_MAP, TENCENT_MAP, each with its own URI scheme. It returns true as
 * soon as one activity has been started and false when none could be used. A missing package makes
 * getPackageInfo throw, and the exception is caught so the next app is tried.
 */
package com.syvotia.evcharge.navigate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;

public class MapNavigator {
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * 高德地图
     */
    public static final String GAODE_MAP = "com.autonavi.minimap";

    public static final String TENCENT_MAP = "com.tencent.map";

    /**
     * lat and lon are inserted into the URIs exactly as given, with no encoding. location is
     * optional and is used only by the first app as the start point, and address is used only by
     * the second and third apps.
     */
    public static Boolean lunchMapApp(Context act, Location location, String lat, String lon, String address) {

        PackageManager packageManager = act.getPackageManager();
        // 判断是否安装百度地图应用
        try {
            // The broad catch also covers a failing startActivity, so that error also makes the
            // method move on to the next app.
            if (packageManager.getPackageInfo(BAIDU_MAP, 0) != null) {
                Intent intent = new Intent();
                StringBuilder uri = new StringBuilder();
                uri.append("baidumap://map/direction?");
                String originNameSpecification = "origin=name:我的位置";
                uri.append(originNameSpecification);
                // Without a location the start point carries only its name, so the app has to work
                // out where the user is itself.
                if (location != null) {
                    // 这里面填写起点的经纬度
                    String originLatLon = "|latlng:" + location.getLatitude() + ",";
                    uri.append(originLatLon);
                    uri.append(location.getLongitude());
                }

                // With lat "31.2" and lon "121.5" this adds "&destination=latlng:31.2,121.5".
                String destinationLatLon = "&destination=latlng:" + lat + "," + lon;
                uri.append(destinationLatLon);
                String mode = "&mode=transit&sy=0&index=0&target=1";
                uri.append(mode);
                intent.setData(Uri.parse(uri.toString()));
                // Naming the package keeps the intent from going to any other app that handles the
                // same scheme.
                intent.setPackage(BAIDU_MAP);
                act.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 判断是否安装高德地图应用
        try {
            if (packageManager.getPackageInfo(GAODE_MAP, 0) != null) {
                StringBuilder loc = new StringBuilder();
                loc.append("androidamap://route?");
                String sourceApplication = "sourceApplication=";
                loc.append(sourceApplication);
                String dlatSpecification = "&dlat=" + lat;
                loc.append(dlatSpecification);
                String dlonSpecification = "&dlon=" + lon;
                loc.append(dlonSpecification);
                // The coordinates are inserted exactly as passed in; the address is URI-encoded.
                String dnameSpecification = "&dname=" + Uri.encode(address);
                loc.append(dnameSpecification);
                String dev = "&dev=0";
                loc.append(dev);
                String modeCategory = "&t=1";
                loc.append(modeCategory);

                // No package is set, so this is resolved by its URI scheme like any ACTION_VIEW
                // intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loc.toString()));
                act.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //腾讯地图
        try {
            if (packageManager.getPackageInfo(TENCENT_MAP, 0) != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon));

                // Only starts when some activity can handle the URI; otherwise the method ends up
                // returning false. This block catches only NameNotFoundException, so an error from
                // startActivity here goes to the caller.
                if (intent.resolveActivity(act.getPackageManager()) != null) {
                    act.startActivity(intent);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
