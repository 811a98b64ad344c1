/*
 * Tracks one interstitial ad load and forwards its outcome to an InteractionAdCallback. The inner
 * listener, built with a context and a position id, renders only the first loaded ad. On render
 * success it stores the ad, opens IllustrationAdActivity if showWhenReady is set, marks rendered
 * and reports onAdReady; load or render failure reports onAdFailed, and a close reports
 * onAdClosed. The outer fields are the shared state that the listener reads and writes directly,
 * so callback and showWhenReady must be set before rendering finishes to take effect.
 */
package app.ads.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syvotia.common.redenvelope.ui.IllustrationAdActivity
import com.fighter.loader.ReaperApi
import com.fighter.loader.ReaperInit
import com.fighter.loader.listener.InteractionExpressAdCallBack
import com.fighter.loader.listener.InteractionExpressAdListener
import com.dalrira.lib.xutils.log.LogUtils

/**
 * 插屏广告
 */
class InteractionAdManager {
    /**
     * Inner so that it can reach the manager's callback, adCallBack, rendered and showWhenReady.
     * context starts the display activity, and posId is passed on to it.
     */
    inner class InteractionAdListener(val context: Context, val posId: String) : InteractionExpressAdListener {
        /**
         * 广告加载成功
         *
         * @param eData 插屏数据
         */
        override fun onInteractionExpressAdLoaded(eData: List<InteractionExpressAdCallBack>) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onInteractionExpressAdLoaded"))
            if (eData.isEmpty()) {
                callback?.onAdFailed("empty ad list")
                return
            }
            // Only the first ad is rendered; an empty list ends the load with onAdFailed.
            eData[0].render()
        }

        /**
         * 广告加载失败
         *
         * @param code 错误码
         * @param msg  错误消息
         */
        override fun onFailed(code: String, msg: String) {
            LogUtils.info(TAG, "[MyInteractionExpressAdListener] onFailed:$code, $msg")
            callback?.onAdFailed(msg)
        }

        /**
         * 广告渲染成功回调
         *
         * @param data 插屏数据
         */
        override fun onRenderSuccess(data: InteractionExpressAdCallBack) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onRenderSuccess"))
            // adCallBack is stored before the activity starts, and rendered is set before
            // onAdReady, so code reacting to onAdReady sees rendered as true.
            adCallBack = data
            // When showWhenReady is already true, the display activity starts here without waiting
            // for the caller to act on onAdReady.
            if (showWhenReady) {
                openIllustrationAd()
            }
            rendered = true
            callback?.onAdReady()
        }

        /**
         * 广告渲染失败回调
         *
         * @param data  插屏数据
         * @param msg   错误信息
         * @param errorCode 错误码
         */
        override fun onRenderFail(data: InteractionExpressAdCallBack, msg: String, errorCode: Int) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onRenderFail"))
            callback?.onAdFailed(msg)
            // The failed ad is destroyed after the failure is reported; adCallBack and rendered
            // are left unchanged.
            data.destroy()
        }

        /**
         * 广告展示回调
         *
         * @param data 插屏广告数据
         */
        override fun onAdShow(data: InteractionExpressAdCallBack) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onAdShow"))
        }

        /**
         * 广告点击回调
         *
         * @param data 插屏广告数据
         */
        override fun onAdClicked(data: InteractionExpressAdCallBack) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onAdClicked"))
        }

        /**
         * 广告关闭回调
         *
         * @param data 插屏广告数据
         */
        override fun onAdClosed(data: InteractionExpressAdCallBack) {
            LogUtils.info(TAG, ("[MyInteractionExpressAdListener] onAdClosed"))
            // Only notifies the callback; rendered and adCallBack are not reset here.
            if (callback != null) callback!!.onAdClosed()
        }

        /**
         * 打开 IllustrationAdActivity 展示广告
         */
        fun openIllustrationAd() {
            val intent = Intent(context, IllustrationAdActivity::class.java)
            // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
            // needed for startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The activity receives only the position id, under the key "posId", not the ad
            // object.
            intent.putExtra("posId", posId)
            context.startActivity(intent)
        }

    }

    var reaperApi: ReaperApi? = ReaperInit.getReaperApi()
    var adCallBack: InteractionExpressAdCallBack? = null

    /**
     * 是否拉取成功，能否 show
     */
    var rendered = false

    /**
     * Volatile so that a write made on one thread is seen when the render callback runs on
     * another.
     */
    @Volatile
    var showWhenReady = false

    var callback: InteractionAdCallback? = null

    var listener: InteractionAdListener? = null

    companion object {
        val TAG: String = "q"
    }
}
