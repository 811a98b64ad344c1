/*
 * A mutable holder for one red envelope's title texts, message, reward counts, showing flag, and
 * the task listener to notify.
 */
package app.ads.wrapper

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener

class RedEnvelopeState {
    var title: String? = ""
    var subtitle: String? = ""
    var message: String = ""
    var index: Int = 0
    var rewardCount: Int = 0
    var totalCount: Int = 0
    var showing: Boolean = false
    var listener: RedEnvelopeTaskListener? = null
}
