/*
 * Holds the settings shared by shake and time-trial configs, with ad slots keyed by an integer ad
 * type.
 */
package app.ads.wrapper

import android.util.SparseArray

open class RedEnvelopeConfig {

    companion object

    var type: Int = 0
    var state: Int = 0
    var priority: Int = 0
    var source: String? = "unknown"
    var label: String? = ""
    var adConfigs = SparseArray<RedEnvelopeAdConfig>()
}
