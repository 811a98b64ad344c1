/*
 * Copies a loaded Welfare into NewResultShowDialog together with its coin threshold; errors are
 * ignored and leave the dialog's previous values in place.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.ui.card.NewResultShowDialog;

public class ResultDialogDataCallback implements ScratchDataSource.WelfareCallback {

    public final NewResultShowDialog dialog;

    public ResultDialogDataCallback(NewResultShowDialog newResultShowDialog) {
        this.dialog = newResultShowDialog;
    }

    @Override
    public void onWelfareLoaded(Welfare welfare) {
        this.dialog.welfare = welfare;
        this.dialog.rewardThreshold = this.dialog.welfare.coinThreshold;
    }

    @Override
    public void onError(String msg) {

    }
}
