/*
 * Receives the result requested by ShanyanInitCallback and only logs its code and result at error
 * level under the EvchargeModuleInit tag.
 */
package com.syvotia.evcharge;

import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.d_2;

public class ShanyanPhoneInfoCallback implements d_2 {

    public ShanyanPhoneInfoCallback(ShanyanInitCallback callback){


    }



    @Override
    public void a(int code, String result) {
        Log.e("EvchargeModuleInit", "shanyan getphoneinfo code=="+code+"   result=="+result);
    }
}
