/*
 * A plain mutable holder for account, app, module and strategy ids, each defaulting to 0.
 */
package app.ads.wrapper

open class StrategyIds {
    var accountId: Int = 0
    var appId: Int = 0
    var moduleId: Int = 0
    var taskStrategyId: Int = 0
    var moduleStrategyId: Int = 0
}
