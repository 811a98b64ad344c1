/*
 * Receives the outcome of a lucky draw data load for LuckDrawActivity. A loaded bean is logged and
 * handed to LuckDrawActivity.applyLotteryBeanFor, while a failure is logged and shown as a short
 * toast.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.presenter.LuckyDrawPresenter;

public class LuckDrawResultHandler implements LuckyDrawPresenter.LuckDrawView {

    public final LuckDrawActivity activity;

    public LuckDrawResultHandler(LuckDrawActivity activity) {
        this.activity = activity;
    }

    public void onLuckDataLoaded(LuckDrawBean resultLuckDraw) {
        // The bean and its lottery limit list must be non-null here, because the log line calls
        // size() on that list before the bean is applied.
        Log.d("LuckDrawActivity",new StringBuilder().append("luckDrawBean = ").append(resultLuckDraw.getLottery_limit_list().size()).toString());
        LuckDrawActivity.applyLotteryBeanFor(activity, resultLuckDraw);
    }

    public void onLuckDataFailed() {
        Log.e("LuckDrawActivity", "getLuckDataFail");
        Toast.makeText(LuckDrawActivity.contextOf(activity), activity.getString(R.string.evcharge_luck_getdata_error), Toast.LENGTH_SHORT).show();
    }
}
