package app.ads.wrapper

import com.syvotia.config.ConfigManager
import com.syvotia.http.exception.ApiException
import com.syvotia.wrapper.BKManagerSdk
import com.google.gson.JsonElement
import com.dalrira.lib.xutils.e.a_2

/**
 * Failures are only logged; the coin reward is recorded for the account only on a successful
 * response.
 */
class RedEnvelopeReportCallback(private val reporter: RewardReporter,
                                private val accountId: Int, private val coinReward: Int)
    : ConfigManager.ResponseCallback{

    override fun onError(e: ApiException) {
        a_2.a(e, reporter.TAG, arrayOf<Any>())
    }

    override fun onFail(code: Int, s: String) {
        a_2.a(reporter.TAG, "reportRedEnvelope onFail:$s")
    }

    override fun onSuccess(jsonElement: JsonElement) {
        a_2.a(reporter.TAG, "reportRedEnvelope JsonElement:$jsonElement")
        BKManagerSdk.setCoinReward(accountId, coinReward)
    }
}
