/*
 * Pages the user's wallets, one card per operator, and routes clicks on each card to the top-up,
 * month-card and electric-card screens through separate listener classes in this package. Those
 * listeners reach the adapter's context, items, dialog and fragment through static accessors, so
 * they share its live state. When the list holds a single wallet flagged empty, the card shows
 * zeros, and tapping top-up without a coupon opens a no-wallet dialog that is built once and
 * reused. Capture launches go through the hosting fragment's activity.
 */
package com.syvotia.evcharge.adpter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.ui.view.OppoSansFontTextView;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

public class WalletViewPageAdapter extends RecyclerView.Adapter<WalletViewPageAdapter.WalletViewHolder> {
    public Context context;
    public Fragment fragment;
    /**
     * Starts empty. setItems may replace it with null, which getItemCount treats as no pages.
     */
    public List<UserWalletResultItemBean> items = new ArrayList<>();
    /**
     * Built on the first showNoWalletDialog call and reused after that; null until then.
     */
    public MySampleDialog dialog;
    /**
     * Read by CameraPermissionCallback to decide whether the capture intent carries the
     * charge_external extra.
     */
    public boolean chargeExternal = false;

    public WalletViewPageAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Static accessors for the listener classes. Each returns the adapter's own reference, so
     * changes made through it affect the adapter.
     */
    public static Context getContext(WalletViewPageAdapter adapter) {
        return adapter.context;
    }

    public static List getItems(WalletViewPageAdapter adapter) {
        return adapter.items;
    }

    public static MySampleDialog getDialog(WalletViewPageAdapter adapter) {
        return adapter.dialog;
    }

    public static Fragment getFragment(WalletViewPageAdapter adapter) {
        return adapter.fragment;
    }

    public static boolean isChargeExternal(WalletViewPageAdapter adapter) {
        return adapter.chargeExternal;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static void openTopUp(WalletViewPageAdapter adapter, UserWalletResultItemBean bean) {
        adapter.openTopUp(bean);
    }

    public void setChargeExternal(boolean chargeExternal) {
        this.chargeExternal = chargeExternal;
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evcharge_item_user_wallet, parent, false);
        // Replaces the inflated layout params so that each card fills its parent in both
        // directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new WalletViewHolder(view);
    }

    public static void openCapture(WalletViewPageAdapter adapter, boolean chargeExternal) {
        adapter.openCapture(chargeExternal);
    }

    public boolean getChargeExternal() {
        return chargeExternal;
    }

