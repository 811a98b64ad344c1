/*
 * Stores configs in one process-wide map under baseKey, an underscore and the config type. For
 * example, "home" with type 2 gives "home_2". A later registration with the same key overwrites
 * the earlier one.
 */
package app.ads.wrapper

import com.dalrira.lib.xutils.log.LogUtils

object RedEnvelopeConfigRegistry {

    private val configs = HashMap<String, RedEnvelopeConfig>()

    fun registerConfig(baseKey: String, config: RedEnvelopeConfig): String {
        val _taskKey = "${baseKey}_${config.type}"
        LogUtils.log("Config", "getConfig -> %s", _taskKey)
        configs[_taskKey] = config
        return _taskKey
    }
}
