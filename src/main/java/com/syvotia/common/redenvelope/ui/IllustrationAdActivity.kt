/*
 * Shows an interaction ad that is stored in the shared pendingAds map under a position id passed
 * in the intent extras. onCreate looks up that entry, registers itself as its callback, saves the
 * show time in MMKV under a per-position key, and asks the ad's callback to display. If any of
 * these steps is missing or fails, the activity finishes. Closing the ad also finishes it, and
 * onDestroy destroys the ad callback and drops the map entry.
 */
package com.syvotia.common.redenvelope.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.wrapper.InteractionAdCallback
import app.ads.wrapper.InteractionAdManager
import com.syvotia.common.redenvelope.R
import com.fighter.loader.listener.InteractionExpressAdCallBack
import com.dalrira.lib.xutils.log.LogUtils
import com.tencent.mmkv.MMKV
import java.util.HashMap

class IllustrationAdActivity : AppCompatActivity(), InteractionAdCallback {

    companion object {
        // 保存所有尚未展示的广告
        @JvmField
        val pendingAds = HashMap<String, InteractionAdManager>()

        private const val KSP_REDENVELOPE_ILLUSTRATION_AD_LAST_SHOW_TIME = "vdofd_illustration_ad_last_show_time_"
    }

    private var posId: String = ""
    private var adCallback: InteractionExpressAdCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bricks_red_envelope_activity_interaction_ad)

        val bundle = intent.extras
        if (bundle == null) {
            finish()
            return
        }
        posId = bundle.getString("posId", "")

        if (!pendingAds.containsKey(posId)) {
            finish()
            return
        }

        pendingAds[posId]?.let {
            it.callback = this
            this.adCallback = it.adCallBack
            if (adCallback == null) {
                finish()
                return
            }

            val mmkv = MMKV.defaultMMKV()
            // The timestamp is written before showing, so it is recorded even when showing then
            // fails.
            mmkv?.encode(KSP_REDENVELOPE_ILLUSTRATION_AD_LAST_SHOW_TIME + posId, System.currentTimeMillis())

            // A false result means nothing was shown, so the screen closes instead of staying
            // empty.
            if (!adCallback!!.showInteractionExpressAd(this)) {
                finish()
            }
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.debug("InteractionAdActivity_A", "onDestroy")
        adCallback?.destroy()
        // This runs after early finishes too, so the entry is cleared whenever posId was read.
        pendingAds.remove(posId)
    }

    override fun onAdReady() {
        // nothing to do, 只需要关心是否弹出广告
    }

    override fun onAdFailed(s: String?) {
        // nothing to do
    }

    override fun onAdClosed() {
        finish()
    }

}
