/*
 * Lists the user's discount packages in a RecyclerView from the items field inherited from
 * BaseRecyclerViewAdapter. onBindViewHolder formats each ResultUserDiscountBean's values, counts
 * and validity through string resources into a UserViewHolder. The expired flag decides the status
 * badge's background, text colour and label together. The use-times and remaining-times lines hide
 * when their counts are not positive. Tapping the record view hands the holder and bean to a
 * DiscountUserRecordClickListener. The holder keeps a reference back to this adapter, so that
 * listener can reach the adapter and its context.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.http.result.ResultUserDiscountBean;

public class DiscountUserAdapter extends BaseRecyclerViewAdapter<ResultUserDiscountBean, RecyclerView.ViewHolder> {
    public Context context;

    public DiscountUserAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(DiscountUserAdapter adapter) {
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

        UserViewHolder viewHolder = (UserViewHolder) holder;
        ResultUserDiscountBean result = items.get(position);

        viewHolder.value.setText(context.getResources().getString(R.string.evcharge_discount_charge_total_price, result.getDiscount_total_value()));
        viewHolder.title.setText(result.getPackage_name());
        viewHolder.price.setText(context.getResources().getString(R.string.evcharge_discount_charge_purchase_price, result.getPurchase_price()));
        viewHolder.salePrice.setText(context.getResources().getString(R.string.evcharge_time_money, result.getDiscount_total_amount()));
        // getExpired() equal to 1 selects the ..._user_btn background, the ..._promite_white text
        // colour and the ..._effect label. Any other value gives the ..._mid background, the
        // ..._cost_color text and the ..._expired label. All three lines must test the same
        // condition, or the badge shows mixed states.
        viewHolder.status.setBackgroundResource(result.getExpired() == 1 ? R.drawable.evcharge_background_discount_charge_user_btn : R.drawable.evcharge_background_discount_charge_mid);
        viewHolder.status.setTextColor(result.getExpired() == 1 ? context.getResources().getColor(R.color.evcharge_charge_topcard_promite_white) : context.getResources().getColor(R.color.evcharge_charge_activity_cost_color));
        viewHolder.status.setText(result.getExpired() == 1 ?   context.getResources().getString(R.string.evcharge_discount_charge_effect) : context.getResources().getString(R.string.evcharge_discount_charge_expired));
        // A count of zero or below hides the line. The text is still set, so it is current
        // whenever a later bind shows the line again.
        viewHolder.useTimes.setVisibility(result.getUse_times() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.useTimes.setText(context.getResources().getString(R.string.evcharge_discount_charge_use_times, result.getUse_times()));
        viewHolder.remainTimes.setVisibility(result.getRemaining_times() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.remainTimes.setText( context.getResources().getString(R.string.evcharge_discount_charge_remain_times, result.getRemaining_times()));
        viewHolder.validity.setText(context.getResources().getString(R.string.evcharge_discount_charge_validity, result.getTerm_of_validity()));
        // A new listener per bind carries the bean of the row this holder now shows.
        viewHolder.record.setOnClickListener(new DiscountUserRecordClickListener(viewHolder,result));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_discount_charge_user, parent, false));
    }

    class UserViewHolder extends BaseViewHolder<ResultUserDiscountBean> {
        /**
         * Gives code that holds only the holder, such as the record listener, a way to reach the
         * outer adapter instance.
         */
        public final DiscountUserAdapter adapter = DiscountUserAdapter.this;
        public TextView value;
        public TextView title;
        public TextView price;
        public TextView salePrice;
        public TextView status;
        public TextView useTimes;
        public TextView remainTimes;
        public TextView validity;
        public TextView record;

        public UserViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.item_item_discount_charge_user_value);
            title = itemView.findViewById(R.id.item_discount_charge_user_title);
            salePrice = itemView.findViewById(R.id.item_item_discount_charge_user_saleprice);
            price = itemView.findViewById(R.id.item_item_discount_charge_user_price);
            status = itemView.findViewById(R.id.item_item_discount_charge_user_status);
            useTimes = itemView.findViewById(R.id.item_item_discount_charge_user_use_times);
            remainTimes = itemView.findViewById(R.id.item_item_discount_charge_user_remain_times);
            validity = itemView.findViewById(R.id.item_item_discount_charge_user_validity);
            record = itemView.findViewById(R.id.item_item_discount_charge_user_record);
        }


    }
}
