/*
 * Binds each wallet to a card row showing its balances, card counts and a refund marker. Taps on a
 * row's controls are routed through the parent list's item-click mechanism instead of being
 * handled here. hasPendingAction and pendingActionType are the state shared with whoever handles
 * the item click: each tap listener writes them first and then calls performItemClick, so the
 * handler can read which control was pressed. parent must therefore be an AdapterView.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;

import java.util.List;

/**
 * Wallet rows of the my-wallet list. Tapping a row's top-up link or its card records a pending
 * action (1 top-up, 0 details) and clicks the row; the list's item click listener then stores the
 * selection and hands the action to listener.
 */
public class WalletListAdapter extends BaseAdapter {

    /**
     * 钱包操作回调，actionType 1 为充值，0 为详情
     */
    public interface WalletActionListener {
        void onWalletAction(int pos, int actionType);
    }

    public String tag = "WalletListAdapter";
    public Context context;
    public List<UserWalletResultItemBean> wallets;
    public WalletActionListener listener;
    public int selectedPosition = 0;
    /**
     * This class only ever sets it to true. Clearing it is left to the item-click side.
     */
    public boolean hasPendingAction = false;
    /**
     * Both tap listeners overwrite it, so the latest tap decides the value.
     */
    public int pendingActionType;

    public WalletListAdapter(Context context, List<UserWalletResultItemBean> wallets) {
        this.context = context;
        this.wallets = wallets;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index wallets directly,
        // are never asked for a row.
        return wallets == null ? 0 : wallets.size();
    }

    @Override
    public Object getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as is. Every text, background and visibility below is set
        // unconditionally, so no value from the previous wallet remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evcharge_item_user_wallet, parent, false);
        }
        UserWalletResultItemBean bean = wallets.get(position);
        // Cards alternate green and purple by position, as on the user page.
        convertView.findViewById(R.id.evcharge_item_wallet_bg).setBackgroundResource(position % 2 == 0 ? R.drawable.evcharge_wallet_bg_green : R.drawable.evcharge_wallet_bg_purple);
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_operator_name)).setText(bean.getOperation_short());
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_amount)).setText(context.getResources().getString(R.string.evcharge_money_yuan, bean.getTotal_balance()));
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_top_up)).setText(String.format(context.getString(R.string.evcharge_user_wallet_top_up_amount), EvchargeUtils.trimTrailingZeros(bean.getDirect_balance())));
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_giving)).setText(String.format(context.getString(R.string.evcharge_user_wallet_send_amount), EvchargeUtils.trimTrailingZeros(bean.getGiven_balance())));
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_monthcard_count)).setText(bean.getMonth_card() + "");
        ((TextView) convertView.findViewById(R.id.evcharge_item_wallet_powercard_count)).setText(bean.getElectric_card() + "");
        // The marker shows only for refund_status 1. Any other value hides it, which also clears a
        // marker left on a recycled row.
        convertView.findViewById(R.id.refund_bz).setVisibility(bean.getRefund_status() == 1 ? View.VISIBLE : View.GONE);

        // The listeners are replaced on every bind, so each lambda captures the row and position
        // it is currently showing.
        final View row = convertView;
        // performItemClick passes position as both the position and the id to the list's
        // OnItemClickListener. The cast fails if parent is not an AdapterView.
        convertView.findViewById(R.id.evcharge_item_wallet_top_up_click).setOnClickListener(v -> {
            hasPendingAction = true;
            pendingActionType = 1;
            ((AdapterView<?>) parent).performItemClick(row, position, position);
        });
        convertView.findViewById(R.id.evcharge_item_wallet_bg).setOnClickListener(v -> {
            hasPendingAction = true;
            pendingActionType = 0;
            ((AdapterView<?>) parent).performItemClick(row, position, position);
        });
        return convertView;
    }
}
