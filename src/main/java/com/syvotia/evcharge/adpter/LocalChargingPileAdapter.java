/*
 * Binds charging stations into RecyclerView rows showing name, device, port counts and a price
 * section chosen by fee_method. Power fees (fee_method 2) go into a nested ListView backed by a
 * PowerPriceAdapter kept on the holder. A LocalChargingPileCallback holding the full list expands
 * or collapses that ListView. Time fees (fee_method 1) fill the third-line text views instead.
 * Tapping the location area hands the station to LocalChargingPileClickListener, and
 * startChargeActivity opens ChargeActivity for a station number.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.ui.ChargeActivity;

import java.util.List;

/**
 * 本地电桩列表的RecycleView的适配器
 */
public class LocalChargingPileAdapter<V> extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read strings and start ChargeActivity; startChargeActivity returns
     * without doing anything while it is null.
     */
    public Context context;
    /**
     * Null until setStations is called, and while null getItemCount reports 0 rows.
     */
    public List<StationDetailBean> stations;

    public LocalChargingPileAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static wrapper around measureListViewHeight for callers that hold the adapter as an
     * argument.
     */
    public static void resizeListView(LocalChargingPileAdapter adapter, ListView listView, int num) {
        adapter.measureListViewHeight(listView, num);
    }

    @Override
    public int getItemCount() {
        if (null == stations) {
            return 0;
        }
        return stations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the end of stations is skipped instead of throwing.
        if (position >= stations.size()) return;
        MyViewHolder viewHolder = (MyViewHolder) holder;
        StationDetailBean stationDetail = stations.get(position);
        viewHolder.siteName.setText(stationDetail.getCommunity_name());
        // Only last_used == 1 shows the marker; every other value hides it, which also clears the
        // marker on a recycled row.
        if (stationDetail.getLast_used() == 1) {
            viewHolder.lastUse.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lastUse.setVisibility(View.GONE);
        }
        viewHolder.deviceId.setText(String.valueOf(stationDetail.getDevice_uniq_no()));
        // The distance comes from a format resource filled with getDistance() and is appended
        // directly after the device name.
        viewHolder.deviceName.setText(stationDetail.getDevice_name() +
                String.format(context.getString(R.string.evcharge_status_commonly_use_distance_km), stationDetail.getDistance()));
        viewHolder.idleCount.setText(String.valueOf(stationDetail.getPortIdleNum()));
        // Ports in use are total minus idle, e.g. 6 ports with 2 idle shows 4.
        viewHolder.useCount.setText(String.valueOf(stationDetail.getPortNum() - stationDetail.getPortIdleNum()));
        viewHolder.distance.setText(R.string.evcharge_go_charge);
        // A new listener on each bind keeps the click tied to this row's current station, not one
        // from an earlier binding of the recycled holder.
        viewHolder.locationArea.setOnClickListener(new LocalChargingPileClickListener(this, stationDetail));

        int fee_method = stationDetail.getFee_method();
        if ((2 == fee_method)) {
            viewHolder.thirdLine.setVisibility(View.GONE);
            viewHolder.priceList.setVisibility(View.VISIBLE);
            List list = stationDetail.getPower_fee();
            // Created once per holder and reused, so its expanded flag carries over when the
            // holder is rebound to another station.
            if (viewHolder.priceAdapter == null) {
                viewHolder.priceAdapter = new PowerPriceAdapter(context, 2);
            }
            if (list != null) {
                // 收缩状态下只显示第一条价格
                if (!viewHolder.priceAdapter.expanded) {
                    // Math.min keeps an empty list from throwing: an empty list gives an empty
                    // sublist, and a list of 3 gives only its first entry.
                    viewHolder.priceAdapter.prices = list.subList(0, Math.min(1, list.size()));
                } else {
                    viewHolder.priceAdapter.prices = list;
                }
            } else {
                viewHolder.priceAdapter.prices = null;
            }
            // Set again on each bind so the ListView picks up the prices just assigned.
            viewHolder.priceList.setAdapter(viewHolder.priceAdapter);
            // The callback captures the full list, which may be null, so expanding can restore
            // every entry.
            viewHolder.priceAdapter.listener = new LocalChargingPileCallback(this, viewHolder, list);
        } else if ((1 == fee_method)) {
            viewHolder.thirdLine.setVisibility(View.VISIBLE);
            viewHolder.priceList.setVisibility(View.GONE);
            List<ChargePrice.PriceTimeFee> list = stationDetail.getTime_fee();
            // Without a time fee there is no first entry to read, so the price is cleared and
            // binding stops here.
            if (list == null || 0 == list.size()) {
                viewHolder.priceUnit.setText("");
                viewHolder.priceNum.setText("");
                return;
            }
            // Double.valueOf throws NumberFormatException if getPrice is not a number.
            double price = Double.valueOf(list.get(0).getPrice());
            viewHolder.priceNum.setText(String.valueOf(price));
            // duration_type 1 or 2 picks an hour or minute unit string filled with getDuration and
            // shows getPrice_2 in place of the price set above. Any other type leaves the unit
            // empty and shows price divided by getHour, e.g. price 6.0 over hour 2 gives 3.0.
            if ((1 == list.get(0).getDuration_type())) {
                viewHolder.priceUnit.setText(context.getResources().getString(R.string.evcharge_price_hour_new_unit, list.get(0).getDuration()));
                viewHolder.priceNum.setText(String.valueOf(Double.valueOf(list.get(0).getPrice_2())));
            } else if ((2 == list.get(0).getDuration_type())) {
                viewHolder.priceUnit.setText(context.getResources().getString(R.string.evcharge_price_min_new_unit, list.get(0).getDuration()));
                viewHolder.priceNum.setText(String.valueOf(Double.valueOf(list.get(0).getPrice_2())));
            } else {
                viewHolder.priceUnit.setText("");
                viewHolder.priceNum.setText(String.valueOf(price / list.get(0).getHour()));
            }
        } else {
            // Any fee_method other than 1 or 2 hides both price areas.
            viewHolder.thirdLine.setVisibility(View.GONE);
            viewHolder.priceList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View root = inflater.inflate(R.layout.evcharge_charging_pile_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(root);
        return viewHolder;
    }


    /**
     * 跳转充电页面开始充电
     *
     * @param adapter 当前适配器
     * @param stationNumber 电站编号
     */
    public static void startChargeActivity(LocalChargingPileAdapter adapter, String stationNumber) {
        // Without a context there is nothing to start the activity from.
        if (null == adapter.context) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(adapter.context, ChargeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("station_number", stationNumber);
        intent.putExtra("station_type", 4);
        adapter.context.startActivity(intent);
    }
    /**
     * 终端的RecycleView的Item布局
     *
     */
    public static class  MyViewHolder extends RecyclerView.ViewHolder{

        public TextView siteName;
        public TextView lastUse;
        public TextView deviceId;
        public TextView deviceName;
        public TextView idleCount;
        public TextView useCount;
        public TextView priceNum;
        public ListView priceList;
        /**
         * Not taken from the layout; onBindViewHolder creates it on first use and keeps it for the
         * holder's lifetime.
         */
        public PowerPriceAdapter priceAdapter;
        public TextView distance;
        public View locationArea;
        public View thirdLine;
        public TextView priceUnit;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            siteName = (TextView) itemView.findViewById(R.id.site_name);
            lastUse = (TextView) itemView.findViewById(R.id.last_use);
            deviceId = (TextView) itemView.findViewById(R.id.device_id);
            deviceName = (TextView) itemView.findViewById(R.id.device_name);
            idleCount = (TextView) itemView.findViewById(R.id.idle_count);
            useCount = (TextView) itemView.findViewById(R.id.use_count);
            priceNum = (TextView) itemView.findViewById(R.id.price_num);
            priceList = (ListView) itemView.findViewById(R.id.evcharge_station_price_list);
            locationArea = itemView.findViewById(R.id.evcharge_location_area);
            distance = (TextView) itemView.findViewById(R.id.evcharge_station_distance);
            thirdLine = itemView.findViewById(R.id.third_line);
            priceUnit = (TextView) itemView.findViewById(R.id.price_unit);
        }
    }
    /**
     *  用于动态调整ListView的高度和宽度的方法
     */
    public final void measureListViewHeight(ListView listView, int num) {
        ViewGroup.LayoutParams para;
        para = listView.getLayoutParams();


        // Only the first row is measured, and every row is assumed to share its height, e.g. a
        // 48px row and num 3 give 144px. The adapter needs at least one item.
        View listItem = listView.getAdapter().getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
        listItem.measure(0, 0);

        para.height = listItem.getMeasuredHeight() * num;
        // Width is the row's own measured width plus a fixed 60 pixels.
        para.width = listItem.getMeasuredWidth() + 60;
        listView.setLayoutParams(para);
    }

    /**
     * Only replaces the reference; the caller must notify the adapter before the RecyclerView
     * redraws.
     */
    public void setStations(List<StationDetailBean> stations) {
        this.stations = stations;
    }
}
