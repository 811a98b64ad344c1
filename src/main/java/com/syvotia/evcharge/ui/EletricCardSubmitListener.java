package com.syvotia.evcharge.ui;

import android.view.View;

public class EletricCardSubmitListener implements View.OnClickListener {
    public final String cardNo;
    public final EletricCardActivity activity;

    public EletricCardSubmitListener(EletricCardActivity activity, String cardNo) {
        this.activity = activity;
        this.cardNo = cardNo;
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed and cleared before unbinding. The card number is the one captured
        // when this listener was created.
        EletricCardActivity.getInputDialog(activity).dismiss();
        EletricCardActivity.setInputDialog(activity, null);
        EletricCardActivity.getPresenter(activity).unbindEicCard(cardNo,
                EletricCardActivity.getOperatorId(activity));
    }
}
