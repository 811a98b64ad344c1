/*
 * Runnable that the io pool runs for reportReward. It posts an UploadBean built from the welfare's
 * task id, material id and coin plus the multiple to the report URL. It passes itself to
 * ReportRewardCallback, which reads these fields when the answer arrives.
 */
package com.syvotia.scratch;

import android.content.Context;

import com.syvotia.config.ConfigManager;
import com.syvotia.scratch.bean.UploadBean;
import com.syvotia.scratch.bean.Welfare;

public class ReportRewardTask implements Runnable {

    public final Context context;
    public final Welfare welfare;
    public final int multiple;
    public final RewardReportListener callback;

    public ReportRewardTask(RemoteScratchDataSource dataSource, Context context, Welfare welfare, int multiple, RewardReportListener callback) {
        this.context = context;
        this.welfare = welfare;
        this.multiple = multiple;
        this.callback = callback;
    }

    @Override
    public void run() {
        ConfigManager.post(this.context,
                ScratchUrls.reportUrl,
                UploadBean.create(this.context, welfare.taskId, welfare.materialId, welfare.coin, multiple),
                new ReportRewardCallback(this));
    }
}
