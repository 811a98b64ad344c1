/*
 * Static helpers over the charge list held by the ChargeStateManager singleton, covering pruning
 * entries, picking the current entry, building colored notification text and collapsing raw status
 * codes. The list walks read the list from the manager and change it only through the manager's
 * own methods.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.text.SpannableString;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.repository.ChargeStateManager.ChargeInfo;
import com.syvotia.evcharge.database.EvchargeUtils;

import java.util.List;

public class ChargingNotifyHelper {

    /**
     * 60 × 1000 milliseconds, one minute.
     */
    public static int intervalMillis = 60 * 1000;

    public static void removeStaleRecords() {
        List<ChargeInfo> currentChargeInfos = ChargeStateManager.getInstance().getCurrentChargeInfos();
        // Walks from the end so that, should a removal shrink this list, the indices still to
        // visit stay valid.
        for (int i = currentChargeInfos.size() - 1; i >= 0; i--) {
            // An entry is kept when state or seatStatus equals 1, and removed only when neither
            // does.
            if ((currentChargeInfos.get(i).state != 1)
                    && (currentChargeInfos.get(i).seatStatus != 1)) {
                ChargeStateManager.getInstance().removeChargeInfo(currentChargeInfos.get(i).chargeId);
            }
        }
    }

    public static boolean removeChargingNotify() {
        List<ChargeInfo> currentChargeInfos = ChargeStateManager.getInstance().getCurrentChargeInfos();
        for (int i = currentChargeInfos.size() - 1; i >= 0; i--) {
            // First pass, from the end: the last entry with payStatusBy3rd 1 becomes current and
            // false returns at once, so the state check below never runs.
            if (currentChargeInfos.get(i).payStatusBy3rd == 1) {
                ChargeStateManager.getInstance().changeCurrentChargeInfo(currentChargeInfos.get(i).chargeId);
                return false;
            }
        }
        for (ChargeInfo chargeInfo : currentChargeInfos) {
            // Second pass, from the start: the first entry with state 3 becomes current and the
            // result is true. With no match in either pass, nothing changes.
            if (chargeInfo.state == 3) {
                ChargeStateManager.getInstance().changeCurrentChargeInfo(chargeInfo.chargeId);
                return true;
            }
        }

        return false;
    }

    public static SpannableString buildNotifyText(String pileCode, boolean isMoreThanThree, Context context) {
        SpannableString chargeStartText;
        if (isMoreThanThree) {
            // Colors characters from index 4 for the pile code's length, so both string resources
            // must put the code after four characters. A null pileCode throws here.
            chargeStartText = EvchargeUtils.createColoredText(context.getResources().getString(R.string.evcharge_charging_notify_more_three, pileCode),
                    4,
                    4 + pileCode.length(), context.getResources().getColor(R.color.evcharge_selected_text));
        } else {
            chargeStartText = EvchargeUtils.createColoredText(context.getResources().getString(R.string.evcharge_charging_notify, pileCode),
                    4,
                    4 + pileCode.length(), context.getResources().getColor(R.color.evcharge_selected_text));
        }
        return chargeStartText;
    }


    /**
     * 将原始充电状态映射为新的状态值
     */
    public static int mapChargeStatus(int rawStatus) {
        // Octal 03 to 06 equal decimal 3 to 6. Any value up to 2, negatives included, gives 1; 3,
        // 4 and 6 give 2; 5 gives 3; anything else, e.g. 7, gives 0.
        int newBleStatus = 0;
        if (rawStatus <= 2) {
            newBleStatus = 1;
        } else {
            switch (rawStatus) {
                case 03:
                    newBleStatus = 2;
                    break;
                case 04:
                case 06:
                    newBleStatus = 2;
                    break;
                case 05:
                    newBleStatus = 3;
                    break;
                default:
                    newBleStatus = 0;
                    break;
            }
        }
        return newBleStatus;
    }
}
