/*
 * Receives the server's reply to a random red envelope report. On success the optional task
 * callback gets code 0, and then the SDK records coinType and coinCount. On an exception or
 * failure, the callback gets a code and a message, and no coins are recorded.
 */
package app.ads.wrapper

import com.syvotia.config.ConfigManager
import com.syvotia.http.exception.ApiException
import com.syvotia.wrapper.BKManagerSdk
import com.google.gson.JsonElement
import com.dalrira.lib.xutils.log.LogUtils

class ReportRandomRedEnvelopeCallback(
    private val owner: RewardReporter,
    private val callback: TaskCallback?,
    private val key: String,
    private val coinType: Int,
    private val coinCount: Int
) : ConfigManager.ResponseCallback {
    override fun onSuccess(jsonElement: JsonElement) {
        LogUtils.debug(owner.TAG, "reportRandomRedEnvelope JsonElement:$jsonElement")
        callback?.onResult(key, 0, null)
        BKManagerSdk.setCoinReward(coinType, coinCount)
    }

    override fun onError(e: ApiException) {
        LogUtils.logException(e, owner.TAG)
        // Every exception reports the same fixed code, whatever went wrong.
        callback?.onResult(key, 360099, e.message)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        LogUtils.debug(owner.TAG, "reportRandomRedEnvelope onFail:$errorMessage")
        callback?.onResult(key, errorCode, errorMessage)
    }
}
