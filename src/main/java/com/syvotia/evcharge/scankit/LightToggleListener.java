/*
 * Torch button handler: reports the click with the app's launch type and the value 4, then
 * switches the torch. The icon and label come from the status read before switchLight, so a lit
 * torch gets the off look because it is about to turn off.
 */
package com.syvotia.evcharge.scankit;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;

public class LightToggleListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public LightToggleListener(final CaptureNewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        BReportClient.BReportHolder.INSTANCE
                .reportClick(
                        activity.context,
                        ActivityLifecycleTracker.getInstance().getLaunchType(),
                        4);

        //--Huawei Scan
        if (activity.remoteView.getLightStatus()) {
            // 当前灯亮，切换后显示开灯状态
            activity.lightButton.setBackgroundResource(R.drawable.evcharge_close_light);
            activity.lightText.setText(activity.getResources().getString(R.string.evcharge_light));
        } else {
            activity.lightButton.setBackgroundResource(R.drawable.evcharge_open_light);
            activity.lightText.setText(activity.getResources().getString(R.string.evcharge_light_close));
        }
        // Switching after the views are updated means getLightStatus above still reads the old
        // state.
        activity.remoteView.switchLight();
        //--*/
    }
}
