/*
 * Holds time-trial settings on top of RedEnvelopeConfig; minLevel and maxLevel start at -1, and
 * the other numbers start at 0.
 */
package app.ads.wrapper

class TimeTrialConfig() : RedEnvelopeConfig() {

    var coinAmount = 0
    var tickInterval = 0
    var rewardLimit = 0
    var roundCount = 0
    var maxRounds = 0
    var rewardIds: IntArray? = null

    var minLevel: Int = -1
    var maxLevel: Int = -1

}
