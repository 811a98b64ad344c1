/*
 * Builds a ShakeConfig from a RedEnvelopeTask, copying onto it the mapper's type, state, priority,
 * source and label. Also fills a TimeTrialConfig's ad slots. In both cases each ad config's
 * modulePosId is matched against fixed ids and stored under an integer ad-type key. Ids that match
 * nothing are dropped.
 */
package app.ads.wrapper

import com.syvotia.common.redenvelope.conf.RedEnvelopeTask
import com.dalrira.lib.xutils.log.LogUtils

class RedEnvelopeConfigMapper(
        var type: Int,
        var state: Int,
        var priority: Int,
        var source: String?,
        var label: String?,
        var json: String
) {

    fun toShakeConfig(task: RedEnvelopeTask): ShakeConfig {
        // The constructor arguments line up in order: secondsLater becomes loop, showRate becomes
        // rate, clickSize becomes clickArea, and showInterval becomes interval.
        return ShakeConfig(task.taskId, task.commonCoinList, task.secondsLater,
                task.showRate, task.clickSize, task.showInterval).also {
            it.type = type
            it.state = state
            it.priority = priority
            it.source = source
            it.label = label
        }.also {
            val adConfigs = task.adConfigs
            LogUtils.log("RedEnvelopeHelper", "add ad pit.")
            if (adConfigs != null) {
                // 摇一摇广告位按 modulePosId 放入对应的广告类型
                for (adConfig in adConfigs) {
                    // SparseArray.put replaces any existing entry, so when two ad configs map to
                    // the same key, the later one in the list wins.
                    when (adConfig.modulePosId) {
                        "RE_shake_video_adv_102" -> it.adConfigs.put(2, adConfig)
                        "RE_shake_native_adv_301" -> it.adConfigs.put(1, adConfig)
                        "RE_shake_native_adv_302" -> it.adConfigs.put(11, adConfig)
                        "RE_shake_insert_adv_203" -> it.adConfigs.put(3, adConfig)
                        "RE_shake_insert_adv_204" -> it.adConfigs.put(13, adConfig)
                    }
                }
            }
        }
    }

    fun addAdConfigs(adConfigs: Array<RedEnvelopeAdConfig>?, config: TimeTrialConfig) {
        LogUtils.log("RedEnvelopeHelper", "add ad pit.")
        // A null array leaves the config's existing ad slots as they were; the log line above is
        // still written.
        if (adConfigs == null) return
        // 限时红包广告位按 modulePosId 放入对应的广告类型
        for (adConfig in adConfigs) {
            // These ids differ from the shake ids but fill the same type numbers. For example,
            // RE_time_insert_adv_201 lands on 13, as the shake 204 slot does.
            when (adConfig.modulePosId) {
                "RE_time_insert_adv_201" -> config.adConfigs.put(13, adConfig)
                "RE_time_insert_adv_202" -> config.adConfigs.put(3, adConfig)
                "RE_time_insert_adv_205" -> config.adConfigs.put(1, adConfig)
                "RE_time_insert_adv_206" -> config.adConfigs.put(11, adConfig)
                "RE_time_video_adv_101" -> config.adConfigs.put(2, adConfig)
            }
        }
    }

}
