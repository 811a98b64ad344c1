/*
 * Handles taps on ChargeActivity's socket list. Choosing a different socket whose status is
 * available highlights the tapped row, may restore the previously selected row's normal look, and
 * records the new index in the adapter. Whenever a selection exists afterwards, it calls
 * setInsuranceShown(true) and, if pricing is enabled, gives the deposit button its green
 * background.
 */
package com.syvotia.evcharge.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.StationSocketAdapter;
import com.syvotia.evcharge.utils.Constants;

public class SocketItemClickListener implements AdapterView.OnItemClickListener {
    public final ChargeActivity chargeActivity;

    public SocketItemClickListener(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        StationSocketAdapter socketAdapter = ChargeActivity.getSocketAdapter(chargeActivity);
        // Taps on the row that is already selected, or on a socket whose status is not
        // SOCKET_STATE_AVAIL, skip the restyling and keep the current selection.
        if(i != socketAdapter.selectedIndex &&
                socketAdapter.socketList.get(i).getStatus() == Constants.SocketState.SOCKET_STATE_AVAIL) {
            view.getBackground().setColorFilter(
                    socketAdapter.context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
            StationSocketAdapter.SocketViewHolder holder = (StationSocketAdapter.SocketViewHolder) view.getTag();
            holder.nameText.setTextColor(socketAdapter.context.getResources().getColor(R.color.base_colorWhite));
            holder.stateText.setTextColor(socketAdapter.context.getResources().getColor(R.color.base_colorWhite));
            holder.stateText.setText(R.string.evcharge_socket_choosed);
            // The old row is restyled only when selectedIndex lies between maxCount and maxCount +
            // lastPosition. Subtracting maxCount turns it into an AdapterView child index; for
            // example, maxCount 4, lastPosition 3 and selectedIndex 6 give child 2.
            if(socketAdapter.selectedIndex >= 0 && socketAdapter.selectedIndex >= socketAdapter.maxCount &&
                    socketAdapter.selectedIndex <= (socketAdapter.maxCount + socketAdapter.lastPosition) ) {
                // This subtraction is temporary, since selectedIndex is overwritten with the
                // tapped position just below.
                socketAdapter.selectedIndex -= socketAdapter.maxCount;
                View oldView = adapterView.getChildAt(socketAdapter.selectedIndex);
                oldView.setBackground(socketAdapter.context.getDrawable(R.drawable.evcharge_socket_botton));
                StationSocketAdapter.SocketViewHolder oldHolder = (StationSocketAdapter.SocketViewHolder) oldView.getTag();
                oldHolder.nameText.setTextColor(socketAdapter.context.getResources().getColor(R.color.evcharge_color_bg));
                oldHolder.stateText.setTextColor(socketAdapter.context.getResources().getColor(R.color.evcharge_color_bg));
                oldHolder.stateText.setText(R.string.evcharge_socket_avail);
            }
            socketAdapter.selectedIndex = i;
        }
        // This runs for every tap, so once any socket is selected, even a repeated or unavailable
        // tap applies these settings again.
        if (ChargeActivity.getSocketAdapter(chargeActivity).selectedIndex >= 0) {
            ChargeActivity.setInsuranceShown(chargeActivity,true);
            if (ChargeActivity.isPriceEnabled(chargeActivity)) {
                ChargeActivity.getDepositButton(chargeActivity).setBackground(chargeActivity.getResources().getDrawable(R.drawable.evcharge_charge_activity_green));
            }
        }
    }
}
