/*
 * Counts down over a given number of seconds while a ProgressBarCountdown drives the bar in
 * fixed-length ticks. setCountdown stores the total time and the listener, derives the tick
 * interval, and calls startTimer, which replaces any existing timer. pauseTimer saves the
 * remaining time as the pending duration and cancels. resumeTimer restarts that same timer object,
 * so the remaining time carries over only after a pause.
 */
package com.syvotia.common.redenvelope.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.ads.wrapper.CountdownTimer
import app.ads.wrapper.ProgressBarCountdown
import com.dalrira.lib.xutils.log.LogUtils

class CountdownProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    @JvmField
    var totalMillis: Long = 0
    @JvmField
    var intervalMillis: Long = 0
    @JvmField
    var listener: CountdownListener? = null
    @JvmField
    var timer: CountdownTimer? = null

    init {
        initProgress()
    }

    /**
     * 初始化进度条：最大为100
     */
    private fun initProgress() {
        // The progress runs on a 0 to 100 scale.
        max = 100
    }

    /**
     * 暂停倒计时
     */
    fun pauseTimer() {
        timer?.let {
            // This acts only when the timer is not already pending, so a second pause keeps the
            // duration saved earlier.
            if (!it.isPending) {
                it.pendingDuration = it.remainingMillis()
                it.cancel()
            }
        }
    }

    /**
     * 继续倒计时
     */
    fun resumeTimer() {
        timer?.start()
    }

    /**
     * 开始倒计时
     */
    private fun startTimer() {
        // Cancels the old timer so that two countdowns never drive the bar at once.
        timer?.cancel()
        LogUtils.debug(TAG, "single loop:$totalMillis, interval:$intervalMillis")
        val countdown = ProgressBarCountdown(this, totalMillis, intervalMillis)
        timer = countdown
        synchronized(countdown) {
            // 总时长不大于 0 时直接结束，否则以总时长作为待执行时长
            val millis = countdown.duration
            if (millis <= 0L) {
                countdown.onFinish()
            } else {
                countdown.pendingDuration = millis
            }
            if (countdown.isPending) {
                countdown.start()
            }
        }
    }

    /**
     * 设置倒计时时长并开始倒计时
     */
    fun setCountdown(countdownSeconds: Int, listener: CountdownListener?) {
        totalMillis = countdownSeconds * 1000L
        this.listener = listener

        // Clamping to 100 caps the step count at 100.
        val second = if (countdownSeconds > 100) {
            100
        } else {
            countdownSeconds
        }

        // steps = ceil(90/99·(s−1) + 10). For example, 1 s gives 10 steps, 100 s gives 100 steps,
        // and 10 s gives ceil(18.18) = 19 steps, so the interval is 10000/19 ≈ 526 ms.
        val steps = Math.round(Math.ceil((90 / 99f * (second - 1) + 10).toDouble())).toFloat()
        intervalMillis = (totalMillis / steps).toLong()
        startTimer()
    }

    /**
     * 倒计时监听
     */
    interface CountdownListener {
        fun onCountdownFinished()
    }

    companion object {
        const val TAG = "CountdownProgressBar"
    }

}
