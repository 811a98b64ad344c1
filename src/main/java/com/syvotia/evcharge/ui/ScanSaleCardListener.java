/*
 * Holds the sale-card scan activity for ScanSaleCardPresenter's ScanSaleCardView role; only a
 * constructor is declared here.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.ScanSaleCardPresenter;

public class ScanSaleCardListener implements ScanSaleCardPresenter.ScanSaleCardView {
    public final ScanSaleCardActivity activity;

    public ScanSaleCardListener(ScanSaleCardActivity activity) {
        this.activity = activity;
    }
}
