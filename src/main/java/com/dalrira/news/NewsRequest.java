package com.dalrira.news;

import com.dalrira.news.annotation.KeepSource;

/**
 * What the host asks the news list to show. channel selects the news channel; null gives the
 * endpoint's default channel.
 */
@KeepSource
public class NewsRequest {
    public String channel;

    public NewsRequest(String channel) {
        this.channel = channel;
    }
}
