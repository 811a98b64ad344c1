/*
 * Holds one app-wide MMKV instance, which stays null until a caller assigns it.
 */
package app.ads.wrapper

import com.tencent.mmkv.MMKV

object KvStore {
    var store: MMKV? = null
}
