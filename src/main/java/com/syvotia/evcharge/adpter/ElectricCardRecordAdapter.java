/*
 * ListView adapter for charge order records. Each row fills labelled title and value pairs
 * (community, device number, order id, start and end time, end reason, pay type). It then picks
 * the buttons, state icon and sections to show from the record's status, equipment type and seat
 * status. In selectable mode the row at selectedPosition is reported to selectionListener on each
 * bind; otherwise a pending selection is reported once. Each row's start-new button gets a
 * ChargeRecordClickListener for its record.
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

public class ElectricCardRecordAdapter extends BaseAdapter {
    /**
     * Index of the selected row, or -1 for none as the constructor sets it; getView compares it
     * against each position it binds.
     */
    public int selectedPosition;
    /**
     * Fixed at construction; when true, every row shows the selection image and hides its top
     * buttons and start-new button.
     */
    public boolean selectable;
    /**
     * Used only when not selectable: the selected row is reported to the listener once when it
     * next binds, and getView then clears this flag.
     */
    public boolean pendingSelect;
    public List<ChargeRecordInfoBean> records;
    public LayoutInflater inflater;
    public Context context;
    /**
     * These hold the sections of whichever row getView bound last; each call overwrites them, so
     * they refer to no particular row afterwards.
     */
    public RelativeLayout layout1;
    public RelativeLayout layout2;
    public RelativeLayout layout4;
    public RelativeLayout layout5;
    public RelativeLayout layout6;
    public RelativeLayout layout7;
    public RelativeLayout layout8;
    /**
     * Must be set before a selected row is bound, as getView calls it without a null check.
     */
    public RecordSelectionListener selectionListener;

    /**
     * Starts with no selection (-1) and nothing pending; the list is kept by reference, so later
     * changes to it show on the next refresh.
     */
    public ElectricCardRecordAdapter(Context context, List<ChargeRecordInfoBean> list, boolean selectable) {
        this.selectedPosition = -1;
        this.pendingSelect = false;
        this.inflater = null;
        this.selectable = selectable;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = list;
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int i) {
        return this.records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        // The selection image's original background is saved in its tag at inflation, so recycled
        // rows can restore it after showing the clicked drawable.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.evcharge_recharge_record_item_layout, viewGroup, false);
            ImageView newRequestImage = (ImageView) itemView.findViewById(R.id.user_request_img);
            newRequestImage.setTag(newRequestImage.getBackground());
        }
        ChargeRecordInfoBean chargeRecordInfoBean = this.records.get(i);
        ImageView requestImage = (ImageView) itemView.findViewById(R.id.user_request_img);
        this.layout1 = (RelativeLayout) itemView.findViewById(R.id.layout1);
        this.layout2 = (RelativeLayout) itemView.findViewById(R.id.layout2);
        this.layout4 = (RelativeLayout) itemView.findViewById(R.id.layout4);
        this.layout5 = (RelativeLayout) itemView.findViewById(R.id.layout5);
        this.layout6 = (RelativeLayout) itemView.findViewById(R.id.layout6);
        this.layout7 = (RelativeLayout) itemView.findViewById(R.id.layout7);
        this.layout8 = (RelativeLayout) itemView.findViewById(R.id.layout8);
        View twoButton = itemView.findViewById(R.id.two_button);
        TextView stopOrderButton = (TextView) itemView.findViewById(R.id.stop_order_button);
        View scanToOpenCabinet = itemView.findViewById(R.id.scan_to_open_cabinet);
        View topButtonLayout = itemView.findViewById(R.id.topbutLayout);
        // Every section contains the same child ids, so titles and values are looked up inside
        // each section rather than on the whole row.
        TextView title1 = (TextView) this.layout1.findViewById(R.id.small_title_text);
        TextView title2 = (TextView) this.layout2.findViewById(R.id.small_title_text);
        TextView title4 = (TextView) this.layout4.findViewById(R.id.small_title_text);
        TextView title5 = (TextView) this.layout5.findViewById(R.id.small_title_text);
        TextView title6 = (TextView) this.layout6.findViewById(R.id.small_title_text);
        TextView title7 = (TextView) this.layout7.findViewById(R.id.small_title_text);
        TextView item1 = (TextView) this.layout1.findViewById(R.id.small_item_text);
        TextView item2 = (TextView) this.layout2.findViewById(R.id.small_item_text);
        TextView item4 = (TextView) this.layout4.findViewById(R.id.small_item_text);
        TextView item5 = (TextView) this.layout5.findViewById(R.id.small_item_text);
        TextView item6 = (TextView) this.layout6.findViewById(R.id.small_item_text);
        TextView item7 = (TextView) this.layout7.findViewById(R.id.small_item_text);
        TextView title8 = (TextView) this.layout8.findViewById(R.id.small_title_text);
        TextView item8 = (TextView) this.layout8.findViewById(R.id.small_item_text);
        title8.setText(R.string.evcharge_pay_type_layout_title);
        title1.setText(R.string.evcharge_recharge_item_title1);
        TextView startNewButton = (TextView) itemView.findViewById(R.id.start_new_d);
        // Equipment type 1 changes the stop button text and skips the seat status checks below.
        boolean equipmentTypeOne = chargeRecordInfoBean.getEquipment_type() == 1;
        title2.setText(R.string.evcharge_recharge_item_title11);
        item2.setText(chargeRecordInfoBean.getDevice_uniq_no());
        if (equipmentTypeOne) {
            stopOrderButton.setText(R.string.evcharge_stop_order_text_title_stop_dz);
        } else {
            stopOrderButton.setText(R.string.evcharge_stop_order_text_title_stop);
        }
        title4.setText(R.string.evcharge_recharge_item_title4);
        title5.setText(R.string.evcharge_recharge_item_title5);
        title6.setText(R.string.evcharge_recharge_item_title6);
        title7.setText(R.string.evcharge_order_device_end_type);
        // In selectable mode the selected row swaps in the clicked drawable and notifies the
        // listener with isSelected true on every bind. Other rows get their saved drawable back
        // from the tag.
        if (this.selectable) {
            requestImage.setVisibility(View.VISIBLE);
            if (this.selectedPosition == i) {
                requestImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_userrequest_click));
                this.selectionListener.onRecordSelected(chargeRecordInfoBean, true, false);
            } else {
                requestImage.setBackground((Drawable) requestImage.getTag());
            }
        } else if (this.selectedPosition == i && this.pendingSelect) {
            this.pendingSelect = false;
            this.selectionListener.onRecordSelected(chargeRecordInfoBean, false, false);
        }
        TextView spendMoney = (TextView) itemView.findViewById(R.id.right_spend_money);
        item1.setText(chargeRecordInfoBean.getCommunity_name());
        // Pay types 1, 2 and 3 map to the wallet, WeChat and electric labels; any other value
        // hides the pay type section.
        if (chargeRecordInfoBean.getPay_type() == 1) {
            item8.setText(R.string.evcharge_pay_type_wallet);
            this.layout8.setVisibility(View.VISIBLE);
        } else if (chargeRecordInfoBean.getPay_type() == 2) {
            item8.setText(R.string.evcharge_pay_type_wechat);
            this.layout8.setVisibility(View.VISIBLE);
        } else if (chargeRecordInfoBean.getPay_type() == 3) {
            item8.setText(R.string.evcharge_pay_type_electric);
            this.layout8.setVisibility(View.VISIBLE);
        } else {
            this.layout8.setVisibility(View.GONE);
        }
        item4.setText(String.valueOf(chargeRecordInfoBean.getCharge_record_id()));
        item5.setText(chargeRecordInfoBean.getBegin_time());
        item6.setText(chargeRecordInfoBean.getEnd_time());
        item7.setText(chargeRecordInfoBean.getReason());
        item7.setTextColor(this.context.getResources().getColor(R.color.evcharge_socket_color));
        ImageView stateImage = (ImageView) itemView.findViewById(R.id.state);
        // Looked up on the whole row rather than inside a section, so it resolves to the first
        // view with this id in the row's tree.
        TextView stateText = (TextView) itemView.findViewById(R.id.small_item_text);
        int status = chargeRecordInfoBean.getStatus();
        // Statuses 1 and 2 get the on-time text and all others the off-time text; the status
        // branches below may overwrite it.
        if (status == 1 || status == 2) {
            stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_on_time));
        } else {
            stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_off_time));
        }
        // The cost amount is formatted into the resource pattern here, but it shows only where the
        // status branch leaves spendMoney visible.
        spendMoney.setText(String.format(this.context.getString(R.string.evcharge_recharge_record_amount), new Object[]{chargeRecordInfoBean.getCost_amount()}));
        // Hidden for every record; nothing later in this method shows it again.
        twoButton.setVisibility(View.GONE);
        // For status 1 or 2, only the stop button is offered: the end time, end reason, start-new
        // button and cost are all hidden, and the in-progress icon is used.
        if (chargeRecordInfoBean.getStatus() == 2 || chargeRecordInfoBean.getStatus() == 1) {
            scanToOpenCabinet.setVisibility(View.GONE);
            stopOrderButton.setVisibility(View.VISIBLE);
            stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_on_time));
            stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
            this.layout6.setVisibility(View.GONE);
            this.layout7.setVisibility(View.GONE);
            startNewButton.setVisibility(View.GONE);
            spendMoney.setVisibility(View.GONE);
        } else if (chargeRecordInfoBean.getStatus() == 5) {
            if (!equipmentTypeOne) {
                if (chargeRecordInfoBean.getSeat_status() == 1) {
                    this.layout6.setVisibility(View.GONE);
                    scanToOpenCabinet.setVisibility(View.VISIBLE);
                    stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_on_time));
                    spendMoney.setVisibility(View.GONE);
                    startNewButton.setVisibility(View.GONE);
                    stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
                } else {
                    this.layout6.setVisibility(View.VISIBLE);
                    stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_off_time));
                    spendMoney.setVisibility(View.VISIBLE);
                    scanToOpenCabinet.setVisibility(View.GONE);
                    startNewButton.setVisibility(View.VISIBLE);
                    stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                }
            } else {
                this.layout6.setVisibility(View.VISIBLE);
                spendMoney.setVisibility(View.VISIBLE);
                scanToOpenCabinet.setVisibility(View.GONE);
                startNewButton.setVisibility(View.VISIBLE);
                startNewButton.setVisibility(View.VISIBLE);
                stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
            }
            stopOrderButton.setVisibility(View.GONE);
            this.layout7.setVisibility(View.VISIBLE);
        } else {
            stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
            if (!equipmentTypeOne) {
                if (chargeRecordInfoBean.getSeat_status() == 1) {
                    this.layout6.setVisibility(View.GONE);
                    scanToOpenCabinet.setVisibility(View.VISIBLE);
                    stateText.setText(this.context.getResources().getString(R.string.evcharge_charge_state_on_time));
                    spendMoney.setVisibility(View.GONE);
                    startNewButton.setVisibility(View.GONE);
                    stateImage.setBackground(this.context.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
                } else {
                    this.layout6.setVisibility(View.VISIBLE);
                    startNewButton.setVisibility(View.VISIBLE);
                    scanToOpenCabinet.setVisibility(View.GONE);
                    spendMoney.setVisibility(View.VISIBLE);
                }
            } else {
                this.layout6.setVisibility(View.VISIBLE);
                spendMoney.setVisibility(View.VISIBLE);
                startNewButton.setVisibility(View.VISIBLE);
                scanToOpenCabinet.setVisibility(View.GONE);
            }
            stopOrderButton.setVisibility(View.GONE);
            this.layout7.setVisibility(View.GONE);
            startNewButton.setVisibility(View.GONE);
        }
        // A fresh listener on each bind holds this row's record, even when the view is recycled
        // from another position.
        startNewButton.setOnClickListener(new ChargeRecordClickListener(this, chargeRecordInfoBean));
        // Applied last, so selectable mode overrides any visibility the status branches set.
        if (this.selectable) {
            topButtonLayout.setVisibility(View.GONE);
            startNewButton.setVisibility(View.GONE);
        }
        return itemView;
    }

    public static void clearSelection(ElectricCardRecordAdapter adapter) {
    }

    public interface RecordCallback {
    }

    public void setRecordCallback(RecordCallback callback) {
    }

    /**
     * Receives selection reports from getView; both calls there pass false for isRefresh.
     */
    public interface RecordSelectionListener {
        void onRecordSelected(ChargeRecordInfoBean record, boolean isSelected, boolean isRefresh);
    }
}
