package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.ElectricCardRecordAdapter;

/**
 * An ElectricCardRecordAdapter.RecordCallback built for the electric card record activity.
 */
public class ElectricCardRecordItemListener implements ElectricCardRecordAdapter.RecordCallback{

    public ElectricCardRecordItemListener(ElectricCardRecordActivity electricCardRecordActivity) {
    }
}
