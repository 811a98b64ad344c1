/*
 * Binds charging-station records to RecyclerView cards showing operator, site, address, socket
 * counts, distance and a price section. Data comes through setStationList, which only assigns the
 * list, so the caller has to trigger the refresh. The price section depends on fee_method. Method
 * 2 fills a nested ListView through a PowerPriceAdapter that is kept per holder and shows one row
 * while collapsed. Method 1 shows the first time-fee entry as a single price. measureListView
 * sizes a nested ListView from the height of its first row.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.request.RequestStationsBean;

import java.util.Collections;
import java.util.List;

public class NewStationListAdapter<V> extends RecyclerView.Adapter {

    public Context context;

    /**
     * Not read in this file; other classes read it through the static getter.
     */
    public RequestStationsBean requestBean;

    public List<StationDetailBean> stationList;

    public NewStationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static getters let helper listener classes read adapter state without a reference to a
     * holder.
     */
    public static Context getContext(NewStationListAdapter adapter) {
        return adapter.context;
    }

    public static RequestStationsBean getRequestBean(NewStationListAdapter adapter) {
        return adapter.requestBean;
    }

    public void setStationList(List<StationDetailBean> stationList) {
        this.stationList = stationList;
    }
    public void setRequestBean(RequestStationsBean requestBean) {
        this.requestBean = requestBean;
    }
    @Override
    public int getItemCount() {
        // A null list means no data has been set yet, so the view shows zero cards.
        if (stationList == null) {
            return 0;
        }
        return stationList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the current list binds nothing, leaving the holder's previous
        // content.
        if (position >= stationList.size()) {
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        StationDetailBean bean = stationList.get(position);
        myViewHolder.operatorNameText.setText(bean.operation_short);
        myViewHolder.siteNameText.setText(bean.device_name);
        if(bean.used){
            myViewHolder.usedTag.setVisibility(View.VISIBLE);
            myViewHolder.usedTag.setText(context.getString(R.string.evcharge_chargestate_used));
        } else {
            myViewHolder.usedTag.setVisibility(View.GONE);
        }
        myViewHolder.stationTypeText.setText(bean.device_uniq_no);
        myViewHolder.addressText.setText(bean.community_name);
        myViewHolder.priceText.setText(bean.price);
        myViewHolder.idleSocketsText.setText(String.valueOf(bean.portIdleNum));
        // Used count is derived as total minus idle: portNum 8 and portIdleNum 3 show 5.
        myViewHolder.usedSocketsText.setText(String.valueOf(bean.portNum - bean.portIdleNum));
        myViewHolder.distanceText.setText(context.getResources().getString(R.string.evcharge_distance, bean.distance));

        // A fresh listener on each bind makes the button act on the station now shown, not on one
        // left in a recycled holder.
        myViewHolder.navButton.setOnClickListener(new MapNavigationClickListener(this, bean));

        // fee_method 2 shows the power price list and 1 the standard time price. Other values
        // hide both views.
        int mode = bean.getFee_method();
        if (2 == mode) {
            myViewHolder.standardPriceLayout.setVisibility(View.GONE);
            myViewHolder.priceList.setVisibility(View.VISIBLE);
            List powerFeesOri = bean.getPower_fee();
            // A null fee list becomes an empty list so subList and the callback below get a real
            // list.
            if (powerFeesOri == null) {
                powerFeesOri = Collections.emptyList();
            }
            // Created once per holder and reused, so its expanded flag carries over when the
            // holder is rebound.
            if (myViewHolder.priceListAdapter == null){
                myViewHolder.priceListAdapter = new PowerPriceAdapter(context, 2);
            }

            if (powerFeesOri != null) {
                PowerPriceAdapter priceListAdapter = myViewHolder.priceListAdapter;
                // Collapsed list shows only the first price
                if (!priceListAdapter.expanded){
                    // Math.min handles short lists: size 0 gives subList(0, 0), size 3 gives just
                    // the first price.
                    priceListAdapter.prices = powerFeesOri.subList(0, Math.min(1, powerFeesOri.size()));
                } else {
                    priceListAdapter.prices = powerFeesOri;
                }
            }

            myViewHolder.priceList.setAdapter(myViewHolder.priceListAdapter);
            // The callback gets the full list, not the collapsed slice held by the adapter.
            myViewHolder.priceListAdapter.listener = new NewStationListCallback(this, myViewHolder, powerFeesOri);
        } else if (1 == mode) {
            myViewHolder.standardPriceLayout.setVisibility(View.VISIBLE);
            myViewHolder.priceList.setVisibility(View.GONE);

            List<ChargePrice.PriceTimeFee> priceListOri = bean.getTime_fee();
            // Cleared first so a recycled holder drops the old unit text when the list is empty or
            // the type is neither 1 nor 2.
            myViewHolder.priceTimeText.setText("");
            if (priceListOri != null && priceListOri.size() != 0){
                // Only the first time-fee entry is shown; later entries are not read here.
                Double oriPrice = Double.valueOf(priceListOri.get(0).getPrice());

                // Type 1 uses the hour unit string and type 2 the minute unit. Both show price_2
                // divided by hour, e.g. "6" and hour 2 give "3.0". Other types divide price by
                // hour and leave priceTimeText empty.
                if (priceListOri.get(0).getDuration_type() == 1) {
                    myViewHolder.priceTimeText.setText(context.getResources().getString(R.string.evcharge_price_hour_new_unit,
                            priceListOri.get(0).getDuration()));
                    myViewHolder.priceText.setText(String.valueOf(Double.valueOf(priceListOri.get(0).getPrice_2()) / priceListOri.get(0).getHour()));
                } else if (priceListOri.get(0).getDuration_type() == 2){
                    myViewHolder.priceTimeText.setText(context.getResources().getString(R.string.evcharge_price_min_new_unit,
                            priceListOri.get(0).getDuration()));
                    myViewHolder.priceText.setText(String.valueOf(Double.valueOf(priceListOri.get(0).getPrice_2()) / priceListOri.get(0).getHour()));
                } else{
                    // Example: price "4" with hour 2 shows "2.0".
                    myViewHolder.priceText.setText(String.valueOf(oriPrice / priceListOri.get(0).getHour()));
                }
            }


        } else {
            myViewHolder.standardPriceLayout.setVisibility(View.GONE);
            myViewHolder.priceList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evcharge_station_item_detail_new, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Static wrapper around measureListView for callers holding only the adapter.
     */
    public static void adjustListViewSize(NewStationListAdapter stationListAdapter, ListView listView, int length) {
        stationListAdapter.measureListView(listView, length);
    }

    /**
     * Measures the first row with unspecified specs (0 encodes MeasureSpec.UNSPECIFIED) and sets
     * height to row height times length, e.g. 40 px and length 3 give 120 px, and width to row
     * width plus 60 px. It needs an adapter with at least one row and treats every row as the same
     * height.
     */
    public final void measureListView(ListView listView, int length){
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        View childView = listView.getAdapter().getView(0, null, listView);
        childView.measure(0, 0);
        params.height = childView.getMeasuredHeight() * length;
        params.width = childView.getMeasuredWidth() + 60;
        listView.setLayoutParams(params);
    }

    /**
     * Caches view lookups once per inflated card; priceListAdapter stays null until the holder is
     * first bound with fee method 2.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView operatorNameText;

        public TextView siteNameText;

        public TextView usedTag;

        public TextView stationTypeText;

        public TextView addressText;

        public TextView priceText;

        public TextView idleSocketsText;

        public TextView usedSocketsText;

        public TextView distanceText;

        public ImageView navButton;

        public ListView priceList;

        public View standardPriceLayout;

        public TextView priceTimeText;

        public PowerPriceAdapter priceListAdapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            operatorNameText = itemView.findViewById(R.id.operator_name);
            siteNameText = itemView.findViewById(R.id.site_name);
            usedTag = itemView.findViewById(R.id.has_use);
            stationTypeText = itemView.findViewById(R.id.evcharge_station_type);
            addressText = itemView.findViewById(R.id.evcharge_station_addr);
            priceText = itemView.findViewById(R.id.price_num);
            idleSocketsText = itemView.findViewById(R.id.evcharge_idle_sockets);
            usedSocketsText = itemView.findViewById(R.id.evcharge_used_sockets);
            distanceText = itemView.findViewById(R.id.evcharge_station_distance);
            navButton = itemView.findViewById(R.id.evchage_station_nav);
            priceList = itemView.findViewById(R.id.evcharge_station_price_list);
            standardPriceLayout = itemView.findViewById(R.id.evcharge_station_price_standard);
            priceTimeText = itemView.findViewById(R.id.evcharge_price_time);
        }
    }

}
