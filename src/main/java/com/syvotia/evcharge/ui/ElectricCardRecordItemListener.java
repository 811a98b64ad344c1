package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.ChargeRecordAdapter2;

/**
 * A ChargeRecordAdapter2.RecordCallback built for the electric card record activity.
 */
public class ElectricCardRecordItemListener implements ChargeRecordAdapter2.RecordCallback{

    public ElectricCardRecordItemListener(ElectricCardRecordActivity electricCardRecordActivity) {
    }
}
