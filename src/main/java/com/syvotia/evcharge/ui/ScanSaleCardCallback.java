/*
 * Holds the sale-card scan activity for ScanSaleCardPresenter's SaleCardListener role; only a
 * constructor is declared here.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.ScanSaleCardPresenter;

public class ScanSaleCardCallback implements ScanSaleCardPresenter.SaleCardListener {
    public final ScanSaleCardActivity activity;

    public ScanSaleCardCallback(ScanSaleCardActivity activity) {
        this.activity = activity;
    }
}
