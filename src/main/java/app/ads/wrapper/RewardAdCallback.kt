package app.ads.wrapper

/**
 * 激励视频广告回调
 */
interface RewardAdCallback {
    /**
     * 广告已缓存
     */
    fun onCached()

    /**
     * 奖励验证回调
     */
    fun onRewardVerified(reqId: String?)

    /**
     * 广告被关闭
     */
    fun onClosed()

    /**
     * 加载失败
     */
    fun onError(msg: String?)

    /**
     * 加载成功
     */
    fun onLoaded()
}
