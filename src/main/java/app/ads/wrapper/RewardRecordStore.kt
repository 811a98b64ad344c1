/*
 * Caches reward flags from the "REDENV" MMKV store in memory. loadFlags copies first-reward keys
 * and notice-reward keys into two maps. The lookups answer from those maps by type number. Before
 * loadFlags runs, or for a key never stored, a lookup returns the caller's default.
 */
package app.ads.wrapper

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.mmkv.MMKV

@SuppressLint("StaticFieldLeak")
object RewardRecordStore {

    private var firstRewardFlags = HashMap<String, Boolean>()
    private var noticeRewardFlags = HashMap<String, Boolean>()

    @Synchronized
    fun loadFlags(context: Context) {
        val mmkv = MMKV.mmkvWithID("REDENV")
        // Entries are never removed here, so a reload only adds new entries or overwrites existing
        // ones.
        mmkv?.allKeys()?.forEach { key ->
            when {
                // The maps keep the full prefixed key, and the lookups rebuild it the same way;
                // for example, type 3 reads IS_FIRST_REWARD_3.
                key.startsWith("IS_FIRST_REWARD_") -> firstRewardFlags[key] = mmkv.getBoolean(key, true)
                key.startsWith("HAS_NOTICE_REWARD_") -> noticeRewardFlags[key] = mmkv.getBoolean(key, false)
            }
        }
    }

    @Synchronized
    fun isFirstReward(typeMax: Int, default: Boolean): Boolean {
        val key = "IS_FIRST_REWARD_$typeMax"
        return when {
            firstRewardFlags.containsKey(key) -> firstRewardFlags.getValue(key)
            else -> default
        }
    }

    @Synchronized
    fun hasNoticeReward(taskType: Int, default: Boolean): Boolean {
        val key = "HAS_NOTICE_REWARD_$taskType"
        return when {
            noticeRewardFlags.containsKey(key) -> noticeRewardFlags.getValue(key)
            else -> default
        }
    }

}
