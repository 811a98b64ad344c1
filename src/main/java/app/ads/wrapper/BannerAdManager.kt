/*
 * Receives banner ad events from the loader as a listener and places the rendered ad view into a
 * host container. onBannerPositionAdLoaded keeps the first ad and asks it to render.
 * onRenderSuccess then stores the rendered ad, binds dislike feedback to the activity while it is
 * still alive, and replaces the container's children with the ad's view. onDislike empties the
 * container and notifies dismissCallback. Each field is read only when its callback fires, so the
 * caller sets them beforehand; a null field just skips its step.
 */
package app.ads.wrapper

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import com.fighter.loader.listener.BannerPositionAdCallBack
import com.fighter.loader.listener.BannerPositionAdListener
import com.dalrira.lib.xutils.log.LogUtils

/**
 * 横幅广告管理
 */
class BannerAdManager : BannerPositionAdListener {
    /**
     * Host view. Its children are replaced by the ad view on render success and cleared on
     * dislike; while it is null, the rendered view is never attached.
     */
    var adContainer: ViewGroup? = null
    /**
     * Context for the dislike feedback, used only while the activity is not finishing and, on API
     * 17 and up, not destroyed.
     */
    var activity: Activity? = null
    /**
     * Holds the first loaded item, then is overwritten with the rendered ad passed to
     * onRenderSuccess.
     */
    var adCallBack: BannerPositionAdCallBack? = null
    var dismissCallback: OnCountdownListener? = null

    /**
     * 广告加载失败
     *
     * @param requestId 请求 ID
     * @param msg       错误消息
     */
    override fun onFailed(requestId: String, msg: String) {
        LogUtils.info(TAG, "onFailed,%1\$s,%2\$s", requestId, msg)
    }

    /**
     * 横幅广告数据加载成功回调
     *
     * @param adList 广告列表
     */
    override fun onBannerPositionAdLoaded(adList: List<BannerPositionAdCallBack>) {
        LogUtils.info(TAG, "onBannerPositionAdLoaded")
        // An empty list ends the load silently: no render is requested and nothing is reported.
        if (adList.isEmpty()) {
            return
        }
        adCallBack = adList[0]
        adCallBack?.render()
    }

    /**
     * 广告渲染成功回调
     *
     * @param callBack 横幅广告数据
     */
    override fun onRenderSuccess(callBack: BannerPositionAdCallBack) {
        LogUtils.info(TAG, "onRenderSuccess")
        adCallBack = callBack
        val currentActivity = activity
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on the
        // isFinishing check alone.
        if (currentActivity != null && !currentActivity.isFinishing
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    || !currentActivity.isDestroyed)
        ) {
            adCallBack!!.setDislikeContext(currentActivity)
        }
        val container = adContainer
        if (container != null) {
            // 从 adContainer 中移除所有的 View
            container.removeAllViews()
            // The container was cleared first, so an ad without a view leaves it empty.
            val adView = callBack.expressAdView
            if (adView != null) {
                // 将广告 View 添加到 adContainer 中
                container.addView(adView)
            }
        }
    }

    /**
     * 广告渲染失败回调
     *
     * @param callBack  横幅广告数据
     * @param message   错误信息
     * @param stageCode 错误码
     */
    override fun onRenderFail(callBack: BannerPositionAdCallBack, message: String, stageCode: Int) {
        LogUtils.info(TAG, "onRenderFail")
        // Destroys whatever ad is stored in adCallBack; dismissCallback is not notified.
        adCallBack?.destroy()
    }

    /**
     * 广告点击回调
     *
     * @param callBack 横幅广告数据
     */
    override fun onAdClicked(callBack: BannerPositionAdCallBack) {
        LogUtils.info(TAG, "onAdClicked")
    }

    /**
     * 广告展示回调
     *
     * @param callBack 横幅广告数据
     */
    override fun onAdShow(callBack: BannerPositionAdCallBack) {
        LogUtils.info(TAG, "onAdShow")
    }

    /**
     * 不喜欢反馈回调
     *
     * @param data          横幅广告数据
     * @param message       反馈内容
     */
    override fun onDislike(data: BannerPositionAdCallBack, message: String) {
        LogUtils.info(TAG, "onDislike")
        // The ad view is removed before the listener learns of the dismissal.
        adContainer?.removeAllViews()
        dismissCallback?.onCountdownDone()
    }

    companion object {
        val TAG: String = BannerAdManager::class.java.simpleName
    }
}