    /**
     * Swaps the list reference and redraws every page; the list itself is not copied.
     */
    public void setItems(List<UserWalletResultItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        UserWalletResultItemBean bean = items.get(position);
        // The zero card applies only when the single item is flagged empty. With more items, an
        // empty-flagged wallet is drawn from its own values.
        if (items.size() == 1 && bean.getEmptyWallet()) {
            holder.bgView.setBackgroundResource(R.drawable.evcharge_wallet_bg_green);
            holder.topUpClickText.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_click_color));
            holder.refundText.setVisibility(View.GONE);
            holder.operatorNameText.setVisibility(View.GONE);
            holder.amountText.setText("0.00" + context.getResources().getString(R.string.evcharge_luck_record_yuan));
            holder.topUpText.setText(String.format(context.getString(R.string.evcharge_user_wallet_top_up_amount), "0.00"));
            holder.givingText.setText(String.format(context.getString(R.string.evcharge_user_wallet_send_amount), "0.00"));
            holder.monthCardCountText.setText("0");
            holder.powerCardCountText.setText("0");
        } else {
            // Colours alternate by position, even green and odd purple; for example, positions 0,
            // 1 and 2 give green, purple and green.
            holder.bgView.setBackgroundResource(position % 2 == 0 ? R.drawable.evcharge_wallet_bg_green : R.drawable.evcharge_wallet_bg_purple);
            holder.topUpClickText.setTextColor(position % 2 == 0 ? context.getResources().getColor(R.color.evcharge_login_sex_click_color) : context.getResources().getColor(R.color.evcharge_wallet_purple));
            holder.operatorNameText.setVisibility((View.VISIBLE));
            holder.amountText.setText(context.getResources().getString(R.string.evcharge_money_yuan, bean.getTotal_balance()));
            // Top-up and gift amounts pass through trimTrailingZeros, while the total goes into
            // the money string as given.
            holder.topUpText.setText(String.format(context.getString(R.string.evcharge_user_wallet_top_up_amount), EvchargeUtils.trimTrailingZeros(bean.getDirect_balance())));
            holder.givingText.setText(String.format(context.getString(R.string.evcharge_user_wallet_send_amount), EvchargeUtils.trimTrailingZeros(bean.getGiven_balance())));
            holder.operatorNameText.setText(bean.getOperation_short());
            holder.monthCardCountText.setText(bean.getMonth_card() + "");
            holder.powerCardCountText.setText(bean.getElectric_card() + "");
            // The refund mark shows only for refund_status 1. It is set on each bind so that a
            // recycled card does not keep it.
            holder.refundText.setVisibility(bean.getRefund_status() == 1 ? View.VISIBLE : View.GONE);

        }


        // Listeners are built anew on each bind so they hold this position's bean, not one left on
        // a recycled holder.
        holder.topUpClickText.setOnClickListener(new TopUpClickListener(this, bean));
        holder.monthCardView.setOnClickListener(new MonthCardClickListener(this));

        holder.powerCardView.setOnClickListener(new ElectricCardClickListener(this,bean));
    }

    public final void openTopUp(UserWalletResultItemBean bean) {
        // Sets the shared recharge origin before launching, so any code that reads
        // Constants.defaultRechargeFrom sees the user page.
        Constants.defaultRechargeFrom = Constants.RechargeFrom.PAGE_USER;

        Intent i = new Intent(context, TopUpActivity.class);
        i.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, bean.getOperation_short());
        i.putExtra(Constants.OPERATOR_NAME_CODE_KEY, bean.getOperation_code());
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    public final void openCapture(boolean chargeExternal){
        Intent startIntent = new Intent();
        startIntent.setClass(context, CaptureNewActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra is added only when true; otherwise it is absent rather than false.
        if (chargeExternal) {
            startIntent.putExtra("charge_external", true);
        }
        // Launched through the fragment's activity with request code 1000, so the result arrives
        // at that activity. The fragment must be attached, or getActivity returns null.
        fragment.getActivity().startActivityForResult(startIntent, 1000);
    }

    /**
     * Permission result handler. On true, it checks the camera permission again and opens capture
     * with the adapter's chargeExternal only if the permission is granted, returning silently
     * otherwise. On false, it shows a failure toast.
     */
    class CameraPermissionCallback implements BooleanCallback {

        public CameraPermissionCallback(TopUpClickListener listener) {

        }

        @Override
        public void onResult(Boolean result) {
            if (result) {
                if (ContextCompat.checkSelfPermission(WalletViewPageAdapter.this.context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (chargeExternal){
                    openCapture(true);
                }else {
                    openCapture(false);
                }
            } else {
                Toast.makeText(WalletViewPageAdapter.this.context, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The dialog, its message and both buttons are made once, and later calls show the same
     * instance. Margins are in pixels: 44 left and right and 75 on top.
     */
    public static void showNoWalletDialog(WalletViewPageAdapter adapter) {
        if (adapter.dialog == null) {
            adapter.dialog = new MySampleDialog(adapter.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(44, 75, 44, 0);
            TextView content = new TextView(adapter.context);
            content.setLayoutParams(layoutParams);
            content.setText(R.string.evcharge_no_wallet_toast);
            content.setTextColor(adapter.context.getResources().getColor(R.color.evcharge_black_text));
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            content.setGravity(Gravity.CENTER);
            adapter.dialog.addCustomView(content);
            adapter.dialog.setCancelButton(R.string.evcharge_dialog_cancel, new WalletDialogDismissListener(adapter));
            adapter.dialog.setOkButton(R.string.evcharge_go_scanner_toast, new CameraPermissionClickListener(adapter));
        }
        // Shown with the fragment's FragmentManager under the tag scanning_dia, so the fragment
        // must be attached.
        adapter.dialog.show(adapter.fragment.getFragmentManager(), "scanning_dia");
    }

    /**
     * Looks up each card view once when the holder is made, so onBindViewHolder only sets values.
     */
    class WalletViewHolder extends RecyclerView.ViewHolder {
        public View bgView;
        public OppoSansFontTextView amountText;
        public TextView topUpText;
        public TextView givingText;
        public TextView topUpClickText;
        public OppoSansFontTextView monthCardCountText;
        public  View monthCardView;
        public OppoSansFontTextView powerCardCountText;
        public  View powerCardView;
        public TextView operatorNameText;
        public TextView refundText;
        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.evcharge_item_wallet_bg);
            amountText = itemView.findViewById(R.id.evcharge_item_wallet_amount);
            topUpText=itemView.findViewById(R.id.evcharge_item_wallet_top_up);
            givingText=itemView.findViewById(R.id.evcharge_item_wallet_giving);
            topUpClickText=itemView.findViewById(R.id.evcharge_item_wallet_top_up_click);
            monthCardCountText=itemView.findViewById(R.id.evcharge_item_wallet_monthcard_count);
            monthCardView=itemView.findViewById(R.id.evcharge_item_wallet_monthcard_view);
            powerCardCountText=itemView.findViewById(R.id.evcharge_item_wallet_powercard_count);
            powerCardView=itemView.findViewById(R.id.evcharge_item_wallet_powercard_view);
            operatorNameText=itemView.findViewById(R.id.evcharge_item_wallet_operator_name);
            refundText=itemView.findViewById(R.id.refund_bz);
        }
    }
}
