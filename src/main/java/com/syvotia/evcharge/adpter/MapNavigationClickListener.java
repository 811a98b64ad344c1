/*
 * Starts navigation to a station by giving a route URI to the first installed map app it finds,
 * trying three apps in a fixed order and showing a toast when none starts. Destination latitude,
 * longitude and community name come from the bound station bean. The adapter supplies the context
 * and, when present, the request bean whose coordinates become the route origin for the first app.
 * Presence is probed with PackageManager.getPackageInfo, which throws NameNotFoundException for an
 * absent package, so a missing app falls through to the next attempt.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.request.RequestStationsBean;

public class MapNavigationClickListener implements View.OnClickListener {

    public final NewStationListAdapter adapter;
    public final StationDetailBean bean;

    public MapNavigationClickListener(NewStationListAdapter adapter, StationDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Context context = NewStationListAdapter.getContext(adapter);
        RequestStationsBean request = NewStationListAdapter.getRequestBean(adapter);

        String destLat = bean.lat;
        String destLng = bean.lng;
        String destAddr = bean.community_name;

        PackageManager packageManager = context.getPackageManager();

        boolean navStarted;
        // The do-while(false) is a block that break can leave: each successful launch sets
        // navStarted and breaks out, and reaching the end of the block means nothing launched.
        do {
            // 先判断百度地图是否安装
            try {
                PackageInfo baiduMapPackage = packageManager.getPackageInfo("com.baidu.BaiduMap", 0);
                if (baiduMapPackage != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("baidumap://map/direction?origin=name:我的位置");
                    // Without a request bean the origin is only the named current position; with
                    // one, its coordinates follow a pipe, e.g. "|latlng:30.1,120.2".
                    if (request != null) {
                        sb.append("|latlng:").append("").append(request.getLat() + ",")
                                .append(request.getLng());
                    }

                    sb.append("&destination=latlng:").append(destLat).append(",").append(destLng)
                            .append("&mode=transit&sy=0&index=0&target=1");
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(sb.toString()));
                    intent.setPackage("com.baidu.BaiduMap");
                    context.startActivity(intent);
                    navStarted = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 判断高德地图是否安装
            try {
                PackageInfo amapPackage = packageManager.getPackageInfo("com.autonavi.minimap", 0);
                if (amapPackage != null) {
                    // The destination name is URI-encoded so spaces and non-ASCII characters in
                    // the community name survive as a query parameter.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("androidamap://route?sourceApplication="
                                    + "" + "&dlat=" + destLat
                                    + "&dlon=" + destLng + "&dname=" + Uri.encode(destAddr) + "&dev=0&t=1"));
                    context.startActivity(intent);
                    navStarted = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 判断腾讯地图是否安装
            try {
                PackageInfo tencentMapPackage = packageManager.getPackageInfo("com.tencent.map", 0);
                if (tencentMapPackage != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("qqmap://map/routeplan?type=drive");
                    sb.append("&to=" + Uri.encode(destAddr));
                    sb.append("&tocoord=" + destLat + "," + destLng);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(sb.toString()));
                    // This app is launched only if some activity resolves the intent; if none
                    // does, control reaches the not-found path.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                        navStarted = true;
                        break;
                    }

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Reached only when no attempt broke out of the block.
            navStarted = false;
        } while (false);

        if (!navStarted) {
            Toast.makeText(NewStationListAdapter.getContext(adapter), R.string.evcharge_no_map_app,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
