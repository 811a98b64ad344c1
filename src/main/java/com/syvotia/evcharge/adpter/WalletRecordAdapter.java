/*
 * Lists wallet transactions, each row showing trade time, total amount, fee type text and a signed
 * fee amount. The records list is given at construction and read directly on each bind, and
 * getView derives the sign from the fee type.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.WalletRecordResultBean;

import java.util.List;

public class WalletRecordAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    public List<WalletRecordResultBean> records;
    public LayoutInflater inflater = null;

    public WalletRecordAdapter(Context context,List<WalletRecordResultBean> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.evcharge_wallet_details_item, parent, false);
        }
        TextView amount = convertView.findViewById(R.id.wallet_amount_num);
        TextView kind = convertView.findViewById(R.id.small_item_kind);
        TextView walletDate = convertView.findViewById(R.id.wallet_date);
        TextView textcost = convertView.findViewById(R.id.small_item_text_cost);

        walletDate.setText(records.get(position).getTrade_time());
        amount.setText(records.get(position).getTotal_amount());
        String feetAmount = records.get(position).getFee_amount();
        // Fee type 3 always gets a leading minus. Other types get a plus unless the amount already
        // starts with a minus. Example: "12.50" with type 1 gives "+12.50", "-3.00" with type 1
        // stays as it is, and "5.00" with type 3 gives "-5.00".
        if(records.get(position).getFee_type() != 3){
            String touse ="-";
            // substring(0,1) needs a non-empty fee amount; an empty or null string throws here.
            if(!(touse.equals(feetAmount.substring(0,1)))){
                feetAmount = "+" + feetAmount;
            }
        }else{
            feetAmount = "-" + feetAmount;
        }
        kind.setText(records.get(position).getFee_type_msg());
        textcost.setText(feetAmount);
        return convertView;
    }
}
