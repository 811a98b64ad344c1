/*
 * Listens for banner ad events and puts the rendered banner into container. On load, it keeps the
 * first ad and renders it. On render success, it stores that ad, sets the still-alive activity as
 * its dislike context and swaps the container's content for the express view. On dislike, it
 * empties the container and calls dismissListener. The owner sets container, activity and
 * dismissListener, and null ones are skipped.
 */
package bricks.videofeed

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import com.fighter.loader.listener.BannerPositionAdCallBack
import com.fighter.loader.listener.BannerPositionAdListener
import com.dalrira.lib.xutils.log.LogUtils

internal class BannerAdListener : BannerPositionAdListener {

    var container: ViewGroup? = null
    var adCallBack: BannerPositionAdCallBack? = null
    var activity: Activity? = null
    var dismissListener: DismissListener? = null

    override fun onAdClicked(bannerPositionAdCallBack: BannerPositionAdCallBack) {
        LogUtils.debug(TAG, "onAdClicked")
    }

    override fun onAdShow(bannerPositionAdCallBack: BannerPositionAdCallBack) {
        LogUtils.debug(TAG, "onAdShow")
    }

    override fun onBannerPositionAdLoaded(list: List<BannerPositionAdCallBack>) {
        LogUtils.debug(TAG, "onBannerPositionAdLoaded")
        // An empty load stores nothing and renders nothing.
        if (list.isEmpty()) {
            return
        }
        adCallBack = list[0]
        adCallBack?.render()
    }

    override fun onDislike(bannerPositionAdCallBack: BannerPositionAdCallBack, s: String) {
        LogUtils.debug(TAG, "onDislike")
        container?.removeAllViews()
        dismissListener?.onDismiss()
    }

    override fun onFailed(requestId: String, errMsg: String) {
        LogUtils.debug(TAG, "onFailed,%1\$s,%2\$s", requestId, errMsg)
    }

    override fun onRenderFail(bannerPositionAdCallBack: BannerPositionAdCallBack, s: String, i: Int) {
        LogUtils.debug(TAG, "onRenderFail")
        // Destroys the stored ad, which is the one last loaded or rendered, not always the one
        // passed in.
        adCallBack?.destroy()
    }

    override fun onRenderSuccess(bannerPositionAdCallBack: BannerPositionAdCallBack) {
        LogUtils.debug(TAG, "onRenderSuccess")

        adCallBack = bannerPositionAdCallBack

        if (activity != null && !activity!!.isFinishing) {
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions
            // check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity!!.isDestroyed) {
                    adCallBack!!.setDislikeContext(activity)
                }
            } else {
                adCallBack!!.setDislikeContext(activity)
            }
        }

        container?.apply {
            // Removing the old views first keeps at most one banner in the container.
            removeAllViews()
            val view = bannerPositionAdCallBack.expressAdView
            if (view != null) {
                addView(view)
            }
        }
    }

    companion object {
        val TAG: String = BannerAdListener::class.java.simpleName
    }
}
