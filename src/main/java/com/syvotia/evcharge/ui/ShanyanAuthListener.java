/*
 * Receives a result code through the SDK callback and only logs it. Code 1000 is logged as success
 * and any other code as failure, with the code appended.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.chuanglan.shanyan_sdk.listener.h_2;

public class ShanyanAuthListener implements h_2 {

    /**
     * The activity argument is neither stored nor used.
     */
    public ShanyanAuthListener(LoginActivity activity) {
    }

    @Override
    public void a(int code, String result) {
        try {
            if (code != 1000) {
                EvchargeUtils.logMessage("LoginActivity", "shanyan auth fail" + code);
            } else {
                EvchargeUtils.logMessage("LoginActivity", "shanyan auth success" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
