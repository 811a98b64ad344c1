/*
 * Notified when an ad is dismissed; BannerAdListener calls it after a dislike.
 */
package bricks.videofeed

interface DismissListener {
    fun onDismiss()
}
