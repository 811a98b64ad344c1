/*
 * Sends red-envelope analytics events through BReport, each carrying a shared set of base
 * parameters. The constructor fills baseParams once from the context, scene and config. Each
 * report method then builds its own map, merges baseParams into it and passes it to sendEvent.
 * sendEvent prefixes the event name and posts it with the stored context. Report methods return
 * early when baseParams is empty, and sendEvent returns when no context is held.
 */
package app.ads.wrapper

import android.content.Context
import com.syvotia.common.utils.AppSpec
import com.syvotia.common.utils.CommonUtils
import com.syvotia.report.BReport
import com.google.gson.Gson
import com.dalrira.lib.xutils.log.LogUtils
import com.blankj.utilcode.util.AppUtils
import java.util.HashMap

class AdEventReporter(context: Context, var scene: String, config: RedEnvelopeConfig) {
    val baseParams: MutableMap<String, String> =
        HashMap()
    val TAG = AdEventReporter::class.java.simpleName
    private var appContext: Context? = null

    init {
        appContext = context
        this.scene = scene
        initBaseParams(context, config)
    }

    /**
     * 上报接口公用参数
     */
    private fun initBaseParams(
        context: Context,
        config: RedEnvelopeConfig
    ): Map<String, String> {
        // Replaces the context stored by init with the application context, so the reporter keeps
        // that context rather than the one passed in, such as an Activity.
        appContext = context.applicationContext
        baseParams.clear()
        baseParams["pkgName"] = context.packageName
        val registry =
            RedEnvelopeConfigRegistry
        baseParams["pChannel"] = AppSpec.getAppChannel()
        baseParams["AccessAppVersion"] = AppUtils.getAppVersionName()
        // Writes "none" back into the caller's config when a value is null, so the config object
        // itself is changed and the !! below cannot throw.
        if (config.source == null) {
            config.source = "none"
        }
        baseParams["NewsSource"] = config.source!!
        if (config.label == null) {
            config.label = "none"
        }
        baseParams["mid"] = config.label!!
        baseParams["rVideoAdScene"] = scene // 场景 ID
        baseParams["moduleId"] = config.type.toString()
        baseParams["newUser"] = "no" // 是否新用户
        return baseParams
    }

    fun reportRewardVerify(posId: String) {
        if (isBaseParamsEmpty()) return
        val params: MutableMap<String, String> =
            HashMap()
        params["rVideoAdScene"] = "envelopeDouble"
        params["WHAD_posid"] = posId

        // The base map is merged last, so on shared keys the base value wins: rVideoAdScene ends
        // up as scene, not envelopeDouble.
        params.putAll(baseParams)

        sendEvent("onRewardVerify", params)
    }

    /**
     * baseParams is public and mutable, so it is empty only if someone cleared it after
     * construction; the report methods then send nothing.
     */
    fun isBaseParamsEmpty(): Boolean {
        if (baseParams.isEmpty()) {
            LogUtils.error(TAG, "Reporter base params is empty")
            return true
        }
        return false
    }

    fun reportCloseRVideoAd(posId: String) {
        if (isBaseParamsEmpty()) return
        val params: MutableMap<String, String> =
            HashMap()
        params["rVideoAdScene"] = "envelopeDouble"
        params["WHAD_posid"] = posId

        params.putAll(baseParams)

        sendEvent("closeRVideoAd", params)
    }

    fun reportCommCoins(second: Int, coins: Int, turnsNum: Int) {
        if (isBaseParamsEmpty()) return
        val params: MutableMap<String, String> =
            HashMap()
        params["second"] = second.toString()
        params["coins"] = coins.toString()
        params["turnsNum"] = turnsNum.toString()

        params.putAll(baseParams)

        sendEvent("getCommCoins", params)
    }

    fun reportEncouCoin(interval: Int, beginRing: Int) {
        if (isBaseParamsEmpty()) return
        val params: MutableMap<String, String> =
            HashMap()
        params["encouInterval"] = interval.toString()
        params["encouBeginRing"] = beginRing.toString()

        params.putAll(baseParams)

        sendEvent("showEncouCoin", params)
    }

    fun sendEvent(key: String, map: Map<String, String>?) {
        val context = appContext
        if (context == null) {
            LogUtils.error(TAG, "event context is null.")
            return
        }
        // The RedEnv_ prefix is added to every event name; for example, key getCommCoins is sent
        // as RedEnv_getCommCoins.
        val args = "RedEnv_$key"
        if (CommonUtils.isLogDebugMode()) {
            val params = "key:$key, " + Gson().toJson(map)
            LogUtils.debug(TAG, params)
        }
        // A null map sends the event with no parameters; the report methods here always pass a
        // map.
        if (map == null) {
            BReport.get().onEvent(context, args)
        } else {
            BReport.get().onEvent(context, args, map)
        }
    }

}
