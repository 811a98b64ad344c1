/*
 * Fills each RecyclerView row with one charging station: its name, identifiers, address, price,
 * total and idle socket counts with the numbers colored, and its distance. The caller supplies the
 * station list and the user's location through setters, and the adapter reads them when a row is
 * bound or clicked. The navigation button tries three map apps in a fixed order by package name
 * and opens a route in the first one installed; if none opens, it shows a toast. The station's fee
 * method chooses between a single per-hour price and a collapsible per-power price list, backed by
 * a PowerPriceAdapter kept on each holder.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.database.EvchargeUtils;

import java.util.Collections;
import java.util.List;

public class StationListAdapter<V> extends RecyclerView.Adapter {

    public Context context;
    /**
     * Stays null until setStations is called, and getItemCount treats null as an empty list.
     */
    public List<StationDetailBean> stations;
    /**
     * May be null, and then the navigation origin carries only a name. The click handler reads
     * this field at click time, so a later setLocation still applies to rows already bound.
     */
    public Location location;

    public StationListAdapter(Context ctxt) {
        context = ctxt;
    }

    @Override
    public int getItemCount() {
        if (stations == null) return 0;
        else                  return stations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Leaves the holder's previous content in place when the position lies beyond the current
        // list.
        if (position >= stations.size()) {
            return;
        }

        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder vh = (MyViewHolder) holder;

        final StationDetailBean sdb = stations.get(position);
        vh.stationName.setText(sdb.device_name);
        vh.stationType.setText(sdb.device_uniq_no);
        vh.stationAddr.setText(sdb.community_name);

        // For fee method 1 this text is later overwritten with the computed per-hour price.
        vh.stationPrice.setText(sdb.price);

        int normal_price_color = context.getResources().getColor(R.color.evcharge_price_color);
        String total_sockets_str = context.getResources().getString(R.string.evcharge_num_sockets, sdb.portNum);

        // Colors from index 1 up to the digit count plus 1, so the number is expected one
        // character into the formatted text. For portNum 12 the span covers indices 1 to 3.
        SpannableString strB = EvchargeUtils.createColoredText(total_sockets_str, 1,
                new Integer(sdb.portNum).
                        toString().length() + 1, normal_price_color);

        vh.totalSockets.setText(strB);

        // The variable is reused for the idle-socket color.
        normal_price_color = context.getResources().getColor(R.color.evcharge_color_bg);

        String avail_sockets_str = context.getResources().getString(R.string.evcharge_num_avail_sockets, sdb.portIdleNum);

        // Here the span starts at index 0. For portIdleNum 5 it covers index 0 only.
        strB = EvchargeUtils.createColoredText(avail_sockets_str, 0, new Integer(sdb.portIdleNum).toString().length(), normal_price_color);

        vh.availSockets.setText(strB);

        vh.stationDistance.setText(context.getResources().getString(R.string.evcharge_distance, sdb.distance));

        // The listener captures this row's station, so each row navigates to its own coordinates.
        vh.navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 开启地图：依次尝试百度、高德、腾讯地图，打开第一个可用的
                Context context = StationListAdapter.this.context;
                Location mLocation = StationListAdapter.this.location;
                String lat = sdb.lat;
                String lon = sdb.lng;
                String addrName = sdb.community_name;
                // Each later attempt runs only while this flag is still false, so at most one map
                // app is launched.
                Boolean openMap = false;
                PackageManager manager = context.getPackageManager();
                //百度地图
                try {
                    // getPackageInfo throws NameNotFoundException when the package is missing; the
                    // catch lets the next app be tried.
                    if (manager.getPackageInfo("com.baidu.BaiduMap", 0) != null) {
                        Intent intent = new Intent();

                        // 我的位置
                        StringBuilder mName = new StringBuilder("baidumap://map/direction?origin=name:我的位置");

                        // Without a known location, the origin is sent by name only and the app
                        // resolves where the user is.
                        if (mLocation != null) {
                            mName.append("|latlng:");
                            mName.append(mLocation.getLatitude() + ",");
                            mName.append(mLocation.getLongitude());
                        }

                        mName.append("&destination=latlng:" + lat + "," + lon);
                        mName.append("&mode=transit&sy=0&index=0&target=1");

                        intent.setData(Uri.parse(mName.toString()));
                        intent.setPackage("com.baidu.BaiduMap");
                        context.startActivity(intent);
                        openMap = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //高德地图
                if (!openMap) {
                    try {
                        if (manager.getPackageInfo("com.autonavi.minimap", 0) != null) {
                            // The station's coordinates are the destination, and its community
                            // name is URL-encoded as the label.
                            context.startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("androidamap://route?sourceApplication=&dlat=" + lat + "&dlon=" + lon + "&dname="
                                                    + Uri.encode(addrName) + "&dev=0&t=1")));
                            openMap = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //腾讯
                if (!openMap) {
                    try {
                        if (manager.getPackageInfo("com.tencent.map", 0) != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&to=" + Uri.encode(addrName) + "&tocoord=" + lat + "," + lon));
                            // Starts the activity only when something resolves the URI, so openMap
                            // stays false otherwise and the toast can still appear.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                                openMap = true;
                            }
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (!openMap) {
                    Toast.makeText(StationListAdapter.this.context, R.string.evcharge_no_map_app, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Values other than 1 or 2 hide both price views.
        int pricePayRole = sdb.getFee_method();

        // 2: price list from the power fee, 1: single price from the time fee
        if (2 == pricePayRole) {
            vh.standardPriceView.setVisibility(View.GONE);
            vh.priceList.setVisibility(View.VISIBLE);
            List list = sdb.getPower_fee();
            // The adapter lives on the holder, so its expanded flag carries over to whatever
            // station a recycled holder is rebound to.
            if (vh.powerFeeAdapter == null) {
                vh.powerFeeAdapter = new PowerPriceAdapter(context, 2);
            }

            // A null list shows no fee rows for this station.
            if (list != null) {
                if (!vh.powerFeeAdapter.expanded) {
                    // While collapsed, only the first entry is shown. Math.min makes an empty list
                    // yield an empty sublist, and subList returns a view over the station's own
                    // list rather than a copy.
                    List listCopy = list.subList(0, Math.min(1, list.size()));
                    vh.powerFeeAdapter.prices = listCopy;
                }else{
                    vh.powerFeeAdapter.prices = list;
                }

            } else {
                vh.powerFeeAdapter.prices = Collections.emptyList();
            }


            // Setting the adapter again on each bind makes the ListView pick up the prices just
            // assigned.
            vh.priceList.setAdapter(vh.powerFeeAdapter);
            vh.powerFeeAdapter.listener = new PowerPriceAdapter.StretchListener() {
                @Override
                public void onExpand() {

                }

                @Override
                public void onCollapse() {

                }
            };

        } else if (1 == pricePayRole) {
            vh.standardPriceView.setVisibility(View.VISIBLE);
            vh.priceList.setVisibility(View.GONE);
            List<ChargePrice.PriceTimeFee> list = sdb.getTime_fee();
            if (list != null && list.size() != 0) {
                // The first time-fee entry gives the per-hour figure. For a price of "3.6" over 2
                // hours, the view shows 1.8.
                final double price = Double.valueOf(list.get(0).getPrice()) ;
                int hour = list.get(0).getHour();
                double per_hour = price / hour;
                vh.stationPrice.setText(String.valueOf(per_hour));
            }

        } else {
            vh.standardPriceView.setVisibility(View.GONE);
            vh.priceList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View v = inflater.inflate(R.layout.evcharge_station_item_detail, parent, false);

        MyViewHolder holder = new MyViewHolder(v);

        return holder;
    }


    public void setLocation(Location location){
        this.location = location;
    }

    /**
     * Only stores the reference; the caller has to notify the adapter for the rows to refresh.
     */
    public void setStations(List<StationDetailBean> list) {
        stations = list;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder     {
        public TextView              stationName;
        public TextView              stationType;
        public TextView              stationAddr;
        public TextView              stationPrice;
        public TextView              totalSockets;
        public TextView              availSockets;
        public TextView              stationDistance;
        public ImageView             navButton;
        public ListView              priceList;
        public View                  standardPriceView;
        /**
         * Not set in the constructor; it is created on the first bind with fee method 2.
         */
        public PowerPriceAdapter     powerFeeAdapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            stationName = itemView.findViewById(R.id.evcharge_station_name);
            stationType = itemView.findViewById(R.id.evcharge_station_type);
            stationAddr = itemView.findViewById(R.id.evcharge_station_addr);
            stationPrice = itemView.findViewById(R.id.evcharge_station_price);
            totalSockets = itemView.findViewById(R.id.evcharge_total_sockets);
            availSockets = itemView.findViewById(R.id.evcharge_avail_sockets);
            stationDistance = itemView.findViewById(R.id.evcharge_station_distance);
            navButton = itemView.findViewById(R.id.evchage_station_nav);
            priceList = itemView.findViewById(R.id.evcharge_station_price_list);
            standardPriceView = itemView.findViewById(R.id.evcharge_station_price_standard);
        }
    }

    /**
     * 动态计算ListView的高度
     *
     * @param listView
     * @param row
     */
    public final void setListViewHeight(ListView listView, int row) {
        // Needs an adapter already set on the list, because row 0 is built from it to take its
        // size.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        View listItem = listView.getAdapter().getView(0, null, listView);
        // Measure specs of 0 mean UNSPECIFIED, so the row reports its natural size.
        listItem.measure(0, 0);  //计算子项View 的宽高
        // Assumes every row is as tall as the first one. A 40-pixel row with row 3 gives a height
        // of 120.
        params.height = listItem.getMeasuredHeight() * row;
        params.width = listItem.getMeasuredWidth() + 60;
        listView.setLayoutParams(params);
    }
}
