/*
 * Presenter callback for EletricCardActivity that shows the error message as a short toast,
 * whatever its type.
 */
package com.syvotia.evcharge.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.presenter.EicCardPresent;

public class ElectricCardCallback implements EicCardPresent.EicCardDetailView {
    public final EletricCardActivity activity;

    public ElectricCardCallback(EletricCardActivity activity) {
        this.activity = activity;
    }

    public void onError(String type, String msg) {
        ToastUtils.showShort(msg);
    }
}
