/*
 * Shows a purchase result with a package name, a total price and one check button whose listener
 * the caller supplies. onCreateView copies the package name, price and listener into the views, so
 * they must be set beforehand. The stored context is used there to format the price.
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

/**
 * 优惠套餐购买结果对话框
 *
 */
public class DiscountBuyResultDialog extends BaseDialogFragment {
    /**
     * Set only by the Context constructor, and read in onCreateView to format the price text.
     */
    public Context context;

    public View.OnClickListener checkListener;
    public View mView;
    public TextView totalValueView;
    public TextView packageNameView;
    public String totalPrice;
    public String packageName;

    public DiscountBuyResultDialog() {
    }

    public DiscountBuyResultDialog(Context context) {
        super(context);
        this.context = context;

        // The base class stores the height and width and applies them to the window.
        setHeight(208);
        setWidth(300);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_dialog_discount_buyresult, container, false);
        totalValueView=     mView.findViewById(R.id.dialog_discount_buyresult_total_value);
        // The price string is passed as the format argument of
        // evcharge_discount_charge_total_price, so it appears exactly as given, with no numeric
        // formatting.
        totalValueView.setText(context.getResources().getString(R.string.evcharge_discount_charge_total_price,totalPrice));
        packageNameView = mView.findViewById(R.id.dialog_discount_buyresult_package_name);
        packageNameView.setText(packageName);
        ((TextView) mView.findViewById(R.id.dialog_discount_buyresult_check)).setOnClickListener(checkListener);
        return mView;
    }

    public void setCheckListener(View.OnClickListener checkListener) {
        this.checkListener = checkListener;
    }
}
