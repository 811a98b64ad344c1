/*
 * A callback pair that reports either an action's result code and message or an error message.
 */
package app.ads.wrapper

interface TaskCallback {

    fun onResult(action: String, code: Int,msg: String?)

    fun onError(msg: String)
}
