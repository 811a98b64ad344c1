/*
 * A Runnable that sends a time-trial reward of coin to the listener registered under tagKey;
 * nothing happens if none is registered.
 */
package app.ads.wrapper

class TimeTrialRewardTask constructor(
    val tagKey: String,
    val coin: Int,
) : Runnable {

    override fun run() {
        val action = "time_trial_red_envelope"
        val coin = coin
        TaskListenerRegistry.listeners[tagKey]?.onRedEnvelopeReward(action, coin)
    }

}
