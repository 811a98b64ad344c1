/*
 * Drives a CountdownProgressBar from a CountdownTimer. Each tick maps the elapsed time onto the
 * bar's max. On finish the bar is filled and, after a short delay, the bar's own listener is told.
 */
package app.ads.wrapper

import android.os.Build
import com.syvotia.common.redenvelope.view.CountdownProgressBar
import com.dalrira.lib.xutils.log.LogUtils

class ProgressBarCountdown constructor(
    private val mProgressBar: CountdownProgressBar,
    duration: Long,
    interval: Long
) : CountdownTimer(duration, interval, false) {

    override fun onTick(millisUntilFinished: Long) {
        val duration = mProgressBar.totalMillis
        // The fraction uses the bar's totalMillis, not the timer duration passed in. For example,
        // totalMillis 5000 with 2000 left and max 100 gives (3000 / 5000) * 100 = 60.
        val percent = (((1f * (duration - millisUntilFinished)) / duration) * mProgressBar.max)
        LogUtils.log(CountdownProgressBar.TAG, "single loop percent: $percent%")
        // setProgress with an animate flag exists only from API 24 (N), so older devices set the
        // progress without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(percent.toInt(), true)
        } else {
            mProgressBar.progress = percent.toInt()
        }
    }

    override fun onFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(mProgressBar.max, true)
        } else {
            mProgressBar.progress = mProgressBar.max
        }
        LogUtils.log(CountdownProgressBar.TAG, "single loop onFinish :" + mProgressBar.max)
        // The callback is posted to the view's queue 200 ms later, so the full bar is on screen
        // before onCountdownFinished runs. Nothing is called when the listener is null.
        mProgressBar.postDelayed({
            mProgressBar.listener?.onCountdownFinished()
        }, 200L)
    }

}
