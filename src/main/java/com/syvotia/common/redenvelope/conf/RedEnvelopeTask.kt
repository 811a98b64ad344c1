package com.syvotia.common.redenvelope.conf

import androidx.annotation.Keep
import app.ads.wrapper.RedEnvelopeAdConfig

/**
 *                         RedEnvelopeTask
 *                         ├── type
 *                         ├── coin
 *                         ├── showRate
 *                         ├── showInterval
 *                         ├── circleStart
 *                         ├── circleInterval
 *                         ├── circleLimit
 *                         ├── secondsLater
 *                         ├── perSeconds
 *                         ├── clickSize
 *                         ├── adConfigs
 *                         └── commonCoinList
 */
@Keep
class RedEnvelopeTask {

    // 任务类型
    var type = 0
    // 任务ID
    var taskId = 0
    // 金币值
    var coin = 0

    // 红包任务显示概率
    var showRate = 0
    // 展示间隔
    var showInterval = 0

    // 循环任务开始
    var circleStart = 0
    // 循环任务间隔
    var circleInterval = 0
    // 循环任务限制
    var circleLimit = 0

    // 定时红包任务倒计时时间
    var secondsLater = 0
    var perSeconds = 0

    // 点击框大小
    var clickSize = 0f

    // 广告配置
    var adConfigs:Array<RedEnvelopeAdConfig>? = null

    // 金币取值列表
    var commonCoinList:IntArray? = null


}
