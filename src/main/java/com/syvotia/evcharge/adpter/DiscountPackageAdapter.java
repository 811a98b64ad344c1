/*
 * Shows discount packages as selectable RecyclerView rows. The data lives in the items field
 * inherited from BaseRecyclerViewAdapter. onBindViewHolder formats each ResultDiscountChargeBean
 * through string resources into a PackageViewHolder and shows a selected or unselected icon. Each
 * row click goes to a DiscountPackageClickListener that holds the holder and the bound position.
 * The holder keeps a reference back to this adapter, so that listener can reach the adapter and
 * its context.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.http.result.ResultDiscountChargeBean;

public class DiscountPackageAdapter extends BaseRecyclerViewAdapter<ResultDiscountChargeBean, RecyclerView.ViewHolder> {
    public Context context;

    public DiscountPackageAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(DiscountPackageAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // Adds nothing to the inherited count; the number of rows comes from
        // BaseRecyclerViewAdapter.
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty list returns before the cast and the lookup, leaving the holder unchanged;
        // items must not be null here.
        if (items.size() == 0) {
            return;
        }

        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        ResultDiscountChargeBean result = items.get(position);

        viewHolder.value.setText(context.getResources().getString(R.string.evcharge_discount_charge_total_price, result.getDiscount_total_value()));
        viewHolder.title.setText(result.getPackage_name());
        viewHolder.timesTitle.setText(result.getDiscount_name());
        viewHolder.times.setText(context.getResources().getString(R.string.evcharge_discount_charge_times, result.getDiscount_times()));
        viewHolder.price.setText(context.getResources().getString(R.string.evcharge_time_money, result.getPurchase_price()));
        viewHolder.introduction.setText(result.getIntroduction());
        // The icon follows the bean's selected flag on each bind, so a selection change shows only
        // after the flag is set on the bean and the row is bound again.
        viewHolder.selectedIcon.setImageResource(result.getSelected() ? R.drawable.evcharge_wechat_click : R.drawable.evcharge_icon_discount_charge_unsel);
        // The position is captured at bind time, and the listener keeps it until the row is bound
        // again.
        viewHolder.itemView.setOnClickListener(new DiscountPackageClickListener(viewHolder,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_discount_charge_package, parent, false));
    }

    class PackageViewHolder extends BaseViewHolder<ResultDiscountChargeBean> {
        /**
         * Gives code that holds only the holder, such as the click listener, a way to reach the
         * outer adapter instance.
         */
        public final DiscountPackageAdapter adapter = DiscountPackageAdapter.this;

        public TextView value;
        public TextView title;
        public TextView timesTitle;
        public TextView times;
        public TextView price;
        public TextView introduction;
        public ImageView selectedIcon;

        public PackageViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.item_package_value);
            title = itemView.findViewById(R.id.item_package_title);
            timesTitle = itemView.findViewById(R.id.item_package_times_title);
            times = itemView.findViewById(R.id.item_package_times);
            price = itemView.findViewById(R.id.item_package_price);
            introduction = itemView.findViewById(R.id.item_package_introduction);
            selectedIcon = itemView.findViewById(R.id.item_package_click);
        }


    }
}
