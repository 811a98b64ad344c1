/*
 * Runs a countdown on an Android Handler, calling onTick at each interval and onFinish when the
 * end time is reached. start fixes an absolute end time from elapsedRealtime and posts the first
 * tick. Each tick recomputes the remaining time from that end time and schedules the next message,
 * so delays don't add up over the run. A positive pendingDuration, set from outside, replaces the
 * duration on the next start.
 */
package app.ads.wrapper

import android.os.Handler
import android.os.Message
import android.os.SystemClock

abstract class CountdownTimer(// 剩余总倒计时(ms)
    var duration: Long,
    private var interval: Long,
    // 是否自动重复
    private val repeat: Boolean) {
    // 倒计时结束时的时间戳
    private var endTime: Long = 0

    // 挂起的总时长
    var pendingDuration: Long = 0
    // 创建消息Handler
    private val handler = createHandler()

    abstract fun onTick(millisUntilFinished: Long)
    abstract fun onFinish()

    fun cancel() {
        handler.removeMessages(MSG_TICK)
    }

    /**
     * 创建handler
     */
    private fun createHandler(): Handler {
        // Handler(Callback) binds to the Looper of the thread that builds it, so the timer must be
        // created on a Looper thread, and all ticks run there.
        return Handler(Handler.Callback { msg ->
            synchronized(this@CountdownTimer) {
                val delayHandler = handler
                // 剩余总倒计时
                val remainMillis = remainingMillis()

                // 时间到，倒计时已完成
                if (remainMillis <= 0) {
                    cancel()
                    onFinish()
                } else if (remainMillis < interval) {
                    // 剩余时间少于下次更新的间隔，则发送间隔为remainMillis的消息
                    delayHandler.sendMessageDelayed(delayHandler.obtainMessage(MSG_TICK), remainMillis)
                } else {
                    val delayTime = SystemClock.elapsedRealtime()
                    onTick(remainMillis)
                    // Subtracts the time onTick took, and the loop then adds whole intervals until
                    // the delay is non-negative. For example, with an interval of 1000 and an
                    // onTick of 2500 ms, the delay goes -1500, then -500, then 500.
                    var delay = interval - (SystemClock.elapsedRealtime() - delayTime)
                    // 扣除上面耗费的时间
                    while (delay < 0) {
                        delay += interval
                    }
                    // 发送下次倒计时更新消息
                    delayHandler.sendMessageDelayed(delayHandler.obtainMessage(MSG_TICK), delay)
                }
            }
            true
        })
    }

    // 是否有挂起的倒计时，有则直接设置为挂起的时间
    val isPending: Boolean
        get() = pendingDuration > 0

    // 如果倒计时已挂起，再继续后需要继续倒计时挂起过的时间
    fun start() {
        if (isPending) {
            duration = pendingDuration
        }

        // 记录倒计时结束的时间点
        endTime = SystemClock.elapsedRealtime() + duration
        handler.sendMessage(handler.obtainMessage(MSG_TICK))
        // Cleared after posting: when start runs on the handler's thread, the first tick is
        // handled after this returns, so remainingMillis reads endTime and not the pending value.
        pendingDuration = 0
    }

    // 剩余总倒计时(验证挂起状态)
    fun remainingMillis(): Long {
        // 已挂起，剩余时间直接为挂起时的状态
        val remainMillis: Long
        if (isPending) {
            remainMillis = pendingDuration
        } else {
            val originTime = endTime - SystemClock.elapsedRealtime()
            remainMillis = if (originTime >= 0) originTime else 0
        }

        return remainMillis
    }

    companion object {
        private const val MSG_TICK = 1
    }
}
