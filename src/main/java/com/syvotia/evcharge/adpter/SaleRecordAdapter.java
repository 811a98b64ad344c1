/*
 * Fills a list view with discount records, one row per ResultSaleUserRecordBean. Each row formats
 * charge id, cost, paid amount, update time and discount through string resources. Each row's more
 * view gets a SaleRecordClickListener bound to that record, which reaches back through getCallback
 * to this adapter's callback. Records are passed at construction and kept by reference.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultSaleUserRecordBean;

import java.util.List;

/**
 * 优惠记录列表的适配器
 */
public class SaleRecordAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    public List<ResultSaleUserRecordBean> records;
    public LayoutInflater inflater = null;
    /**
     * Not set by the constructor; SaleRecordClickListener casts it to SaleUseRecordItemListener
     * when clicked.
     */
    public SaleRecordCallback callback;

    public SaleRecordAdapter(Context context, List<ResultSaleUserRecordBean> records){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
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
        // A recycled row is reused as is, so every field below is overwritten for the new
        // position.
        if (null == convertView){
            convertView = inflater.inflate(R.layout.evcharge_sale_record_item_layout, parent, false);
        }
        ResultSaleUserRecordBean bean = records.get(position);

        // 1.获取布局中的组件
        TextView chargeId = (TextView) convertView.findViewById(R.id.charge_id);
        TextView costMoney = (TextView) convertView.findViewById(R.id.cost_money);
        TextView realCostMoney = (TextView) convertView.findViewById(R.id.real_cost_money);
        TextView payTime = (TextView) convertView.findViewById(R.id.pay_time);
        TextView saleMoney = (TextView) convertView.findViewById(R.id.sale_money);
        View more = convertView.findViewById(R.id.more_message);

        // 2.填充或处理数据
        chargeId.setText(String.format(context.getResources().getString(R.string.evcharge_title_sale_record_item_id), bean.getCharge_id()));
        // Each value is inserted into its resource template with String.format, which throws
        // IllegalFormatConversionException if a specifier does not fit the value's type.
        costMoney.setText(String.format(context.getResources().getString(R.string.evcharge_title_sale_record_item_cost_money), bean.getCost_amount()));
        realCostMoney.setText(String.format(context.getResources().getString(R.string.evcharge_title_sale_record_item_real_cost_mone), bean.getPay_amount()));
        payTime.setText(String.format(context.getResources().getString(R.string.evcharge_title_sale_record_item_pay_time), bean.getUpdate_at()));
        saleMoney.setText(String.format(context.getResources().getString(R.string.evcharge_title_sale_record_item_sale_money), bean.getDiscount_amount()));

        // A new listener per call keeps a recycled row's more view pointing at this position's
        // record.
        more.setOnClickListener(new SaleRecordClickListener(this, bean));
        return convertView;
    }

    /**
     * Static accessor through which SaleRecordClickListener reaches the callback when clicked.
     */
    public static SaleRecordCallback getCallback(SaleRecordAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Declares no methods of its own.
     */
    public interface SaleRecordCallback{
    }
}
