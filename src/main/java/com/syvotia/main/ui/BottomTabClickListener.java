/*
 * Runs the action bound to a bottom tab whenever that tab's checked state changes. The action
 * "custom", in any letter case, hands the tab item to a click listener that ModuleNavigation keeps
 * under the fragment's id. Any other non-empty action is parsed as an intent URI and started. A
 * null or empty action does nothing, and the checked flag is never consulted, so checking and
 * unchecking both fire.
 */
package com.syvotia.main.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.main.product.FragmentData;

import me.majiajie.pagerbottomtabstrip.listener.ItemCheckedListener;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

class BottomTabClickListener implements ItemCheckedListener {
    final MainActivity activity;
    final String action;
    final FragmentData data;
    final BaseTabItem item;

    BottomTabClickListener(MainActivity activity, String action, FragmentData data, BaseTabItem item) {
        this.activity = activity;
        this.action = action;
        this.data = data;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Calling equalsIgnoreCase on the literal lets a null action pass here without throwing;
        // null then fails the isEmpty test and is skipped.
        if ("custom".equalsIgnoreCase(this.action)) {
            View.OnClickListener clickListener = ModuleNavigation.getInstance().getClickListener(data.getId());
            if (clickListener != null) {
                clickListener.onClick(item);
            }
        } else if (!TextUtils.isEmpty(this.action)) {
            try {
                Intent intent = Intent.parseUri(this.action, 0);
                // setFlags replaces any flags carried in the parsed URI with NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
