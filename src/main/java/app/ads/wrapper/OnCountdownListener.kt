/*
 * Declares the single callback a listener gets when a countdown has run out.
 */
package app.ads.wrapper

interface OnCountdownListener {

    // 倒计时结束
    fun onCountdownDone()

}
