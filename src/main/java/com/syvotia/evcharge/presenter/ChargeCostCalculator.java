/*
 * Turns an amount of money into display strings, either how much each price fee buys or a unit
 * price. Use setFeesAndMoney before getPriceList or getFirstAndLastPrices, and setTimeAndMoney
 * before getUnitPrice; both setters overwrite the shared money value. Numbers are rounded with
 * String.format in the default locale and then passed to EvchargeUtils.formatDurationText.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.database.EvchargeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电费用计算
 *
 */

public class ChargeCostCalculator {
    /**
     * Replaced by setFeesAndMoney; null or empty gives empty result lists.
     */
    public List<ChargePrice.PricePowerFee> priceFees = new ArrayList<>();
    public Context context;
    public float time;
    public int money;

    public ChargeCostCalculator(Context context) {
        this.context = context;
    }

    public void setTimeAndMoney(float time, int money) {
        this.time = time;
        this.money = money;

        Log.d("devuser", "timeList = " + time + "\n money = " + money);
    }

    public List<String> getPriceList() {
        List<String> priceList = new ArrayList<>();
        if (priceFees != null && priceFees.size() != 0) {
            for (ChargePrice.PricePowerFee priceFee : priceFees) {
                float price;
                // Type 1 uses rate = price_2 / duration: money 10 with price_2 "2" and duration 30
                // gives 10 / 0.0667 = 150.00.
                if (priceFee.getDuration_type() == 1) {
                    price = money / (Float.parseFloat(priceFee.getPrice_2()) / priceFee.getDuration());
                } else if (priceFee.getDuration_type() == 2) {
                    // Type 2 multiplies the rate by 60: money 10 with price_2 "2" and duration 1
                    // gives 10 / 120 = 0.08.
                    price = money / ((Float.parseFloat(priceFee.getPrice_2()) / (priceFee.getDuration())) * 60);
                } else {
                    // Other types use price / hour, and a price string that cannot be parsed
                    // throws NumberFormatException.
                    price = money / (Float.parseFloat(priceFee.getPrice()) / priceFee.getHour());
                }
                priceList.add(EvchargeUtils.formatDurationText(String.format("%.2f", price), context));
            }
        }
        return priceList;
    }

    public String getUnitPrice() {
        float unitPrice = 0;
        // A zero time returns the formatted 0.0000 instead of dividing.
        if (time != 0) {
            unitPrice = money / time;
        }
        return EvchargeUtils.formatDurationText(String.format("%.4f", unitPrice), context);
    }

    public void setFeesAndMoney(List<ChargePrice.PricePowerFee> priceFees, int money) {
        this.priceFees = priceFees;
        this.money = money;
    }

    /**
     * Keeps the first and last entries: 3 fees give entries 0 and 2, and a single fee gives one
     * entry, since index 0 matches the first branch.
     */
    public List<String> getFirstAndLastPrices() {
        List<String> priceList = getPriceList();
        List<String> resultList = new ArrayList<>();
        if (priceFees != null) {
            int i = 0;
            for (String price : priceList) {
                if (i == 0) {
                    resultList.add(price);
                } else if (i == priceFees.size() - 1) {
                    resultList.add(price);
                }
                i++;
            }
        }
        return resultList;
    }
}
