/*
 * ListView adapter for wallet detail rows, each showing the trade time, the balance, the fee type
 * message and a signed fee amount. Rows reuse the recycled view when one is given, and the
 * constructor's list is read directly on every call.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultElectcardDetailBean;

import java.util.List;

public class ElectcardDetailAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<ResultElectcardDetailBean> details;

	public ElectcardDetailAdapter(Context context, List<ResultElectcardDetailBean> details) {
		inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.evcharge_wallet_details_item, parent, false);
		}
		TextView amount_num = (TextView) convertView.findViewById(R.id.wallet_amount_num);
		TextView small_item_kind = (TextView) convertView.findViewById(R.id.small_item_kind);
		TextView small_item_text_date = (TextView) convertView.findViewById(R.id.wallet_date);
		TextView small_item_text_cost = (TextView) convertView.findViewById(R.id.small_item_text_cost);
		TextView wallet_amount_tv = (TextView) convertView.findViewById(R.id.wallet_amount_text);
		wallet_amount_tv.setText(R.string.evcharge_eic_detail_yu);
		small_item_text_date.setText(details.get(position).getTrade_time());
		amount_num.setText(details.get(position).getBalance());

		// Fee type 3 always gets a leading minus; any other type keeps a minus already there and
		// otherwise gets a plus. For example, "5.00" shows as "+5.00" for type 1 and "-5.00" for
		// type 3, while "-5.00" for type 1 stays as it is.
		String feeType = details.get(position).getFee_amount();
		if (details.get(position).getFee_type() != 3) {
			// For types other than 3 the amount must be non-empty, since substring(0, 1) reads its
			// first character.
			if (!"-".equals(feeType.substring(0, 1))) {
				feeType = "+" + feeType;
			}
		} else {
			feeType = "-" + feeType;
		}

		small_item_kind.setText(details.get(position).getFee_type_msg());
		small_item_text_cost.setText(feeType);
		return convertView;
	}

}
