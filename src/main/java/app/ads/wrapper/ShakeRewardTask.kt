/*
 * A Runnable that sends a shake reward of coin to the listener registered under tagKey; nothing is
 * called if none is registered.
 */
package app.ads.wrapper

class ShakeRewardTask constructor(
    val tagKey: String,
    val coin: Int,
) : Runnable {

    override fun run() {
        val action = "shake_red_envelope"
        val coin = coin
        TaskListenerRegistry.listeners[tagKey]?.onRedEnvelopeReward(action, coin)
    }

}
