/*
 * Binds nearby charging stations into RecyclerView rows showing name, device, port counts and a
 * price section chosen by fee_method. Power fees (fee_method 2) use a nested ListView whose
 * PowerPriceAdapter lives on the holder. A NearChargingPileCallback expands or collapses that
 * list. Time fees (fee_method 1) fill the third-line text views. When a station is chosen,
 * selectStation reaches the activity through the stored callback, saves the station number there
 * and asks the activity's helper for the charge status.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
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
import com.syvotia.evcharge.ui.NearChargingPileActivity;

import java.util.List;

/**
 * 附近电桩产品的RecycleView的适配器
 */
public class NearChargingPileAdapter<V> extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and read strings.
     */
    public Context context;
    /**
     * Null until setStations is called, and while null getItemCount reports 0 rows.
     */
    public List<StationDetailBean> stations;
    /**
     * Assigned through setCallback and read by selectStation.
     */
    public PileSelectionCallback callback;

    public NearChargingPileAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static wrapper around measureListViewHeight for callers that hold the adapter as an
     * argument.
     */
    public static void resizeListView(NearChargingPileAdapter adapter, ListView listView, int num) {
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
        // Set on each bind, though the holder hides this view when it is created.
        viewHolder.operatorName.setText(stationDetail.getOperation_short());

        // Hidden on every bind, so rows in this list never show the last-used marker.
        viewHolder.hasUse.setVisibility(View.GONE);
        viewHolder.deviceId.setText(String.valueOf(stationDetail.getDevice_uniq_no()));
        viewHolder.deviceName.setText(stationDetail.getDevice_name() +
                String.format(context.getString(R.string.evcharge_status_commonly_use_distance_km), stationDetail.getDistance()));
        viewHolder.idleCount.setText(String.valueOf(stationDetail.getPortIdleNum()));
        // Ports in use are total minus idle, e.g. 8 ports with 5 idle shows 3.
        viewHolder.useCount.setText(String.valueOf(stationDetail.getPortNum() - stationDetail.getPortIdleNum()));
        viewHolder.distance.setText(R.string.evcharge_go_charge);
        // A new listener on each bind keeps the click tied to this row's current station after
        // recycling.
        viewHolder.locationArea.setOnClickListener(new NearChargingPileClickListener(this, stationDetail));

        int fee_method = stationDetail.getFee_method();
        if ((2 == fee_method)) {
            viewHolder.thirdLine.setVisibility(View.GONE);
            viewHolder.priceList.setVisibility(View.VISIBLE);
            List list = stationDetail.getPower_fee();
            // Created once per holder and reused, so its expanded flag carries over when the
            // holder is rebound.
            if (viewHolder.priceAdapter == null) {
                viewHolder.priceAdapter = new PowerPriceAdapter(context, 2);
            }
            if (list != null) {
                // 收缩状态下只显示第一条价格
                if (!viewHolder.priceAdapter.expanded) {
                    // Math.min keeps an empty list from throwing: an empty list gives an empty
                    // sublist, and a list of 4 gives only its first entry.
                    viewHolder.priceAdapter.prices = list.subList(0, Math.min(1, list.size()));
                } else {
                    viewHolder.priceAdapter.prices = list;
                }
            } else {
                viewHolder.priceAdapter.prices = null;
            }
            viewHolder.priceList.setAdapter(viewHolder.priceAdapter);
            // The callback captures the full list, which may be null, so expanding can restore
            // every entry.
            viewHolder.priceAdapter.listener = new NearChargingPileCallback(this, viewHolder, list);
        } else if ((1 == fee_method)) {
            viewHolder.thirdLine.setVisibility(View.VISIBLE);
            viewHolder.priceList.setVisibility(View.GONE);
            // Requires a non-null, non-empty time_fee list, since its first entry is read
            // directly.
            List<ChargePrice.PriceTimeFee> list = stationDetail.getTime_fee();
            double price = Double.valueOf(list.get(0).getPrice());
            // duration_type 1 or 2 shows an hour or minute unit filled with getDuration, plus
            // getPrice_2. Any other type leaves the unit empty and shows price divided by getHour,
            // e.g. 9.0 over 3 gives 3.0.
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
        View root = inflater.inflate(R.layout.evcharge_activity_search_near_pile_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(root);
        return viewHolder;
    }

    /**
     * The callback must be a NearChargingPileClickListener, because selectStation casts it to reach the
     * activity.
     */
    public void setCallback(PileSelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * 将用户选择的电站编号传递给页面
     *
     * @param adapter 当前适配器
     * @param stationNumber 电站编号
     */
    public static void selectStation(NearChargingPileAdapter adapter, String stationNumber) {
        // The chosen station number is stored on the activity first, and then the charge status is
        // requested with the activity's context.
        com.syvotia.evcharge.ui.NearChargingPileClickListener selectedCallback = (com.syvotia.evcharge.ui.NearChargingPileClickListener) adapter.callback;
        // A null callback passes the cast and then fails when its activity is read.
        NearChargingPileActivity.setStationNumber(selectedCallback.activity, stationNumber);
        NearChargingPileActivity.getTaHelper(selectedCallback.activity).requestChargeStatus(NearChargingPileActivity.getActivityContext(selectedCallback.activity));
    }
    /**
     * 终端的RecycleView的Item布局
     *
     */
    public static class  MyViewHolder extends RecyclerView.ViewHolder{
        public TextView siteName;
        public TextView operatorName;
        public TextView hasUse;
        public TextView deviceId;
        public TextView deviceName;
        public TextView idleCount;
        public TextView useCount;
        public TextView priceNum;
        public ListView priceList;
        public PowerPriceAdapter priceAdapter;
        public TextView distance;
        public View locationArea;

        public View thirdLine;
        public TextView priceUnit;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            siteName = (TextView) itemView.findViewById(R.id.site_name);
            operatorName = (TextView) itemView.findViewById(R.id.operator_name);
            // Hidden once when the holder is created; binding sets its text but never makes it
            // visible.
            operatorName.setVisibility(View.GONE);
            hasUse = (TextView) itemView.findViewById(R.id.has_use);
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
     * 用于动态调整ListView的高度和宽度的方法
     */
    public final void measureListViewHeight(ListView listView, int num) {
        ViewGroup.LayoutParams para;
        para = listView.getLayoutParams();

        // Only the first row is measured, and every row is assumed to share its height, e.g. a
        // 40px row and num 2 give 80px. The adapter needs at least one item.
        View listItem = listView.getAdapter().getView(0, null, listView);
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

    /**
     * Has no methods. selectStation casts it to NearChargingPileClickListener.
     */
    public interface PileSelectionCallback{
    }
}
