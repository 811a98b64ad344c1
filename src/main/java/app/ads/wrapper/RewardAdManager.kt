/*
 * Loads and shows a rewarded video for one ad position, relaying loader events to a
 * RewardAdCallback and reporting analytics through AdEventReporter. RewardAdListener keeps the
 * loaded video handle once onRewardVideoAdLoad fires. showAd reads that handle through the
 * manager's listener field, so listener must be assigned and the load finished before showAd can
 * return true. Show, click, completion and skip events each send a named event with the scene
 * "envelopeDouble", the position id and the reporter's base params, but only when those base
 * params are not empty. Close and reward verification always report through the reporter, even if
 * the app callback throws.
 */
package app.ads.wrapper

import android.app.Activity
import com.fighter.loader.ReaperApi
import com.fighter.loader.ReaperInit
import com.fighter.loader.listener.RewardeVideoCallBack
import com.fighter.loader.listener.RewardedVideoAdListener
import com.dalrira.lib.xutils.log.LogUtils
import java.util.HashMap

/**
 * 激励视频广告管理
 */
class RewardAdManager {
    val reaperApi: ReaperApi? = ReaperInit.getReaperApi()
    var listener: RewardAdListener? = null

    /**
     * 展示广告
     *
     * @param activity 当前 Activity
     * @return true:已调用展示；false:广告尚未加载
     */
    fun showAd(activity: Activity?): Boolean {
        if (listener == null) {
            return false
        }
        val callBack: RewardeVideoCallBack? = listener!!.callBack
        if (callBack == null) {
            return false
        }
        callBack.showRewardedVideoAd(activity)
        return true
    }

    /**
     * Nested rather than inner: it holds no manager state, only the app callback, the position id
     * used in reports, and the reporter.
     */
    class RewardAdListener(val callback: RewardAdCallback?, val posId: String, val eventReport: AdEventReporter) : RewardedVideoAdListener {
        /**
         * Null until onRewardVideoAdLoad; showAd treats null as "not loaded".
         */
        var callBack: RewardeVideoCallBack? = null

        /**
         * 广告展示
         */
        override fun onAdShow() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onAdShow")
            val type = "envelopeDouble"
            // Nothing is sent when the reporter has no base params.
            if (!eventReport.isBaseParamsEmpty()) {
                val eventParams = HashMap<String, String>()
                eventParams["rVideoAdScene"] = type
                eventParams["WHAD_posid"] = posId
                // putAll runs last, so a base param keyed WHAD_posid or rVideoAdScene replaces the
                // value set just above; for example, a base WHAD_posid of x is sent instead of
                // posId.
                eventParams.putAll(eventReport.baseParams)
                eventReport.sendEvent("showRVideoAd", eventParams)
            }
        }

        /**
         * 广告展示失败
         *
         * @param errMsg 错误信息
         */
        override fun onAdShowError(errMsg: String) {
            // Show errors are only logged; the app callback is not told, unlike in onFailed.
            LogUtils.error(TAG, "[MyRewardVideoAdListener] onAdShowError:$errMsg")
        }

        /**
         * 广告缓存完毕
         */
        override fun onRewardVideoCached() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onRewardVideoCached")
            callback?.onCached()
        }

        /**
         * 广告加载完成
         *
         * @param callBack 激励视频广告数据
         */
        override fun onRewardVideoAdLoad(callBack: RewardeVideoCallBack) {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onRewardVideoAdLoad")
            // The handle is stored before onLoaded, so a callback that calls showAd at once finds
            // it.
            this.callBack = callBack
            callback?.onLoaded()
        }

        /**
         * 广告加载失败
         *
         * @param code 错误码
         * @param msg 错误信息
         */
        override fun onFailed(code: String, msg: String) {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onFailed:$code, $msg")
            if (callback != null) {
                callback!!.onError(msg)
            }
        }

        /**
         * Same event shape as onAdShow, sent under the name clickRVideoAd.
         */
        override fun onAdVideoBarClick() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onAdVideoBarClick")
            val type = "envelopeDouble"
            if (!eventReport.isBaseParamsEmpty()) {
                val eventParams = HashMap<String, String>()
                eventParams["rVideoAdScene"] = type
                eventParams["WHAD_posid"] = posId
                eventParams.putAll(eventReport.baseParams)
                eventReport.sendEvent("clickRVideoAd", eventParams)
            }
        }

        override fun onAdClose() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onAdClose")
            // try/finally makes sure the close report is sent even if onClosed throws; the
            // exception still propagates afterwards.
            try {
                if (callback != null) {
                    callback!!.onClosed()
                }
            } finally {
                eventReport.reportCloseRVideoAd(posId)
            }
        }

        /**
         * Same event shape as onAdShow, sent under the name completeRVideoAd.
         */
        override fun onVideoComplete() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onVideoComplete")
            val type = "envelopeDouble"
            if (!eventReport.isBaseParamsEmpty()) {
                val eventParams = HashMap<String, String>()
                eventParams["rVideoAdScene"] = type
                eventParams["WHAD_posid"] = posId
                eventParams.putAll(eventReport.baseParams)
                eventReport.sendEvent("completeRVideoAd", eventParams)
            }
        }

        /**
         * Only logged; neither the callback nor the reporter is told.
         */
        override fun onVideoError() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onVideoError")
        }

        override fun onRewardVerify(verify: Boolean, rewardAmout: Int, rewardName: String) {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onRewardVerify")
            try {
                // The app callback hears only about verified rewards and receives posId as its
                // argument. rewardAmout and rewardName are not used, and the reporter is called
                // whether or not verify is true.
                if (verify && callback != null) {
                    callback!!.onRewardVerified(posId)
                }
            } finally {
                eventReport.reportRewardVerify(posId)
            }
        }

        /**
         * Same event shape as onAdShow, sent under the name skipRVideoAd.
         */
        override fun onSkippedVideo() {
            LogUtils.info(TAG, "[MyRewardVideoAdListener] onSkippedVideo")
            val type = "envelopeDouble"
            if (!eventReport.isBaseParamsEmpty()) {
                val eventParams = HashMap<String, String>()
                eventParams["rVideoAdScene"] = type
                eventParams["WHAD_posid"] = posId
                eventParams.putAll(eventReport.baseParams)
                eventReport.sendEvent("skipRVideoAd", eventParams)
            }
        }

    }

    companion object {
        val TAG: String = "s"
    }
}
