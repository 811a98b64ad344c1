/*
 * Decides on each trigger whether to show a bottom floating banner. The first call loads the
 * 6_native_adv_303 pit config and copies its position id, interval and show rate; if the config is
 * missing, nothing happens. While the ad is visible, every sixth trigger retries the show. While
 * it is hidden, a random draw and the minimum interval since the last show must both pass. The
 * lifecycle hooks do nothing.
 */
package bricks.videofeed

import android.view.View
import com.syvotia.videofeed.adlayout.BottomFloatBannerAd
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace
import com.dalrira.lib.xutils.log.LogUtils
import java.util.Random

class BottomFloatAdTrigger(val ad: BottomFloatBannerAd): AdTrigger {

    val tag = BottomFloatAdTrigger::class.java.simpleName

    val cycleLength = 5

    var triggerCount: Int = 0

    var intervalMillis: Long = 10_000L
    var showChance: Int = 60

    var lastShowTime: Long = 0L

    var config: AdPitConfig? = null

    override fun trigger() {
        LogUtils.info(tag, "Trigger video start.")

        if (config == null) {
            AdConfigRegistry.getInstance()
            val configs = AdConfigRegistry.adPitConfigs
            val conf = if (!configs.containsKey("6_native_adv_303")) null else configs["6_native_adv_303"]
            if (conf == null) {
                LogUtils.error(tag, "config is null")
                return
            }
            config = conf
            val id = conf.advPosId
            val size = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE
            ad.posId = id
            ad.adStyle = size

            // Converts seconds to milliseconds; for example, 10 becomes 10000.
            intervalMillis = (conf.intervalSeconds * 1000).toLong()
            showChance = conf.showRate
        }

        // A show rate below 1 blocks both branches, and because config is kept, every later call
        // stops here too.
        if (showChance < 1) return

        if (ad.visibility == View.VISIBLE) {
            // With a modulus of cycleLength + 1, the count runs 1, 2, 3, 4, 5, 0, so tryShow runs
            // on every sixth visible trigger.
            triggerCount = ++triggerCount % (cycleLength + 1)
            LogUtils.debug(tag, "count[$triggerCount]")

            if (triggerCount == 0) {
                if (ad.tryShow()) {
                    lastShowTime = System.currentTimeMillis()
                }
            }
        } else {
            // 新的一轮触发
            triggerCount = 0
            // nextInt(100) gives 0 to 99 and the draw passes when x < showChance, so a rate of 60
            // passes 60 of 100 draws.
            val x = Random().nextInt(100)
            LogUtils.info(tag, "$x vs $showChance")
            if (x >= showChance) return
            // lastShowTime starts at 0, so the interval never holds back the first show.
            if (System.currentTimeMillis() - lastShowTime < intervalMillis) {
                LogUtils.debug(tag, "time not up")
                return
            }

            if (ad.tryShow()) {
                lastShowTime = System.currentTimeMillis()
            }
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

}
