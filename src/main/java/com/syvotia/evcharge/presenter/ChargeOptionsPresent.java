/*
 * Turns a station's charge settings into picker options. getTimeOptions returns two parallel
 * lists, values at index 0 and display labels at index 1, built from stationChargeInfo.
 * getAmountOptions returns the numeric amounts from the same amount lists, in the same order.
 * stationChargeInfo must be set before either call. The amount cases replace chargeAmounts with
 * the list they read.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeOptionsPresent {
    public StationInfoBean stationInfo;
    /**
     * Source of every option list. It is read again on each call.
     */
    public StationChargeInfo stationChargeInfo;
    public Context context;
    /**
     * Holds whichever amount list the last type 1 or type 2 call read. It starts as an empty list.
     */
    public List<StationInfoBean.chargeAmount> chargeAmounts = new ArrayList<>();

    public ChargeOptionsPresent(Context context) {
        this.context = context;
    }

    // type 0: charge durations, 1: charge amounts, 2: temporary payment amounts
    public List<List<String>> getTimeOptions(int type) {
        // timeOptions.get(0) holds the values and get(1) the labels, with the same length and
        // order. An unknown type returns two empty lists.
        List<List<String>> timeOptions = new ArrayList<>();
        List<String> timeLabels = new ArrayList<>();
        List<String> timeDatas = new ArrayList<>();
        switch (type) {
            case 0:
                List<String> timeArr = new ArrayList<>();
                int i = -1;
                // Example: a time list t0, t1, t2 gives values "0", "1", "2" and labels
                // evcharge_charge_full_stop, hour(t1), hour(t2). The text of the first entry is
                // never shown.
                for (String timeS : stationChargeInfo.getTimeList()) {
                    i++;
                    timeDatas.add(String.valueOf(i));
                    if (i == 0) {
                        timeLabels.add(context.getResources().getString(R.string.evcharge_charge_full_stop));
                    } else {
                        timeLabels.add(context.getResources().getString(R.string.evcharge_time_hour,timeS));
                    }
                }
                break;
            case 1:
                chargeAmounts = stationChargeInfo.getStationInfoBean().getCharge_amount();
                // A null amount list leaves both result lists empty.
                if (chargeAmounts != null) {
                    for (StationInfoBean.chargeAmount info_amount : chargeAmounts) {
                        // Amount id "99" gets the evcharge_charge_no_has_money label instead of a
                        // formatted amount. Its value is still the id.
                        if (info_amount.getAmount_id().equals("99")) {
                            timeLabels.add(context.getResources().getString(R.string.evcharge_charge_no_has_money));
                        } else {
                            timeLabels.add(context.getResources().getString(R.string.evcharge_time_money,String.valueOf(info_amount.getAmount())));
                        }
                        timeDatas.add(info_amount.getAmount_id());
                    }
                }
                break;
            case 2:
                chargeAmounts = stationChargeInfo.getStationInfoBean().getTemporary_payment().getCharge_amount();
                // Here the list must not be null. An empty list gives empty results.
                if (chargeAmounts.size() != 0) {
                    for (StationInfoBean.chargeAmount info_amount : chargeAmounts) {
                        if (info_amount.getAmount_id().equals("99")) {
                            timeLabels.add(context.getResources().getString(R.string.evcharge_charge_no_has_money));
                        } else {
                            timeLabels.add(context.getResources().getString(R.string.evcharge_time_money,String.valueOf(info_amount.getAmount())));
                        }
                        timeDatas.add(info_amount.getAmount_id());
                    }
                }
                break;
        }
        timeOptions.add(0, timeDatas);
        timeOptions.add(1, timeLabels);
        return timeOptions;
    }


    /**
     * Returns the amounts as Integers in the same order as the labels from getTimeOptions for the
     * same type, so index i matches in both. Type 0 and unknown types give an empty list.
     */
    public List<Integer> getAmountOptions(int type) {
        List<Integer> amountOptions = new ArrayList<>();
        switch (type) {
            case 0:
                break;
            case 1:
                chargeAmounts = stationChargeInfo.getStationInfoBean().getCharge_amount();
                if (chargeAmounts != null) {
                    for (StationInfoBean.chargeAmount info_amount : chargeAmounts) {
                        // Entries with amount id "99" are included too, which keeps the positions
                        // aligned with the labels.
                        amountOptions.add(Integer.valueOf(info_amount.getAmount()));
                    }
                }
                break;
            case 2:
                chargeAmounts = stationChargeInfo.getStationInfoBean().getTemporary_payment().getCharge_amount();
                if (chargeAmounts.size() != 0) {
                    for (StationInfoBean.chargeAmount info_amount : chargeAmounts) {
                        amountOptions.add(Integer.valueOf(info_amount.getAmount()));
                    }
                }
                break;
        }
        return amountOptions;
    }
}
