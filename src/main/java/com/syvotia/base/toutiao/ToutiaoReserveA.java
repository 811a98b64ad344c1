package com.syvotia.base.toutiao;

/**
 * 占位类
 */
class ToutiaoReserveA {
}
