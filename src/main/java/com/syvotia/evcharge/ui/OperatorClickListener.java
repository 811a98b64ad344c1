/*
 * One click handler shared by views on the operator screen, choosing its action by view id; ids
 * other than the two checked do nothing.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.R;

public class OperatorClickListener implements View.OnClickListener {
    public final OperatorActivity activity;

    public OperatorClickListener(OperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The top bar image closes the screen.
        if (v.getId() == R.id.topbar_image) {
            activity.finish();
        } else if (v.getId() == R.id.operator_layout_top_change_opeartor) {
            // The operator list is passed under "evcharge_operator_list", and request code 4488
            // identifies the result when ChangeOperatorActivity returns to onActivityResult.
            Intent intent = new Intent(OperatorActivity.getContext(activity), ChangeOperatorActivity.class);
            intent.putExtra("evcharge_operator_list",
                    OperatorActivity.getOperatorList(activity));
            activity.startActivityForResult(intent,4488);
        }
    }
}
