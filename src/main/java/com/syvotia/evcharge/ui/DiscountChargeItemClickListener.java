/*
 * Item click handler for the discount package list. It marks the clicked package as selected and
 * clears the flag on every other one. It then stores that package as the activity's selected
 * package and hands the list back to the adapter so the list redraws.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.http.result.ResultDiscountChargeBean;

public class DiscountChargeItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final DiscountChargeActivity activity;

    public DiscountChargeItemClickListener(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // A null or empty list leaves nothing to select, so the click is ignored.
        if (DiscountChargeActivity.getPackageDataList(this.activity) != null && DiscountChargeActivity.getPackageDataList(this.activity).size() > 0) {
            // Every item is rewritten in one pass, so the previous selection is cleared while the
            // new one is set.
            for (int i = 0; i < DiscountChargeActivity.getPackageDataList(this.activity).size(); i++) {
                if (i == position) {
                    ((ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(this.activity).get(i)).setSelected(true);
                } else {
                    ((ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(this.activity).get(i)).setSelected(false);
                }
            }
            DiscountChargeActivity.setSelectedPackage(this.activity, (ResultDiscountChargeBean) DiscountChargeActivity.getPackageDataList(this.activity).get(position));
            // The same list object is passed back so that the adapter shows the updated flags.
            DiscountChargeActivity.getPackageAdapter(this.activity).setItems(DiscountChargeActivity.getPackageDataList(this.activity));
        }
    }
}
