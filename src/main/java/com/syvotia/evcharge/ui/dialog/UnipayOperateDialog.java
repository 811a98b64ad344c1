/*
 * Dialog fragment that shows a sale notice with an amount and a time, and closes when its OK
 * button is tapped. The context constructor stores the context and sets a fixed size through
 * BaseDialogFragment. setAmount and setTime store the values that onCreateView formats into three
 * text views using string resources.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseDialogFragment;

public class UnipayOperateDialog extends BaseDialogFragment {
    public Context context;
    public String amount;
    public String time;
    public View mView;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UnipayOperateDialog() {
    }

    /**
     * onCreateView reads context, amount and time, so this constructor and both setters must run
     * before the view is created. The no-argument constructor does not set context.
     */
    public UnipayOperateDialog(Context context) {
        super(context);
        this.context = context;
        setHeight(359);
        setWidth(312);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_dialog_unipay_sale, container,false);
        TextView saleContent = mView.findViewById(R.id.evcharge_unipay_dialog_sale_content);
        TextView timeContent = mView.findViewById(R.id.evcharge_unipay_dialog_time_content);
        TextView saleAmount = mView.findViewById(R.id.evcharge_unipay_dialog_sale_amount);
        TextView ok = mView.findViewById(R.id.evcharge_unipay_dialog_ok);

        // amount fills the sale sentence here and is reused below in the money label.
        saleContent.setText(context.getResources().getString(R.string.evcharge_unipay_sale_content,amount));
        // time is supplied as both the first and the second format argument.
        timeContent.setText(context.getResources().getString(R.string.evcharge_unipay_time_content,time,time));
        saleAmount.setText(context.getResources().getString(R.string.evcharge_money_yuan,amount));
        // OK only dismisses the dialog and passes nothing back.
        ok.setOnClickListener(this::onOkClicked);

        return mView;
    }
    private void onOkClicked(View view) {
        dismiss();
    }
}
