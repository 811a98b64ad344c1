/*
 * Moves a notice view up and back down in an endless loop. A ValueAnimator runs from 0 to 1200
 * over 1200 ms and repeats. Each frame, updateTranslation turns the value into a negative
 * translationY on rootView. Start, cancel and recreate are synchronized on the instance.
 */
package app.ads.wrapper

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.syvotia.common.redenvelope.R
import com.dalrira.lib.xutils.log.LogUtils

class RedEnvelopeNoticeAnimator constructor(context: Context, val rootView: View) {

    /**
     * The peak lift in pixels; the view sits this far up at the top of each cycle.
     */
    private val translationY = context.resources.getDimensionPixelSize(R.dimen.bricks_red_envelope_notice_translationY)
    private var animator: ValueAnimator? = null

    init {
        recreateAnimator()
    }

    @Synchronized
    fun recreateAnimator() {
        // Cancelling first stops the old animator from still moving the view once it is replaced.
        cancelAnimator()
        val min = 0F
        val max = 1200F
        animator = ValueAnimator.ofFloat(min, max).apply {
            addUpdateListener { updateTranslation(this@RedEnvelopeNoticeAnimator, it) }
            addListener(NoticeAnimatorListener(this@RedEnvelopeNoticeAnimator))
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
        }
    }


    @Synchronized
    fun startAnimator() {
        animator?.start()
    }

    @Synchronized
    fun cancelAnimator() {
        animator?.cancel()
    }

    companion object {
        fun updateTranslation(owner: RedEnvelopeNoticeAnimator, animator: ValueAnimator) {
            val animatedValue = animator.animatedValue
            kotlin.run {
                val value = animatedValue as Float
                // 7/12 of 1200 is 700. Values from 0 to 700 lift the view, so 350 gives half the
                // lift. Values from 700 to 1200 bring it back, so 950 gives (950 - 700) / 500 =
                // 0.5, again half.
                if (value < 1200F * 7 / 12) {
                    val min = 0F
                    val max = 1200F * 7 / 12
                    val percent = (value - min) / (max - min)
                    owner.rootView.translationY = -owner.translationY * percent
                } else if (value <= 1200F) {
                    val min = 1200F * 7 / 12
                    val max = 1200F
                    val percent = (value - min) / (max - min)
                    owner.rootView.translationY = -owner.translationY * (1 - percent)
                } else {
                    LogUtils.log("RedEnvelopesNoticeAnim", "show anim error!!! value : %f", value)
                }
            }
            owner.rootView.invalidate()
        }
    }

}
