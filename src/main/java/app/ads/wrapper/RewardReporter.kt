/*
 * Reports a finished reward video or a random red envelope to the server. Each report method reads
 * the account id and fills a report bean through fillBaseInfo, adding the task id and coin amount.
 * It then serializes the bean with Gson and posts it to REQUEST_BASE_URL plus /msapi/v1/report/
 * and an endpoint suffix, using a callback built from this reporter. Last, it queues a reward task
 * on a single-thread executor, so those tasks run one at a time in the order they were sent.
 */
package app.ads.wrapper

import android.content.Context
import com.syvotia.common.redenvelope.bean.RewardVideoReport
import com.syvotia.common.redenvelope.bean.ShakeRedEnvelopeReport
import com.syvotia.common.utils.AppSpec
import com.syvotia.config.ConfigManager
import com.google.gson.Gson
import com.dalrira.lib.xutils.log.LogUtils
import java.util.concurrent.Executors

class RewardReporter(var tagKey: String) {
    val reportPath = "/msapi/v1/report/"

    val TAG = RewardReporter::class.java.simpleName

    private val executor = Executors.newFixedThreadPool(1)

    fun fillBaseInfo(ids: StrategyIds, accountId: Int,
                     moduleId: Int, moduleStrategyId: Int, taskStrategyId: Int) {
        ids.appId = AppSpec.getAppId()
        ids.accountId = accountId
        ids.moduleId = moduleId
        ids.moduleStrategyId = moduleStrategyId
        ids.taskStrategyId = taskStrategyId
    }

    /**
     * JvmOverloads adds a Java overload without taskCallback. reportRandomRedEnvelope lacks the
     * annotation, so Java callers must pass all of its arguments.
     */
    @JvmOverloads
    fun reportRewardVideo(context: Context, origin: String,
                          moduleId: Int, moduleStrategyId: Int, taskStrategyId: Int, taskId: Int,
                          coinReward: Int, taskCallback: TaskCallback? = null) {
        val accountId = ConfigManager.getAccountId(context)
        // An id below 1 is only logged; the report is still built and posted with that id.
        if (accountId < 1) {
            LogUtils.info(TAG, "User not login.")
        }
        val stats = RewardVideoReport()
        fillBaseInfo(stats, accountId, moduleId, moduleStrategyId, taskStrategyId)
        stats.setTaskId(taskId)
        stats.setCoin(coinReward)
        val reportJson = Gson().toJson(stats)
        LogUtils.debug(TAG, "reportRewardVideo: $reportJson")
        ConfigManager.post(
            context, ConfigManager.REQUEST_BASE_URL + reportPath + "encou-packet", reportJson,
            ReportRewardVideoCallback(
                this,
                taskCallback, origin, moduleId, coinReward
            )
        )

        // The task is submitted in this method and not from the response callback, so it is queued
        // whatever the request's result.
        executor.execute(TimeTrialRewardTask(tagKey, coinReward))
    }

    fun reportRandomRedEnvelope(context: Context, origin: String,
                                moduleId: Int, moduleStrategyId: Int, taskStrategyId: Int, taskId: Int,
                                coinReward: Int,
                                taskCallback: TaskCallback? = null) {
        val accountId = ConfigManager.getAccountId(context)
        if (accountId < 1) {
            LogUtils.info(TAG, "User not login.")
        }
        val stats: ShakeRedEnvelopeReport =
            ShakeRedEnvelopeReport()
        fillBaseInfo(stats, accountId, moduleId, moduleStrategyId, taskStrategyId)
        stats.setTaskId(taskId)
        stats.setCoin(coinReward)
        val reportJson = Gson().toJson(stats)
        LogUtils.debug(TAG, "reportRandomRedEnvelope: $reportJson")
        ConfigManager.post(context, ConfigManager.REQUEST_BASE_URL + reportPath + "random-packet", reportJson,
            ReportRandomRedEnvelopeCallback(
                this,
                taskCallback, origin, moduleId, coinReward
            )
        )

        executor.execute(ShakeRewardTask(tagKey, coinReward))
    }
}
