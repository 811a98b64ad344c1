/*
 * Shows a list of charging cards, each row with a balance, a card number and buttons for top-up,
 * records and unbinding. onCreateViewHolder inflates one card layout per row, and onBindViewHolder
 * hands the item at that position to CardViewHolder.bindCard. bindCard switches the row between an
 * active layout (status 1) and an inactive layout with a masked number. The row's tap handlers
 * launch activities carrying the adapter-wide operator and ownerName, or report an unbind through
 * cardSelectListener. setOperator and setOwnerName must run before any tap, or those extras are
 * sent as null.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.syvotia.evcharge.ui.ElectricCardDetailsActivity;
import com.syvotia.evcharge.ui.ElectricCardRecordActivity;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class EicCardListAdapter extends BaseRecyclerViewAdapter<ResultEicCardListBean, RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The operator code and short owner name are sent as extras by the top-up, details and record
     * launches. Both stay null until setOperator and setOwnerName run.
     */
    public String operator;
    public String ownerName;

    public EicCardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no items nothing is bound, so an empty backing list leaves the holder untouched
        // instead of failing on items.get.
        if (items.size() == 0) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns a CardViewHolder.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        cardViewHolder.bindCard(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_eletric_card,
                parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflation. bindCard then sets text, visibility and
     * listeners on every bind, so a recycled holder is fully rewritten.
     */
    class CardViewHolder extends BaseViewHolder<ResultEicCardListBean> {
        public TextView amountTitleText;
        public TextView balanceText;
        public TextView cardNumText;
        public TextView unbindTimeText;
        public TextView topUpButton;
        public View topUpRecordView;
        public View chargeRecordView;
        public View unbindView;
        public View unbindLineView;
        public View unbindTimeView;


        public CardViewHolder(View itemView) {
            super(itemView);
            amountTitleText = itemView.findViewById(R.id.evcharge_item_eletric_card_amount_title);
            balanceText = itemView.findViewById(R.id.evcharge_item_eletric_card_balance);
            cardNumText = itemView.findViewById(R.id.evcharge_item_eletric_card_num);
            topUpButton = itemView.findViewById(R.id.evcharge_item_eletric_card_topup);
            unbindTimeView = itemView.findViewById(R.id.evcharge_item_eletric_card_unbindtimeview);
            unbindTimeText = itemView.findViewById(R.id.evcharge_item_eletric_card_unbindtime);
            topUpRecordView = itemView.findViewById(R.id.evcharge_item_eletric_card_topup_record);
            chargeRecordView = itemView.findViewById(R.id.evcharge_item_eletric_card_charge_record);
            unbindView = itemView.findViewById(R.id.evcharge_item_eletric_card_unbind);
            unbindLineView = itemView.findViewById(R.id.evcharge_item_eletric_card_unbind_line);
        }

        public void bindCard(ResultEicCardListBean card) {
            balanceText.setText(card.getBalance());
            // Status 1 is the active layout: full card number, balance title, top-up and unbind
            // shown, and the unbind time hidden. Any other status flips each of these.
            if (card.getStatus() == 1) {
                cardNumText.setText(context.getResources().getString(R.string.evcharge_eiccard_cardnum, card.getCard_num()));
                amountTitleText.setText(context.getResources().getString(R.string.evcharge_eiccard_balance));
                topUpButton.setVisibility(View.VISIBLE);
                unbindLineView.setVisibility(View.VISIBLE);
                unbindTimeView.setVisibility(View.GONE);
                unbindView.setVisibility(View.VISIBLE);
            } else {
                // Only the last three characters are hidden, so "12345678" becomes "12345***". A
                // null number, or one of three characters or fewer, shows just "***".
                if (card.getCard_num() != null && card.getCard_num().length() > 3) {
                    cardNumText.setText(context.getResources().getString(R.string.evcharge_eiccard_cardnum,
                            card.getCard_num().substring(0, card.getCard_num().length() - 3) + "***"));
                } else {
                    cardNumText.setText(context.getResources().getString(R.string.evcharge_eiccard_cardnum,
                            "***"));
                }
                amountTitleText.setText(context.getResources().getString(R.string.evcharge_eiccard_cost));
                topUpButton.setVisibility(View.GONE);
                unbindLineView.setVisibility(View.GONE);
                unbindTimeView.setVisibility(View.VISIBLE);
                unbindView.setVisibility(View.GONE);
                // Inactive cards show update_at in the unbind-time slot.
                unbindTimeText.setText(card.getUpdate_at());
            }
            // Listeners are reattached on every bind, so a recycled row acts on its current card
            // and not the one it showed before. The two record views stay clickable for inactive
            // cards too.
            topUpButton.setOnClickListener(view -> openTopUp(card,view));
            topUpRecordView.setOnClickListener(view -> openDetails(card,view));
            chargeRecordView.setOnClickListener(view -> openChargeRecord(card,view));
            unbindView.setOnClickListener(view -> unbindCard(card,view));
        }

        private void openTopUp(ResultEicCardListBean card,View view) {
            // Without a network the top-up screen is not opened, and a long toast is shown
            // instead.
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                Toast.makeText(context, context.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
                return;
            }
            // This shared static value is set before the launch, so any code that reads it
            // afterwards sees the card-list origin.
            Constants.defaultRechargeFrom = Constants.RechargeFrom.PAFE_EICCARD;
            Intent intent = new Intent();
            intent.putExtra("intent_electric_topup_filteler", true);
            intent.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, ownerName);
            intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, operator);
            intent.putExtra("card_num", card.getCard_num());
            intent.setClass(context, TopUpActivity.class);
            // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

        /**
         * The details and charge-record screens get the same two extras and differ only in the
         * target activity.
         */
        private void openDetails(ResultEicCardListBean card,View view) {
            Intent intent = new Intent(context, ElectricCardDetailsActivity.class);
            intent.putExtra("intent_filter_chargecard_operator", operator);
            intent.putExtra("intent_filter_chargecard_num", card.getCard_num());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        }

        private void openChargeRecord(ResultEicCardListBean card,View view) {
            Intent intent = new Intent(context, ElectricCardRecordActivity.class);
            intent.putExtra("intent_filter_chargecard_operator", operator);
            intent.putExtra("intent_filter_chargecard_num", card.getCard_num());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

        private void unbindCard(ResultEicCardListBean card,View view) {
            // cardSelectListener must be set through setListener before an unbind tap.
            cardSelectListener.onCardSelected(card.getCard_num());
        }
    }

    /**
     * Receives the card number when unbind is tapped. It is assigned through setListener.
     */
    public EicCardSelectListener cardSelectListener;

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setListener(EicCardSelectListener cardSelectListener) {
        this.cardSelectListener = cardSelectListener;
    }

    public interface EicCardSelectListener {
        void onCardSelected(String cardNum);
    }
}
