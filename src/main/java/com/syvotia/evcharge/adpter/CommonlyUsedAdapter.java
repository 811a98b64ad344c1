/*
 * Shows ResultCommonlyUsedBean stations in a RecyclerView, with each row's price area picked by
 * the bean's fee method. Fee method 2 uses a nested ListView driven by a per-holder
 * PowerPriceAdapter, fee method 1 uses a single price line, and any other value shows no price.
 * Callers set the items with setItems and the callback with setCallback. onGoCharge later casts
 * that callback to CommonlyUsedListener to reach its activity, store the station code and request
 * the charge status. measureListView sizes the nested price list from the height of its first row.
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
import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.CommonlyUsedListener;

import java.util.List;

public class CommonlyUsedAdapter<V> extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and to look up the string resources while binding.
     */
    public Context context;
    public CommonlyUsedCallback callback;
    public List<ResultCommonlyUsedBean> items;

    public CommonlyUsedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static form of measureListView; it adds no behaviour of its own.
     */
    public static void measurePriceList(CommonlyUsedAdapter adapter, ListView listView, int priceSize) {
        adapter.measureListView(listView, priceSize);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the current list returns at once and leaves the holder showing what it
        // was last bound to.
        if (position >= this.items.size()) {
            return;
        }

        MyViewHolder viewHolder = (MyViewHolder) holder;
        final ResultCommonlyUsedBean result = this.items.get(position);

        viewHolder.siteName.setText(result.getSite_name());
        viewHolder.operatorName.setText(result.getOperation_short());

        // The has-use label is hidden on every bind, whatever the row data.
        viewHolder.hasUse.setVisibility(View.GONE);
        viewHolder.deviceId.setText(String.valueOf(result.getDevice_uniq_no()));

        // The device name is followed directly by the distance, formatted through the
        // ..._distance_km string pattern.
        viewHolder.deviceName.setText(result.getDevice_name() + String.format(
                this.context.getString(R.string.evcharge_status_commonly_use_distance_km), result.getDistance()));
        viewHolder.idleCount.setText(String.valueOf(result.getPort_free_num()));
        viewHolder.useCount.setText(String.valueOf(result.getPort_used_num()));

        viewHolder.distance.setText(R.string.evcharge_go_charge);
        // A new listener is made on each bind, so a click reports the bean now shown in this
        // holder rather than one bound earlier.
        viewHolder.locationArea.setOnClickListener(new CommonlyUsedClickListener(this,result));
        int fee_method = result.getFee_method();
        if (2 == fee_method) {//按功率计费
            viewHolder.thirdLine.setVisibility(View.GONE);
            viewHolder.priceList.setVisibility(View.VISIBLE);

            List power_fee = result.getPower_fee();

            // The price adapter lives on the holder. It is created once per holder and reused when
            // the holder is recycled to another row, so its expanded flag carries over from the
            // row bound before.
            if (viewHolder.powerFeeAdapter == null) {
                viewHolder.powerFeeAdapter = new PowerPriceAdapter(context,2);
            }
            if (power_fee != null) {

                // When collapsed, only the first tier is shown. An empty power_fee is shown as is.
                if (!viewHolder.powerFeeAdapter.expanded && !power_fee.isEmpty()) {
                    // subList(0, 1) is a view of the first element only, so a three-tier list
                    // shows one row while collapsed.
                    viewHolder.powerFeeAdapter.prices = power_fee.subList(0, 1);
                } else {
                    viewHolder.powerFeeAdapter.prices = power_fee;
                }
            } else {
                viewHolder.powerFeeAdapter.prices = null;
            }

            viewHolder.priceList.setAdapter(viewHolder.powerFeeAdapter);
            // The callback is given the full power_fee list, not the one-row view assigned above.
            viewHolder.powerFeeAdapter.listener=new CommonlyUsedPriceCallback(this,viewHolder, power_fee);


        } else if (1 == fee_method) {//按时长计费
            viewHolder.thirdLine.setVisibility(View.VISIBLE);
            viewHolder.priceList.setVisibility(View.GONE);

            List<ChargePrice.PriceTimeFee> timeFee = result.getTime_fee();
            // Only the first time-fee entry is read; a null or empty list clears both price
            // fields.
            if (timeFee != null && timeFee.size() != 0) {
                double money = Double.valueOf(timeFee.get(0).getPrice());
                // For duration types 1 and 2, the unit text carries the entry's duration and the
                // number shows getPrice_2. Any other type shows the price divided by getHour with
                // no unit; for example, a price of 6 over 2 hours shows "3.0".
                if (timeFee.get(0).getDuration_type() == 1) {
                    //按小时计费
                    viewHolder.priceUnit.setText(context.getResources().getString(R.string.evcharge_price_hour_new_unit, timeFee.get(0).getDuration()));
                    viewHolder.priceNum.setText(String.valueOf(Double.valueOf(timeFee.get(0).getPrice_2())));
                } else if (timeFee.get(0).getDuration_type() == 2) {
                    //按分钟计费
                    viewHolder.priceUnit.setText(context.getResources().getString(R.string.evcharge_price_min_new_unit, timeFee.get(0).getDuration()));
                    viewHolder.priceNum.setText(String.valueOf(Double.valueOf(timeFee.get(0).getPrice_2())));
                } else {
                    viewHolder.priceUnit.setText("");
                    // money is a double, so this division is floating point, and a zero hour
                    // yields "Infinity" rather than an exception.
                    viewHolder.priceNum.setText(String.valueOf(money / timeFee.get(0).getHour()));
                }
            } else {
                viewHolder.priceUnit.setText("");
                viewHolder.priceNum.setText("");
            }

        } else {
            // Any fee method other than 1 or 2 hides both the single price line and the tier list.
            viewHolder.thirdLine.setVisibility(View.GONE);
            viewHolder.priceList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View v = LayoutInflater.from(this.context).inflate(R.layout.evcharge_activity_search_near_layout, parent, false);
        return new MyViewHolder(v);
    }


    public void setCallback(CommonlyUsedCallback commonlyUsedCallback) {
        this.callback = commonlyUsedCallback;
    }

    /**
     * The callback set through setCallback must be a CommonlyUsedListener, or the cast throws
     * ClassCastException; a null callback throws NullPointerException at listener.activity. The
     * station code is stored before the charge-status request is issued.
     */
    public static void onGoCharge(CommonlyUsedAdapter adapter, String code) {
        CommonlyUsedListener listener = (CommonlyUsedListener) adapter.callback;
        CommonlyUsedActivity.setStationNumber(listener.activity, code);
        CommonlyUsedActivity.getCommonlyUsedRequest(listener.activity).requestChargeStatus(CommonlyUsedActivity.getContext(listener.activity));
    }

    /**
     * Needs the list view to already have layout params and an adapter that can supply row 0. That
     * row is measured with unconstrained specs (0 is MeasureSpec.UNSPECIFIED). The height is the
     * row height times priceSize, so a 40 px row with priceSize 3 gives 120 px. The width is the
     * row width plus 60 px.
     */
    public final void measureListView(ListView listView,int priceSize) {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        View view = listView.getAdapter().getView(0, null, listView);
        view.measure(0, 0);
        layoutParams.height = view.getMeasuredHeight()  * priceSize;
        layoutParams.width = view.getMeasuredWidth() + 60;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * The list is stored as given; changes show only once the caller notifies the adapter.
     */
    public void setItems(List<ResultCommonlyUsedBean> items) {
        this.items = items;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceId;
        public TextView deviceName;
        public TextView distance;
        public TextView hasUse;
        public TextView idleCount;
        public View locationArea;
        public TextView operatorName;
        public ListView priceList;
        /**
         * Not looked up from the layout; onBindViewHolder creates it the first time this holder is
         * bound to a power-fee row.
         */
        public PowerPriceAdapter powerFeeAdapter;
        public TextView siteName;
        public TextView useCount;
        public TextView priceUnit;
        public TextView priceNum;
        public View thirdLine;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.siteName = itemView.findViewById(R.id.site_name);
            this.operatorName = itemView.findViewById(R.id.operator_name);
            this.hasUse = itemView.findViewById(R.id.has_use);
            this.deviceId = itemView.findViewById(R.id.device_id);
            this.deviceName = itemView.findViewById(R.id.device_name);
            this.idleCount = itemView.findViewById(R.id.idle_count);
            this.useCount = itemView.findViewById(R.id.use_count);
            this.priceUnit = itemView.findViewById(R.id.price_unit);
            this.priceNum = itemView.findViewById(R.id.price_num);
            this.priceList = itemView.findViewById(R.id.evcharge_station_price_list);
            this.locationArea = itemView.findViewById(R.id.evcharge_location_area);
            this.distance = itemView.findViewById(R.id.evcharge_station_distance);
            this.thirdLine = itemView.findViewById(R.id.third_line);
        }
    }


    /**
     * Declares no methods; onGoCharge needs the instance to be a CommonlyUsedListener.
     */
    public interface CommonlyUsedCallback {
    }

}
