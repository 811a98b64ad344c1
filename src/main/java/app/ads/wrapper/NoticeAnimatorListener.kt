/*
 * Implements Animator.AnimatorListener for a RedEnvelopeNoticeAnimator, and all four callbacks
 * (start, end, cancel, repeat) have empty bodies.
 */
package app.ads.wrapper

import android.animation.Animator

class NoticeAnimatorListener(val owner: RedEnvelopeNoticeAnimator) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {}

}
