package com.syvotia.channel.library.api;

/**
 * Invoked from startChannelCheck only when both context and listener are non-null, on the thread
 * that called it.
 */
public interface ChannelCheckListener {
    /**
     * 检测到渠道号后回调
     *
     * @param currentChannel   当前渠道号
     * @param installedChannel 初始渠道号
     */
    void checkChannel(String currentChannel, String installedChannel);
}
