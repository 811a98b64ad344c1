/*
 * Delivers welfare loading results to the presenter, storing any result on it, even null. A
 * non-null welfare has gifts generated and is shown together with the value generateGifts returns.
 * Null data and an error both end in onLoadedFailed.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.Welfare;

public class WelfareLoadCallback implements ScratchDataSource.WelfareCallback {
    public final CardPresenter presenter;

    public void onWelfareLoaded(Welfare welfare) {
        ScratchLog.logWarning("CardPresenter", "onWelfareLoaded");
        presenter.welfare = welfare;
        if (welfare != null) {
            ScratchLog.logWarning("CardPresenter", StringBuilderHelper.newStringBuilder("onWelfareLoaded: ").append(welfare.toString()).toString());
            int rewardAmount = this.presenter.generateGifts(welfare);
            // view is dereferenced directly here, so it must be attached when these callbacks run.
            this.presenter.view.updateWelfareInfo(welfare, rewardAmount);
        } else {
            this.presenter.view.onLoadedFailed("no welfare data");
        }
    }

    public void onError(String msg) {
        ScratchLog.logError("CardPresenter", "exception scratch no welfare data onDataNotAvailable");
        this.presenter.view.onLoadedFailed(msg);
    }

    public WelfareLoadCallback(CardPresenter presenter) {
        this.presenter = presenter;
    }
}
