package com.syvotia.common.redenvelope

import android.view.View
import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener

/**
 * A red envelope shown on a page: configured from the page's task list, it follows the page's
 * start/pause/resume, is opened by a click and gives its reward to the registered listener.
 */
interface RedEnvelopeImpl {
    fun setJsonConfig(
        moduleId: Int,
        moduleStrategyId: Int,
        taskStrategyId: Int,
        source: String?,
        mid: String?,
        redEnvelopeConfigJson: String
    ): Boolean

    fun start(): Boolean

    fun cancel(): Boolean

    fun pause(): Boolean

    fun resume(): Boolean

    fun registerTaskListener(listener: RedEnvelopeTaskListener): Boolean

    fun unregisterTaskListener(): Boolean

    fun open(clickView: View): Boolean

    fun open(): Boolean
}
