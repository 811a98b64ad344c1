/*
 * Holds a ChargeActivity as the ChargeHost for the charge station presenter and adds no behavior
 * of its own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.ChargeStationPresent;

public class ChargeActivityHolder implements ChargeStationPresent.ChargeHost {
    public final ChargeActivity activity;

    public ChargeActivityHolder(final ChargeActivity host) {
        activity = host;
    }
}
