/*
 * Recomputes the charge fee whenever an item is picked in the time adapter. The pay mode picks
 * where prices come from: mode 2 reads the station's temporary payment settings and mode 1 reads
 * the station's own settings. In either case, fee method 1 prices by time from the first time-fee
 * entry, and any other method passes the power fee on instead. The amount selected in the time
 * adapter goes along in both cases, and the fee view is redrawn last.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.ChargeTimeAdapter;
import com.syvotia.evcharge.bean.ChargePrice;

public class ChargePriceUpdater implements ChargeTimeAdapter.OnSelectListener {
    public final ChargeActivity activity;

    public ChargePriceUpdater(ChargeActivity activity) {
        this.activity = activity;
    }

    public void onSelect() {
        // Without the amount helper nothing is computed or redrawn, not even refreshFeeView.
        if (activity.amountHelper != null) {
            if (ChargeActivity.getPayMode(activity) == 2) {
                if (ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTemporary_payment().getFee_method() == 1) {
                    // get(0) throws IndexOutOfBoundsException on an empty time-fee list. Only the
                    // first entry is ever used.
                    ChargePrice.PriceTimeFee priceTimeFee = ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTemporary_payment().getTime_fee().get(0);
                    int duration_type = ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTemporary_payment().getTime_fee().get(0).getDuration_type();
                    if (duration_type == 1) {
                        // Duration type 1 divides price_2 by the duration: price_2 "6" over
                        // duration 30 gives 0.2. The division is in float, so a zero duration
                        // yields Infinity rather than throwing.
                        activity.amountHelper.setTimeAndMoney((Float.parseFloat(priceTimeFee.getPrice_2()) / priceTimeFee.getDuration()), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    } else if (duration_type == 2) {
                        // Type 2 takes the same ratio times 60, so "6" over 30 gives 12.
                        activity.amountHelper.setTimeAndMoney((Float.parseFloat(priceTimeFee.getPrice_2()) / priceTimeFee.getDuration()) * 60, ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    } else {
                        // Any other type uses getPrice as it is, not price_2. A non-numeric string
                        // makes parseFloat throw NumberFormatException.
                        activity.amountHelper.setTimeAndMoney(Float.parseFloat(priceTimeFee.getPrice()), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    }
                } else {
                    activity.amountHelper.setFeesAndMoney(ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTemporary_payment().getPower_fee(), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                }
            } else if (ChargeActivity.getPayMode(activity) == 1) {
                if (ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getFee_method() == 1) {
                    ChargePrice.PriceTimeFee priceTimeFee = ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTime_fee().get(0);
                    int duration_type = ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getTime_fee().get(0).getDuration_type();
                    if (duration_type == 1) {
                        activity.amountHelper.setTimeAndMoney((Float.parseFloat(priceTimeFee.getPrice_2()) / priceTimeFee.getDuration()), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    } else if (duration_type == 2) {
                        activity.amountHelper.setTimeAndMoney((Float.parseFloat(priceTimeFee.getPrice_2()) / priceTimeFee.getDuration()) * 60, ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    } else {
                        activity.amountHelper.setTimeAndMoney(Float.parseFloat(priceTimeFee.getPrice()), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                    }
                } else {
                    activity.amountHelper.setFeesAndMoney(ChargeActivity.getStationChargeInfo(activity).getStationInfoBean().getPower_fee(), ChargeActivity.getTimeAdapter(activity).getSelectedAmount().intValue());
                }
            }
            // Also runs for pay modes other than 1 and 2, where the helper is left unchanged.
            activity.refreshFeeView();
        }
    }
}
