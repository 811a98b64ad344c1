/*
 * Adds a readiness check and a per-TimeTrialConfig show check to RedEnvelopeImpl.
 */
package app.ads.wrapper

import com.syvotia.common.redenvelope.RedEnvelopeImpl

interface RewardChecker : RedEnvelopeImpl {
    fun isReady(): Boolean
    fun canShow(config: TimeTrialConfig): Boolean
}
