/*
 * Handles the confirm tap in the amount-entry dialog opened from a row of ChargeTimeAdapter. It
 * rejects empty or all-zero input, stores the text on the adapter as inputText, and puts it in
 * place of the last entry of amounts. It then updates the row's label and edit icon. Outside input
 * mode it moves the highlight from the previously selected visible row to this row. Both modes
 * call onSelect on the adapter's listener, and the dialog is dismissed last.
 */
package com.syvotia.evcharge.adpter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.base.utils.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.ChargePriceUpdater;
import com.syvotia.evcharge.ui.view.RegionNumberEditText;

public class ChargeInputConfirmListener implements View.OnClickListener {

    public final ChargeTimeAdapter dialog;

    public final RegionNumberEditText inputView;

    public final View itemView;

    /**
     * Adapter position of the row the dialog was opened for; it becomes the adapter's
     * selectedIndex after confirming.
     */
    public final int position;

    public final AdapterView parentList;

    public ChargeInputConfirmListener(ChargeTimeAdapter dialog, RegionNumberEditText inputView, View itemView, int position,
                                      AdapterView parent) {
        this.dialog = dialog;
        this.inputView = inputView;
        this.itemView = itemView;
        this.position = position;
        this.parentList = parent;
    }

    @Override
    public void onClick(View v) {

        // Empty input shows a toast and returns with the dialog still open and no adapter state
        // changed.
        if(TextUtils.isEmpty(inputView.getText())){
            ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.evcharge_charge_input_empty_title));
            return;
        }

        // Input made only of zeros, such as "0" or "00", is rejected here.
        if(inputView.getText().toString().matches("0+")){
            ToastUtils.show(dialog.context, dialog.context.getResources().getString(R.string.evcharge_charge_input_empty_title2));
            return;
        }
        dialog.inputText = inputView.getText();

        // Strips one leading zero only: "05" becomes "5", while "005" becomes "05", which parseInt
        // below still reads as 5.
        if(dialog.inputText.toString().length()>=1 && dialog.inputText.toString().substring(0,1).equals("0")){
            dialog.inputText = dialog.inputText.toString().substring(1);
        }

        // The last slot of amounts holds the custom amount, so removing and appending replaces it;
        // amounts must be non-empty or remove throws IndexOutOfBoundsException.
        dialog.amounts.remove(dialog.amounts.size()-1);
        // parseInt throws NumberFormatException for text outside int range, e.g. "9999999999".
        dialog.amounts.add(Integer.parseInt(dialog.inputText.toString()));
        ChargeTimeAdapter.TimeItemHolder holder = (ChargeTimeAdapter.TimeItemHolder) itemView.getTag();
        // Only a row still showing the no-amount placeholder gets the formatted yuan label and the
        // framed edit icon.
        if(dialog.items.get(position).equals(dialog.context.getResources().getString(R.string.evcharge_charge_no_has_money))){
            if (!TextUtils.isEmpty(dialog.inputText)) {
                holder.timeText.setText(String.format(dialog.context.getResources().getString(R.string.evcharge_money_yuan), dialog.inputText));
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.editIcon.setBackground(dialog.context.getResources().getDrawable(R.drawable.evcharge_chagre_item_frame));
            }
        }

        if (!dialog.inputMode) {
            holder.mainLayout.getBackground().setColorFilter(dialog.context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
            holder.timeText.setTextColor(dialog.context.getResources().getColor(R.color.base_colorWhite));
            if (dialog.arrowVisible) {
                holder.arrow.setVisibility(View.VISIBLE);
            }
            // The old selection is stored as an adapter position; subtracting pendingIndex gives
            // the child index for getChildAt, e.g. selectedIndex 7 and pendingIndex 5 reset child
            // 2 to the unselected look.
            if (dialog.selectedIndex >= dialog.pendingIndex && dialog.selectedIndex <= dialog.pendingIndex+dialog.itemCount) {
                dialog.selectedIndex = dialog.selectedIndex - dialog.pendingIndex;
                View childView = parentList.getChildAt(dialog.selectedIndex);
                ChargeTimeAdapter.TimeItemHolder oldHolder = (ChargeTimeAdapter.TimeItemHolder) childView.getTag();
                oldHolder.timeText.setTextColor(dialog.context.getResources().getColor(R.color.evcharge_color_bg));
                View mainLayout = childView.findViewById(R.id.major_layout);
                View arrow = childView.findViewById(R.id.showbtn);
                arrow.setVisibility(View.INVISIBLE);
                mainLayout.setBackground(dialog.context.getDrawable(R.drawable.evcharge_socket_botton));
            }
            // Set only after the old row is reset, because the check above reads the previous
            // value.
            dialog.selectedIndex = position;
            ((ChargePriceUpdater)dialog.listener).onSelect();
        } else {
            ((ChargePriceUpdater)dialog.listener).onSelect();
        }


        if(!TextUtils.isEmpty(dialog.inputText)){
            // Writes the stripped text back, so the field shows "5" rather than "05".
            inputView.setText((dialog.inputText));
        }
        dialog.inputDialog.dismiss();
    }
}
