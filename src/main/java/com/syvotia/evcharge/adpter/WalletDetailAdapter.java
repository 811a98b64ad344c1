/*
 * Binds wallet history entries to rows showing the date, the total amount, the kind of entry and a
 * signed amount. Views are inflated only when no recycled row is offered and are looked up again
 * on every bind, so all four texts of a row are overwritten each time.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.WalletDetailBean;

import java.util.List;

public class WalletDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<WalletDetailBean> list;
    private LayoutInflater mInflater = null;


    public WalletDetailAdapter(Context context, List<WalletDetailBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    private View newItem(ViewGroup parent) {
        return mInflater.inflate(R.layout.evcharge_wallet_details_item, parent, false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newItem(parent);
        }
        TextView walletAmountNum = convertView.findViewById(R.id.wallet_amount_num);
        TextView smallItemKind = convertView.findViewById(R.id.small_item_kind);
        // walletAmount holds the date view and receives getwalletDate(), while walletAmountNum
        // receives getTotalAmount().
        TextView walletAmount = convertView.findViewById(R.id.wallet_date);
        TextView smallItemTextCost = convertView.findViewById(R.id.small_item_text_cost);
        walletAmount.setText(list.get(position).getwalletDate());
        walletAmountNum.setText(list.get(position).getTotalAmount());
        String money = list.get(position).getTopUPAmount();
        // The amount must parse as a float, or parseFloat throws. Above zero it gets "+", for
        // example "12.5" becomes "+12.5". A negative value keeps its own "-", and zero is shown unsigned.
        if (Float.parseFloat(money) > 0) {
            money = "+" + money;
        } else if (Float.parseFloat(money) == 0) {
            // Removes any minus sign, so "-0" or "-0.00", which compare equal to zero, are shown
            // as "0" and "0.00".
            money = money.replace("-", "");
        }
        smallItemKind.setText(list.get(position).getRechargeConsumption());
        smallItemTextCost.setText(money);
        return convertView;
    }
}
