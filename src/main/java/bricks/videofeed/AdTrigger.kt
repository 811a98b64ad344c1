/*
 * Ad trigger contract: lifecycle hooks plus trigger, which decides whether to show an ad.
 */
package bricks.videofeed

interface AdTrigger {
    fun onStart()
    fun onStop()

    fun onDestroy()

    fun trigger()
}
