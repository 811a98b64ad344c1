/*
 * Sets the main fragment's discount image from the home config, applying a top margin read from
 * resources in both cases. A null bean leaves the image untouched.
 */
package com.syvotia.evcharge;

import com.syvotia.evcharge.http.result.ResultHomeConfigBean;
import com.syvotia.evcharge.presenter.HomeConfigPresent;

public class HomeConfigListener implements HomeConfigPresent.HomeConfigListener {

    public final EvchargeMainFragment fragment;

    public HomeConfigListener(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onHomeConfig(ResultHomeConfigBean bean) {
        if (bean != null){
            int margin = EvchargeMainFragment.contextOf(fragment).getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin);
            // With a bgp value, -1 goes in the resource slot and that value is loaded. Without
            // one, the bundled drawable is passed along with a null value.
            if (bean.getBgp() != null){
                EvchargeMainFragment.loadImageOf(fragment, margin, -1, bean.getBgp(),
                        EvchargeMainFragment.discountImageOf(fragment));
            }else {
                EvchargeMainFragment.loadImageOf(fragment, margin, R.drawable.evcharge_main_bg_charge_discount, null, EvchargeMainFragment.discountImageOf(fragment));
            }
        }
    }
}
