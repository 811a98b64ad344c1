package app.ads.wrapper

/**
 * 插屏广告状态回调
 */
interface InteractionAdCallback {
    /**
     * 广告预载完毕，可以展示了
     */
    fun onAdReady()

    /**
     * 广告加载异常
     * @param message 错误消息
     */
    fun onAdFailed(message: String?)

    /**
     * 插屏广告被关闭
     */
    fun onAdClosed()
}
