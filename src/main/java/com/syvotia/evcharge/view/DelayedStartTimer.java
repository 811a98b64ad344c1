/*
 * Abstract countdown timer whose startTimer calls start whatever flag it gets; the flag only gates
 * a clock read whose result goes nowhere.
 */
package com.syvotia.evcharge.view;

import android.os.CountDownTimer;

public abstract class DelayedStartTimer extends CountDownTimer {

    public DelayedStartTimer(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }


    public  void startTimer(boolean time)
    {
        if(time)
        {
            System.currentTimeMillis();
        }
        start();

    }
}
