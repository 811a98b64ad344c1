/*
 * Shows the available payment methods as RecyclerView rows with icon, title, optional preferential
 * text and a selection mark. The rows come from the base adapter's items. Pay types 0, 1 and 4 are
 * drawn; any other type hides the row's content but still takes a position. The wallet row also
 * shows the balance set through setBalance. Each bind attaches a PayTypeClickListener holding that
 * row's bean, and setListener stores the OnPayTypeSelectedListener that listener code can use.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.text.TextUtils;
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
import com.syvotia.evcharge.bean.PayConfigBean;

public class PaytypeListAdapter extends BaseRecyclerViewAdapter<PayConfigBean, RecyclerView.ViewHolder> {


    public Context context;

    public OnPayTypeSelectedListener listener;

    /**
     * Wallet balance text; null hides the balance view. Changes show only when rows are rebound.
     */
    public String balance;

    public PaytypeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Static getters let listener classes outside this file read adapter state.
     */
    public static Context getContext(PaytypeListAdapter adapter) {
        return adapter.context;
    }

    public static String getBalance(PaytypeListAdapter adapter) {
        return adapter.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no items nothing is bound, leaving the holder unchanged.
        if (items.size() != 0){
            PayConfigBean payConfigBean = items.get(position);
            ((PayTypeViewHolder) holder).bindData(payConfigBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_paytype, parent, false);
        return new PayTypeViewHolder(view);
    }

    class PayTypeViewHolder extends BaseViewHolder<PayConfigBean> {
        /**
         * Outer adapter reference exposed to listener classes that receive this holder.
         */
        public final PaytypeListAdapter adapter = PaytypeListAdapter.this;

        public ImageView iconView;

        public TextView titleText;

        public TextView descText;

        public ImageView selectIcon;

        public View rootView;

        public TextView balanceText;

        public PayTypeViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.evcharge_item_paytype_icon);
            balanceText = itemView.findViewById(R.id.evcharge_item_paytype_balance);
            titleText = itemView.findViewById(R.id.evcharge_item_paytype_text);
            descText = itemView.findViewById(R.id.evcharge_item_paytype_des);
            selectIcon = itemView.findViewById(R.id.evcharge_item_paytype_click);
            // The divider view is looked up but not kept.
            itemView.findViewById(R.id.evcharge_item_paytype_line);
            rootView = itemView.findViewById(R.id.evcharge_item_paytype_rootview);
        }

        public void bindData(PayConfigBean payConfigBean) {
            // Reset to visible first because a recycled holder may have been hidden by an unknown
            // pay type.
            rootView.setVisibility(View.VISIBLE);
            // 0: wallet, 1: WeChat, 4: YunShan pay
            if (payConfigBean.getPay_type() == 0) {
                iconView.setImageResource(R.drawable.evcharge_icon_payment_bag);
                titleText.setText(context.getResources().getString(R.string.evcharge_pay_type_wallet));
                // The wallet row uses a different balance string in each branch:
                // evcharge_paytype_balance when preferential text is shown,
                // evcharge_payment_balance when it is not.
                if (!TextUtils.isEmpty(payConfigBean.getPreferential_Information())) {

                    descText.setVisibility(View.VISIBLE);
                    descText.setText(context.getResources().getString(R.string.evcharge_paytype_des, payConfigBean.getPreferential_Information()));
                    if (balance == null) {
                        balanceText.setVisibility(View.GONE);
                    } else {
                        balanceText.setVisibility(View.VISIBLE);
                        balanceText.setText(context.getResources().getString(R.string.evcharge_paytype_balance, balance));
                    }


                } else {
                    descText.setVisibility(View.GONE);
                    if (balance == null){
                        balanceText.setVisibility(View.GONE);
                    } else {
                        balanceText.setVisibility(View.VISIBLE);
                        balanceText.setText(context.getResources().getString(R.string.evcharge_payment_balance, balance));
                    }
                }




            } else if (payConfigBean.getPay_type() == 1) {
                // Types 1 and 4 set only the icon, title and description.
                iconView.setImageResource(R.drawable.evcharge_me_wechat_pay);
                titleText.setText(context.getResources().getString(R.string.evcharge_pay_type_wechat));
                if (!TextUtils.isEmpty(payConfigBean.getPreferential_Information())) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(context.getResources().getString(R.string.evcharge_paytype_des, payConfigBean.getPreferential_Information()));
                } else {
                    descText.setVisibility(View.GONE);
                }
            } else if (payConfigBean.getPay_type() == 4) {
                iconView.setImageResource(R.drawable.evcharge_icon_yunshanpay);
                titleText.setText(context.getResources().getString(R.string.evcharge_paytype_yunshanpay));
                if (!TextUtils.isEmpty(payConfigBean.getPreferential_Information())) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(context.getResources().getString(R.string.evcharge_paytype_des, payConfigBean.getPreferential_Information()));
                } else {
                    descText.setVisibility(View.GONE);
                }
            } else {
                // Unknown types hide the content, but the row still counts in getItemCount.
                rootView.setVisibility(View.GONE);
            }

            // The mark comes from the bean's selected flag, so a change of selection needs the
            // bean updated and the row rebound.
            selectIcon.setImageResource(payConfigBean.getSelected() ? R.drawable.evcharge_wechat_click : R.drawable.evcharge_wechat_click_off);

            // A new listener each bind ties the click to the bean currently shown.
            itemView.setOnClickListener(new PayTypeClickListener(this, payConfigBean));
        }
    }

    public void setListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the pay type code (0, 1 or 4 among the shown rows).
     */
    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int payType);
    }
}
