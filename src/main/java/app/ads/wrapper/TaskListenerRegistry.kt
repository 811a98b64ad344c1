package app.ads.wrapper

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener

/**
 * 任务监听器注册表：按 key 保存 RedEnvelopeTaskListener，发放奖励时通过 key 找到对应的 listener 并回调 onRedEnvelopeReward()。
 */
object TaskListenerRegistry {

    /**
     * A plain HashMap with no locking, keyed by the tagKey values reward tasks use.
     */
    val listeners: MutableMap<String, RedEnvelopeTaskListener> = HashMap()

}
