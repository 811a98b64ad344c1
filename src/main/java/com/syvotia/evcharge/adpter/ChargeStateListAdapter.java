/*
 * Binds charge records to rows that show operator, address, device number, socket label, a status
 * text and image, and power and temperature chips. Each bind maps the raw status through
 * ChargingNotifyHelper and styles the row as charging, finished or error; after that, an unpaid
 * flag can override the text and image. Binding the selected row also reports that record to the
 * listener, in one of two modes chosen by expanded.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;

import java.util.List;

public class ChargeStateListAdapter extends BaseAdapter {

    public String tag = "ChargeStateListAdapter";
    public List<ChargeRecordInfoBean> records;
    public Context context;
    /**
     * Index of the record reported to the listener. -1 matches no row, so no callback fires.
     */
    public int selectedPosition = -1;
    public LayoutInflater inflater = null;
    /**
     * True reports the selected row on every bind; false reports it only once per needsRefresh.
     */
    public boolean expanded;
    /**
     * Must be set before any bind of the selected row, since getView calls it without a null
     * check.
     */
    public OnRecordActionListener listener;
    /**
     * One-shot flag for collapsed mode: the caller sets it true, and the next bind of the selected
     * row clears it and fires one callback.
     */
    public boolean needsRefresh = false;

    /**
     * Callback for the selected record; the adapter passes false as selected in both of its calls.
     */
    public interface OnRecordActionListener {
        void onRecordChanged(ChargeRecordInfoBean bean, boolean expanded, boolean selected);
    }

    public ChargeStateListAdapter(Context context, List<ChargeRecordInfoBean> records, boolean isExpand) {
        this.expanded = isExpand;
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // records may be null, and the list then reports empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range or null check here, so callers must pass a valid position.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.evcharge_recharge_state_item_layout, parent, false);
        }
        // Callbacks fire from inside getView, so in expanded mode each rebind of the selected row,
        // whether from scrolling or a data refresh, reports the same record again.
        if (expanded) {
            if (selectedPosition == position) {
                listener.onRecordChanged(records.get(position), true, false);
            }
        } else {
            if (selectedPosition == position && needsRefresh) {
                needsRefresh = false;
                listener.onRecordChanged(records.get(position), false, false);
            }
        }

        TextView main_left_text = convertView.findViewById(R.id.evchage_main_left_text);
        TextView main_operator_name = convertView.findViewById(R.id.evcharge_main_operator_name);
        TextView main_charge_addr = convertView.findViewById(R.id.evcharge_main_charge_addr);
        TextView main_charge_num = convertView.findViewById(R.id.evcharge_main_charge_num);
        TextView main_charge_socket = convertView.findViewById(R.id.evcharge_main_charge_socket);
        TextView main_charge_power = convertView.findViewById(R.id.evcharge_main_charge_power);
        TextView main_charge_temper = convertView.findViewById(R.id.evcharge_main_charge_temper);

        ImageView main_state_image = convertView.findViewById(R.id.evchage_state_image);
        ChargeRecordInfoBean bean = records.get(position);
        main_charge_num.setText(bean.getDevice_uniq_no());

        // Equipment type 2 uses the cabinet wording for the port, and every other type keeps the
        // socket wording. Both format the port number into the string.
        String port = context.getString(R.string.evcharge_charge_socket, bean.getPort());
        if (bean.getEquipment_type() == 2) {
            port = context.getString(R.string.evcharge_charge_socket_cabinet, bean.getPort());
        }

        main_charge_socket.setText(port);
        main_operator_name.setText(bean.getOperation_short());
        main_charge_addr.setText(bean.getCommunity_name());
        // The switch handles mapped values 1 to 3. Any other value is only logged, and the status
        // views are not set in this bind.
        int status = ChargingNotifyHelper.mapChargeStatus(bean.getStatus());
        // Logs the mapped status along with the raw power, temperature and warn values behind the
        // chips.
        Log.d(tag, "state = " + status);
        Log.d(tag, "state MP = " + bean.getMax_power() + " P = " + bean.getPower() + " T = " + bean.getTemperature() + " TW = " + bean.getTemperature_warn() + " PW = " + bean.getPower_warn()
                + " OSN = " + bean.getOperation_short() + " ID = " + bean.getCharge_record_id());
        switch (status) {
            case 1://充电中
                main_left_text.setText(R.string.evcharge_charge_on);
                main_state_image.setImageResource(R.drawable.evcharge_state_charging);
                main_charge_temper.setVisibility(View.VISIBLE);
                main_charge_power.setVisibility(View.VISIBLE);
                // The power and temperature chips are styled independently, each from its own warn
                // flag, so one can show an error while the other looks normal.
                if (bean.getPower_warn() == 0) {//0没有错误
                    main_charge_power.setText(context.getString(R.string.evcharge_charge_power, bean.getPower()));
                    main_charge_power.setTextColor(context.getResources().getColor(R.color.evcharge_unselected_text));
                    main_charge_power.setBackgroundResource(R.drawable.evcharge_main_charging_background);
                } else {
                    main_charge_power.setText(context.getString(R.string.evcharge_charge_power_error));
                    main_charge_power.setTextColor(context.getResources().getColor(R.color.evcharge_state_error));
                    main_charge_power.setBackgroundResource(R.drawable.evcharge_state_charge_error_bg);
                }
                if (bean.getTemperature_warn() == 0) {//0没有错误
                    main_charge_temper.setText(context.getString(R.string.evcharge_charge_temper_ok));
                    main_charge_temper.setTextColor(context.getResources().getColor(R.color.evcharge_unselected_text));
                    main_charge_temper.setBackgroundResource(R.drawable.evcharge_main_charging_background);
                } else {
                    main_charge_temper.setText(context.getString(R.string.evcharge_charge_temper_error));
                    main_charge_temper.setTextColor(context.getResources().getColor(R.color.evcharge_state_error));
                    main_charge_temper.setBackgroundResource(R.drawable.evcharge_state_charge_error_bg);
                }
                break;
            case 2://充电完成
                // Left text follows equipment type and, for type 2, seat status: type 1 or seat
                // status 2 shows success, seat status 1 shows the stay text, and any other
                // combination leaves the text unchanged.
                if(bean.getEquipment_type() == 1){
                    main_left_text.setText(context.getString(R.string.evcharge_charge_success));
                }else if(bean.getEquipment_type() == 2){
                    if(bean.getSeat_status() == 1){
                        main_left_text.setText(context.getString(R.string.evcharge_recharge_state_stay));
                    }else if(bean.getSeat_status()== 2){
                        main_left_text.setText(context.getString(R.string.evcharge_charge_success));
                    }
                }
                main_state_image.setImageResource(R.drawable.evcharge_state_charging_close);
                // Both chips are hidden for finished charges, so later statuses must make them
                // visible again, as cases 1 and 3 do.
                main_charge_temper.setVisibility(View.GONE);
                main_charge_power.setVisibility(View.GONE);
                break;
            case 3://充电异常
                main_left_text.setText(R.string.evcharge_charge_error);
                main_state_image.setImageResource(R.drawable.evcharge_state_error);
                main_charge_temper.setVisibility(View.VISIBLE);
                main_charge_power.setVisibility(View.VISIBLE);
                // Without a reason, the generic error text stays and both chips are shown empty, as
                // on a new row. With a reason, the power chip shows it and the temperature chip is
                // hidden.
                if (!TextUtils.isEmpty(bean.getReason())){
                    // Same type and seat-status choice as the finished case, but with the
                    // error-type text in place of success.
                    if(bean.getEquipment_type() == 1){
                        main_left_text.setText(context.getString(R.string.evcharge_recharge_charge_type3));
                    }else if(bean.getEquipment_type() == 2){
                        if(bean.getSeat_status() == 1){
                            main_left_text.setText(context.getString(R.string.evcharge_recharge_state_stay));
                        }else if(bean.getSeat_status()== 2){
                            main_left_text.setText(context.getString(R.string.evcharge_recharge_charge_type3));
                        }
                    }
                    // Example: a reason R gives the end-type label followed by ": R".
                    main_charge_power.setText(context.getString(R.string.evcharge_order_device_end_type)+": "+bean.getReason());
                    main_charge_power.setTextColor(context.getResources().getColor(R.color.evcharge_state_error));
                    main_charge_power.setBackgroundResource(R.drawable.evcharge_state_charge_error_bg);
                    main_charge_temper.setVisibility(View.GONE);
                } else {
                    main_charge_power.setText("");
                    main_charge_power.setBackground(null);
                    main_charge_temper.setText("");
                    main_charge_temper.setBackground(null);
                }
                break;
            default:
                Log.w(tag, "error state :" + bean.getStatus());
        }
        // Checked after the switch, so an unpaid order replaces the status text and image set
        // above for any status, including an unmapped one.
        if (bean.getPay_status_by_3rd() == 1) {//用户未支付 提示信息
            main_left_text.setText(context.getString(R.string.evcharge_charge_unpay));
            main_state_image.setImageResource(R.drawable.evcharge_icon_chargelist_unpay);
        }


        return convertView;
    }

}
