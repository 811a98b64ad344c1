/*
 * Holds shake red envelope settings on top of RedEnvelopeConfig. Equality, hashing and toString
 * cover only the six constructor values, with coinList compared by content. Inherited fields such
 * as type, priority and adConfigs have no part in them.
 */
package app.ads.wrapper

class ShakeConfig constructor(
        val taskId: Int,
        val coinList: IntArray?,
        val loop: Int,
        val rate: Int,
        val clickArea: Float,
        val interval: Int
) : RedEnvelopeConfig() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShakeConfig

        if (taskId != other.taskId) return false
        // Two null lists count as equal, while one null list and one non-null list do not.
        if (coinList != null) {
            if (other.coinList == null) return false
            if (!coinList.contentEquals(other.coinList)) return false
        } else if (other.coinList != null) return false
        if (loop != other.loop) return false
        if (rate != other.rate) return false
        if (clickArea != other.clickArea) return false
        if (interval != other.interval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taskId
        // A null coinList hashes as 0, which matches equals treating two nulls as equal.
        result = 31 * result + (coinList?.contentHashCode() ?: 0)
        result = 31 * result + loop
        result = 31 * result + rate
        result = 31 * result + clickArea.hashCode()
        result = 31 * result + interval
        return result
    }

    override fun toString(): String {
        return "ShakeConfig(taskId=$taskId, coinList=${coinList?.contentToString()}, loop=$loop, rate=$rate, clickArea=$clickArea, interval=$interval)"
    }


}
