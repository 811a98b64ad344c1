/*
 * Shows a shaking red envelope image that can be tapped for a random coin reward. setJsonConfig
 * must run first: it picks the type-5 task from the JSON, builds the rotation animation, task tag
 * and event reporter, and posts run() to widen the touch area. start() then shows the view only
 * while a shake animation plays. Each shake is gated by login, a per-day flag, the configured
 * interval and a random rate. The animation callbacks keep the animating flag and the last-shake
 * time, and pause and resume use them to restart a shake that was cut short.
 */
package com.syvotia.common.redenvelope

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import app.ads.wrapper.AdEventReporter
import app.ads.wrapper.KvStore
import app.ads.wrapper.RedEnvelopeConfigMapper
import app.ads.wrapper.RedEnvelopeConfigRegistry
import app.ads.wrapper.ShakeConfig
import app.ads.wrapper.TaskListenerRegistry
import com.syvotia.common.redenvelope.conf.RedEnvelopeTask
import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener
import com.syvotia.common.redenvelope.ui.RedEnvelopeClickedActivity
import com.syvotia.common.services.LoginProxy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrira.lib.xutils.log.LogUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.abs

class ShakeRedEnvelope @JvmOverloads constructor(
    cxt: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(cxt, attrs, defStyleAttr),
    RedEnvelopeImpl, Animation.AnimationListener, View.OnClickListener, Runnable,
    LoginProxy.ILoginStateChangedListener {

    private val TAG = ShakeRedEnvelope::class.java.simpleName

    /**
     * Null until setJsonConfig finds a type-5 task; every shake and open path returns false while
     * it is null.
     */
    private var config: ShakeConfig? = null
    /**
     * Set by setJsonConfig from the module id, so module 7 gives shake_red_envelope_7; task
     * listeners are keyed by it.
     */
    private var taskTag: String? = null
    /**
     * Holds a listener that was registered before any tag existed, until setJsonConfig can
     * register it.
     */
    private var pendingListener: RedEnvelopeTaskListener? = null
    private var shakeAnimation: RotateAnimation? = null
    private var coinReward: AdEventReporter? = null
    /**
     * True from onAnimationStart until onAnimationEnd or cancel, and blocks a second shake
     * meanwhile.
     */
    private var animating: Boolean = false
    /**
     * Captured by pause so that resume knows whether a shake was cut short.
     */
    private var resumeNeeded: Boolean = false
    /**
     * Time the last shake ended, in milliseconds; the initial 0 lets the first shake pass the
     * interval check.
     */
    private var lastShakeTime: Long = 0L

    init {
        // Hidden until a shake starts, because only onAnimationStart makes it visible.
        visibility = GONE
        setImageResource(R.mipmap.theme_red_envelope_shake)
    }

    /**
     * 是否应该显示该红包
     *
     * @return 是否应该显示该红包
     */
    private fun shouldShow(): Boolean {
        if (!LoginProxy.hasLogin(context)) {
            LogUtils.error(TAG, "User not login...")
            return false
        }
        val config = config ?: return false
        // The stored value is per envelope type, and a missing entry means nothing was recorded,
        // so the envelope shows.
        val key = "100_red_envelope_${config.type}"
        // The store is opened here if nothing has set it yet.
        if (KvStore.store == null) {
            KvStore.store = MMKV.mmkvWithID("REDENV", 2)
        }
        val decodeString =
            KvStore.store?.decodeString(key, null) ?: return true
        // 记录的日期与今天不同时才显示
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // A stored yyyyMMdd string equal to today's hides the envelope; any other stored value
        // shows it.
        val result = !TextUtils.equals(decodeString, format)
        LogUtils.info(TAG, "should show:$result")
        return result
    }

    /**
     * Every refusal except the rate roll also hides the view. A true result means the animation
     * was started, and onAnimationStart then shows the view.
     */
    private fun startShake(immediate: Boolean): Boolean {
        if (!shouldShow()) {
            visibility = GONE
            return false
        }
        val config = config ?: run {
            visibility = GONE
            return false
        }
        val shakeAnimation = shakeAnimation ?: run {
            visibility = GONE
            return false
        }
        // 小于配置的间隔时间后才理会
        val realInterval = abs(System.currentTimeMillis() - lastShakeTime)
        // abs keeps the gap positive if the clock moved back. interval is in seconds, so an
        // interval of 30 needs 30000 ms since the last shake ended.
        val targetInterval = config.interval * 1000
        if (realInterval < targetInterval) {
            LogUtils.debug(TAG, "random interval:$realInterval ,targetInterval:$targetInterval")
            visibility = GONE
            return false
        }
        if (animating) {
            visibility = GONE
            LogUtils.debug(TAG, "is anim ing...")
            return false
        }
        // resume passes true to skip only the rate roll; the login, date, interval and animating
        // checks still apply.
        if (immediate) {
            startAnimation(shakeAnimation)
            return true
        }
        val rate = config.rate
        // The roll gives 0..99 and a shake needs rand < rate, so rate 30 shakes 30 times in 100.
        // A rate of 100 or more always shakes.
        val rand = Random().nextInt(100)
        if (rand >= rate) {
            LogUtils.debug(TAG, "random $rand vs $rate not match. 88")
            return false
        }
        startAnimation(shakeAnimation)
        LogUtils.debug(TAG, "start shake red envelope...")
        return true
    }

    override fun start(): Boolean {
        return startShake(false)
    }

    /**
     * Needs both a built animation and a config. It then clears any running animation, hides the
     * view and resets animating.
     */
    override fun cancel(): Boolean {
        shakeAnimation ?: return false
        config ?: return false
        clearAnimation()
        visibility = GONE
        animating = false
        return true
    }

    /**
     * Only records whether a shake is running and reports false; the animation is not stopped
     * here.
     */
    override fun pause(): Boolean {
        resumeNeeded = animating
        return false
    }

    override fun resume(): Boolean {
        if (resumeNeeded) {
            // cancel clears animating first, since otherwise startShake would refuse because a
            // shake is still animating.
            cancel()
            startShake(true)
            LogUtils.info(TAG, "need resume.")
            return true
        }
        LogUtils.info(TAG, "need not resume.")
        return false
    }

    override fun registerTaskListener(listener: RedEnvelopeTaskListener): Boolean {
        val tag = taskTag ?: run {
            pendingListener = listener
            return false
        }
        // A later registration for the same tag replaces the earlier listener.
        TaskListenerRegistry.listeners[tag] = listener
        pendingListener = null
        return true
    }

    override fun unregisterTaskListener(): Boolean {
        // Returns true whenever a tag exists, even if nothing was registered under it.
        val configTag = taskTag ?: return false
        if (TaskListenerRegistry.listeners.containsKey(configTag))
            TaskListenerRegistry.listeners.remove(configTag)
        return true
    }

    override fun open(clickView: View): Boolean {
        LogUtils.debug(TAG, "onClick")
        // The shake stops and the view hides even if opening then fails for lack of coins.
        cancel()
        val config = config ?: return false
        val coins = config.coinList?.takeIf { it.isNotEmpty() } ?: return false
        // One entry is drawn at random, so with three amounts each has one chance in three.
        val redCoins = coins[Random().nextInt(coins.size)]
        // taskTag!! holds here, because config is only set by setJsonConfig, which sets the tag in
        // the same call.
        RedEnvelopeClickedActivity.launch(
            clickView.context,
            800, taskTag!!,
            config.type, config.state, config.priority,
            config.taskId, redCoins, config.source, config.label
        )
        // The click event is sent only when the reporter has base parameters.
        coinReward?.run {
            if (!isBaseParamsEmpty()) {
                sendEvent("clickRandomCoin", baseParams)
            }
        }
        return true
    }

    override fun open(): Boolean {
        return open(this)
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    /**
     * The interval before the next shake counts from here, the end of this one.
     */
    override fun onAnimationEnd(animation: Animation?) {
        LogUtils.debug(TAG, "onAnimationEnd")
        animating = false
        cancel()
        lastShakeTime = System.currentTimeMillis()
    }

    override fun onAnimationStart(animation: Animation?) {
        LogUtils.debug(TAG, "onAnimationStart")
        // The view becomes visible only as the animation starts, and the show event is reported
        // with it.
        visibility = VISIBLE
        animating = true
        coinReward?.run {
            if (!isBaseParamsEmpty()) {
                sendEvent("showRandomCoin", baseParams)
            }
        }
    }

    override fun onClick(v: View?) {
        open(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts hidden until the next shake.
        visibility = GONE
        LoginProxy.registerLoginStateChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LoginProxy.unregisterLoginStateChangedListener(this)
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // Logging in does not show the view; only a later start can.
        if (!isLogin) {
            visibility = GONE
        }
    }

    override fun setJsonConfig(
        moduleId: Int,
        moduleStrategyId: Int,
        taskStrategyId: Int,
        source: String?,
        mid: String?,
        redEnvelopeConfigJson: String
    ): Boolean {
        // Stays null if the JSON is empty or unparseable, or if it has no type-5 task.
        var shakeConfig: ShakeConfig? = null
        val temp = RedEnvelopeConfigMapper(
            moduleId,
            moduleStrategyId,
            taskStrategyId,
            source,
            mid,
            redEnvelopeConfigJson
        )
        if (!TextUtils.isEmpty(temp.json)) {
            val listType: Type =
                TypeToken.getParameterized(MutableList::class.java, RedEnvelopeTask::class.java).type
            try {
                val temps: MutableList<RedEnvelopeTask> = Gson().fromJson(temp.json, listType)
                // Only the first task of type 5 is used, and any others are ignored.
                shakeConfig = temps.firstOrNull { it.type == 5 }
                    ?.let { temp.toShakeConfig(it) }
            } catch (e: Exception) {
                // A parse error is printed and then treated like having no shake task.
                e.printStackTrace()
            }
        }
        LogUtils.debug(TAG, "JSON: $redEnvelopeConfigJson")
        // Config is replaced even when null, so a bad JSON disables an earlier working setup.
        config = shakeConfig
        taskTag = "shake_red_envelope_$moduleId"
        // Inside apply, this is the pending listener, which is now stored under the new tag.
        pendingListener?.apply { registerTaskListener(this) }
        return if (shakeConfig == null) {
            false
        } else {
            RedEnvelopeConfigRegistry.registerConfig("shake_red_envelope", shakeConfig)
            coinReward = taskTag?.let {
                AdEventReporter(context, it, shakeConfig)
            }
            // Swings between -8 and +8 degrees about the view's centre.
            shakeAnimation = RotateAnimation(
                -8f, +8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            shakeAnimation?.apply {
                duration = 600L
                repeatMode = Animation.REVERSE
                interpolator = LinearInterpolator()
                // Each loop is one swing out and back: loop 3 gives repeatCount 5, which is six
                // 600 ms passes or 3.6 s in all. A loop of 0 gives -1, which is
                // Animation.INFINITE.
                repeatCount = config!!.loop * 2 - 1
                setAnimationListener(this@ShakeRedEnvelope)
            }
            // Taps open the envelope, and touches in the widened area from run() reach this same
            // click.
            setOnClickListener(this)
            // run() is queued rather than called here, so it reads the view's size after this call
            // returns.
            post(this)
            true
        }
    }

    /**
     * Widens the touch area to clickArea times the view size, centred. For a 100x100 view and
     * clickArea 2, the rect reaches 50 beyond each edge, in the parent's coordinates.
     */
    override fun run() {
        val config = config ?: return
        val hitRect = Rect()
        getHitRect(hitRect)
        val clickArea = config.clickArea
        // toInt drops any fraction only after scaling.
        val width = (width * clickArea.toFloat() / 2).toInt()
        val height = (height * clickArea.toFloat() / 2).toInt()
        val cx = hitRect.centerX()
        val cy = hitRect.centerY()
        hitRect.top = cy - height
        hitRect.bottom = cy + height
        hitRect.left = cx - width
        hitRect.right = cx + width
        (parent as? View)?.touchDelegate = TouchDelegate(hitRect, this)
    }
}
