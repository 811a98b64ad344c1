/*
 * Connects station lookups to the user fragment. A loaded station opens the call dialog with its
 * hotline, and any error shows the hotline-failure toast.
 */
package com.syvotia.evcharge;

import android.widget.Toast;

import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.presenter.ChargeStationPresent;

public class StationInfoCallback implements ChargeStationPresent.ChargeStationView  {

    public final EvchargeUserFragment fragment;

    public StationInfoCallback(EvchargeUserFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onStationInfoLoaded(StationInfoBean bean) {
        fragment.showCallDialog(bean.getHotline());
    }

    @Override
    public void onChargeInfoLoaded(StationChargeInfo info) {

    }

    @Override
    public void onError(int cmd, String op, String message) {
        // Command 39 and every other command produce the same short toast; op and message are not
        // shown.
        switch (cmd){
            case 39 :
                Toast.makeText(fragment.getContext(), R.string.evcharge_holine_fail, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(fragment.getContext(), R.string.evcharge_holine_fail, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
