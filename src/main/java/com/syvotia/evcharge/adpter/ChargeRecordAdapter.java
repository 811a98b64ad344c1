/*
 * Fills one list row per charge record with labelled title/value pairs (community, device number,
 * record id, begin and end times, end reason, pay type), a cost line and a state text and icon,
 * then picks which action buttons show from status, equipment type and seat status. In checkbox
 * mode, the row at selectedPosition is highlighted and reported to operationListener as selected.
 * Outside that mode, the pendingSelect flag makes that row report itself once as deselected. Each
 * bind attaches new click listeners that hold the row's record; the scan and start-new listeners
 * reach the screen through scanCallback and startNewCallback.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;

import java.util.List;

public class ChargeRecordAdapter extends BaseAdapter {

    /**
     * Called from getView while rows are bound. isChecked is true for the highlighted row in
     * checkbox mode and false for the one-time deselect, and this adapter always passes false for
     * updateUI.
     */
    public interface OperationListener {
        void onChargeRecordSelected(ChargeRecordInfoBean record, boolean isChecked, boolean updateUI);
    }

    /**
     * Position of the chosen row; -1 matches no position, so no row is highlighted or reported.
     */
    public int selectedPosition = -1;// 选中的位置
    /**
     * When this is true and checkbox mode is off, the next bind of selectedPosition reports a
     * deselect and clears the flag, so the report is sent only once until the flag is set again.
     */
    public boolean pendingSelect = false;


    /**
     * Keeps the caller's list reference, and getCount and getView read it directly, so changes to
     * that list show on the next refresh.
     */
    public ChargeRecordAdapter(Context context, List<ChargeRecordInfoBean> records,
                               boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
    }


    /**
     * When true, every row shows the selection icon and hides the top button area, the two-button
     * area and the start-new action.
     */
    public boolean showCheckbox;

    public LayoutInflater inflater = null;

    /**
     * getView calls this without a null check, so it must be set whenever checkbox mode binds the
     * row at selectedPosition, or when pendingSelect is true.
     */
    public OperationListener operationListener;
    /**
     * ScanToOpenCabinetListener reads this on click and casts it to RechargeRecordItemCallback, so
     * it must hold that type.
     */
    public ScanCallback scanCallback;
    /**
     * StartNewListener reads this on click and casts it to RechargeRecordAdapterListener, so it
     * must hold that type.
     */
    public StartNewCallback startNewCallback;

    public List<ChargeRecordInfoBean> records;

    public Context context;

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

    /**
     * getView reassigns these on every call, so afterwards they point at the layouts of the row
     * bound last, not at any chosen record.
     */
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout fourthLayout;
    public RelativeLayout fifthLayout;
    public RelativeLayout sixthLayout;
    public RelativeLayout seventhLayout;
    public RelativeLayout eighthLayout;

    /**
     * Binds in a fixed order: static titles, selection state, data values, status branches, the
     * third-party unpaid override, listeners and finally the checkbox-mode hiding. Later steps
     * overwrite earlier ones, so reordering them changes what a row shows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.evcharge_recharge_record_item_layout, parent,false);
            ImageView newRequestImg = convertView.findViewById(R.id.user_request_img);
            // Only a freshly inflated row saves its original background as the tag, and recycled
            // rows keep it, so an unselected row can restore that background after the view showed
            // the highlighted drawable.
            newRequestImg.setTag(newRequestImg.getBackground());
        }

        final ChargeRecordInfoBean aRecord = records.get(position);
        ImageView userRequestImg = (ImageView) convertView.findViewById(R.id.user_request_img);
        firstLayout = (RelativeLayout) convertView.findViewById(R.id.layout1);
        secondLayout = (RelativeLayout) convertView.findViewById(R.id.layout2);
        fourthLayout = (RelativeLayout) convertView.findViewById(R.id.layout4);
        fifthLayout = (RelativeLayout) convertView.findViewById(R.id.layout5);
        sixthLayout = (RelativeLayout) convertView.findViewById(R.id.layout6);
        seventhLayout = (RelativeLayout) convertView.findViewById(R.id.layout7);
        eighthLayout = (RelativeLayout) convertView.findViewById(R.id.layout8);

        View two_button = convertView.findViewById(R.id.two_button);
        TextView stopOrderButton = (TextView) convertView.findViewById(R.id.stop_order_button);
        View scan_to_open_cabinet = convertView.findViewById(R.id.scan_to_open_cabinet);
        View topbutLayout = convertView.findViewById(R.id.topbutLayout);


        TextView layout1Title = (TextView) firstLayout.findViewById(R.id.small_title_text);
        TextView layout2Title = (TextView) secondLayout.findViewById(R.id.small_title_text);
        TextView layout4Title = (TextView) fourthLayout.findViewById(R.id.small_title_text);
        TextView layout5Title = (TextView) fifthLayout.findViewById(R.id.small_title_text);
        TextView layout6Title = (TextView) sixthLayout.findViewById(R.id.small_title_text);
        TextView layout7Title = (TextView) seventhLayout.findViewById(R.id.small_title_text);


        TextView layout1Item = (TextView) firstLayout.findViewById(R.id.small_item_text);
        TextView layout2Item = (TextView) secondLayout.findViewById(R.id.small_item_text);
        TextView layout4Item = (TextView) fourthLayout.findViewById(R.id.small_item_text);
        TextView layout5Item = (TextView) fifthLayout.findViewById(R.id.small_item_text);
        TextView layout6Item = (TextView) sixthLayout.findViewById(R.id.small_item_text);
        TextView layout7Item = (TextView) seventhLayout.findViewById(R.id.small_item_text);


        TextView layout8Title = (TextView) eighthLayout.findViewById(R.id.small_title_text);
        TextView layout8Item = (TextView) eighthLayout.findViewById(R.id.small_item_text);
        layout8Title.setText(R.string.evcharge_pay_type_layout_title);

        layout1Title.setText(R.string.evcharge_recharge_item_title1);


        TextView start_new_d = (TextView) convertView.findViewById(R.id.start_new_d);
        // Equipment type 1 gets the alternate stop label and skips the seat-status check, so
        // outside statuses 1 and 2 it always takes the finished layout.
        boolean isDZ = (aRecord.getEquipment_type() == 1);


        layout2Title.setText(R.string.evcharge_recharge_item_title11);
        layout2Item.setText(aRecord.getDevice_uniq_no());

        if (isDZ) {
            stopOrderButton.setText(R.string.evcharge_stop_order_text_title_stop_dz);
        } else {
            stopOrderButton.setText(R.string.evcharge_stop_order_text_title_stop);
        }


        layout4Title.setText(R.string.evcharge_recharge_item_title4);
        layout5Title.setText(R.string.evcharge_recharge_item_title5);
        layout6Title.setText(R.string.evcharge_recharge_item_title6);
        layout7Title.setText(R.string.evcharge_order_device_end_type);



        // 勾选模式下显示选择图标，并回调当前选中的记录
        if (showCheckbox) {
            userRequestImg.setVisibility(View.VISIBLE);
            // Example: with selectedPosition 3, only row 3 is highlighted, and it is reported as
            // selected each time row 3 is bound, so scrolling can repeat the true call.
            if (selectedPosition == position) {
                userRequestImg.setBackground(context.getResources().getDrawable(R.drawable.evcharge_userrequest_click));
                operationListener.onChargeRecordSelected(aRecord, true, false);
            } else {
                userRequestImg.setBackground((Drawable) userRequestImg.getTag());
            }
        } else {
            // 非勾选模式下取消待处理的选中
            if (selectedPosition == position && pendingSelect) {
                pendingSelect = false;
                operationListener.onChargeRecordSelected(aRecord, false, false);
            }
        }

        TextView rightSpendMoney = (TextView) convertView.findViewById(R.id.right_spend_money);
        // 第一行显示小区名称
        layout1Item.setText(aRecord.getCommunity_name());
        // Made visible before the status branches because the running and seat-occupied branches
        // hide it, and a recycled row could otherwise keep it hidden from an earlier record.
        eighthLayout.setVisibility(View.VISIBLE);
        // Pay types 1 to 4 each pick their own label and any other value shows the none label; the
        // unpaid check further down may replace it.
        if (aRecord.getPay_type() == 1) {
            layout8Item.setText(R.string.evcharge_pay_type_wallet);
        } else if (aRecord.getPay_type() == 2) {
            layout8Item.setText(R.string.evcharge_pay_type_wechat);
        } else if (aRecord.getPay_type() == 3) {
            layout8Item.setText(R.string.evcharge_pay_type_electric);
        } else if (aRecord.getPay_type() == 4) {
            layout8Item.setText(R.string.evcharge_paytype_unipay);
        } else {
            layout8Item.setText(R.string.evcharge_paytype_none);
        }

        layout4Item.setText(String.valueOf(aRecord.getCharge_record_id()));
        layout5Item.setText(aRecord.getBegin_time());
        layout6Item.setText(aRecord.getEnd_time());
        layout7Item.setText(aRecord.getReason());
        layout7Item.setTextColor(context.getResources().getColor(R.color.evcharge_socket_color));

        ImageView stateImage = (ImageView) convertView.findViewById(R.id.state);
        final TextView stateText = (TextView) convertView.findViewById(R.id.small_item_text);

        int status = aRecord.getStatus();
        switch (status) {
            case 1:
            case 2:
                stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_on_time));
                break;
            default:
                stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_off_time));
                break;
        }

        rightSpendMoney.setText(String.format(context.getString(R.string.evcharge_recharge_record_amount), aRecord.getCost_amount()));


        // Status 1 or 2 is a running order: only the stop button is offered, and the end reason,
        // cost, pay type, sixth row and start-new action are hidden.
        if (aRecord.getStatus() == 2 || aRecord.getStatus() == 1) {
            scan_to_open_cabinet.setVisibility(View.GONE);
            stopOrderButton.setVisibility(View.VISIBLE);
            stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_on_time));
            stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
            sixthLayout.setVisibility(View.GONE);
            seventhLayout.setVisibility(View.GONE);
            start_new_d.setVisibility(View.GONE);
            rightSpendMoney.setVisibility(View.GONE);
            eighthLayout.setVisibility(View.GONE);

        } else if (aRecord.getStatus() == 5) {
            if (!isDZ) {
                if (aRecord.getSeat_status() == 1) {
                    sixthLayout.setVisibility(View.GONE);
                    scan_to_open_cabinet.setVisibility(View.VISIBLE);
                    stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_on_time));
                    rightSpendMoney.setVisibility(View.GONE);
                    start_new_d.setVisibility(View.GONE);
                    stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
                    eighthLayout.setVisibility(View.GONE);
                } else {
                    stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_off_time));
                    stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                    sixthLayout.setVisibility(View.VISIBLE);
                    rightSpendMoney.setVisibility(View.VISIBLE);
                    scan_to_open_cabinet.setVisibility(View.GONE);
                    start_new_d.setVisibility(View.VISIBLE);
                }
            } else {
                stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_off_time));
                stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                sixthLayout.setVisibility(View.VISIBLE);
                rightSpendMoney.setVisibility(View.VISIBLE);
                scan_to_open_cabinet.setVisibility(View.GONE);
                start_new_d.setVisibility(View.VISIBLE);
                start_new_d.setVisibility(View.VISIBLE);
            }
            stopOrderButton.setVisibility(View.GONE);
            seventhLayout.setVisibility(View.VISIBLE);

        } else {
            if (!isDZ) {
                if (aRecord.getSeat_status() == 1) {
                    sixthLayout.setVisibility(View.GONE);
                    scan_to_open_cabinet.setVisibility(View.VISIBLE);
                    stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_on_time));
                    rightSpendMoney.setVisibility(View.GONE);
                    start_new_d.setVisibility(View.GONE);
                    stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
                    eighthLayout.setVisibility(View.GONE);
                } else {
                    stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_off_time));
                    stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                    sixthLayout.setVisibility(View.VISIBLE);
                    start_new_d.setVisibility(View.VISIBLE);
                    scan_to_open_cabinet.setVisibility(View.GONE);
                    rightSpendMoney.setVisibility(View.VISIBLE);
                }
            } else {
                stateText.setText(context.getResources().getString(R.string.evcharge_charge_state_off_time));
                stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                sixthLayout.setVisibility(View.VISIBLE);
                rightSpendMoney.setVisibility(View.VISIBLE);
                start_new_d.setVisibility(View.VISIBLE);
                scan_to_open_cabinet.setVisibility(View.GONE);
            }
            stopOrderButton.setVisibility(View.GONE);
            seventhLayout.setVisibility(View.GONE);
        }

        // Runs after the status branches, so an unpaid third-party payment overrides their state
        // text and icon and sets the pay-type label to none, whatever the status.
        if (aRecord.getPay_status_by_3rd() == 1) {
            stateText.setText(context.getResources().getString(R.string.evcharge_charge_unpay));
            stateImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_icon_record_unpay));
            layout8Item.setText(R.string.evcharge_paytype_none);
        }

        // Listeners are made again on every bind so a recycled row acts on the record it now
        // shows.
        stopOrderButton.setOnClickListener(new RecordClickListener(this, aRecord));
        scan_to_open_cabinet.setOnClickListener(new ScanToOpenCabinetListener(this, aRecord));
        start_new_d.setOnClickListener(new StartNewListener(this, aRecord));


        // Runs last, so checkbox mode hides the action areas even where a status branch made
        // start-new visible.
        if (showCheckbox) {
            topbutLayout.setVisibility(View.GONE);
            start_new_d.setVisibility(View.GONE);
            two_button.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Empty marker type; ScanToOpenCabinetListener casts the stored value to
     * RechargeRecordItemCallback to reach the activity.
     */
    public interface ScanCallback {

    }

    /**
     * Empty marker type; StartNewListener casts the stored value to RechargeRecordAdapterListener
     * to reach the activity.
     */
    public interface StartNewCallback {
    }
}
