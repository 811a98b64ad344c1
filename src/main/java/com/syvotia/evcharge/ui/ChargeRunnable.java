/*
 * Runnable that asks the holder's ChargeActivity repository to load charge records from the
 * activity's start time, passing null or false for every other argument.
 */
package com.syvotia.evcharge.ui;

public class ChargeRunnable implements Runnable {
    public final ChargeActivityHolder owner;

    public ChargeRunnable(ChargeActivityHolder chargeActivityHolder) {
        this.owner = chargeActivityHolder;
    }

    @Override
    public void run() {
        ChargeActivity.getRecordRepository(this.owner.activity).loadChargeRecords(ChargeActivity.getStartTime(this.owner.activity), null, false, null, null);
    }
}
