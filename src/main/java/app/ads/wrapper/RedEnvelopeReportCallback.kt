/*
 * Handles the response to a report request. Errors and failures are only logged under the
 * reporter's TAG. A success records coinReward for accountId through BKManagerSdk.setCoinReward.
 */
package app.ads.wrapper

import com.syvotia.config.ConfigManager
import com.syvotia.http.exception.ApiException
import com.syvotia.wrapper.BKManagerSdk
import com.google.gson.JsonElement
import com.dalrira.lib.xutils.log.LogUtils

class RedEnvelopeReportCallback(private val reporter: RewardReporter,
                                private val accountId: Int, private val coinReward: Int)
    : ConfigManager.ResponseCallback{

    override fun onError(e: ApiException) {
        LogUtils.logException(e, reporter.TAG)
    }

    override fun onFail(code: Int, s: String) {
        LogUtils.debug(reporter.TAG, "reportRedEnvelope onFail:$s")
    }

    override fun onSuccess(jsonElement: JsonElement) {
        LogUtils.debug(reporter.TAG, "reportRedEnvelope JsonElement:$jsonElement")
        BKManagerSdk.setCoinReward(accountId, coinReward)
    }
}
