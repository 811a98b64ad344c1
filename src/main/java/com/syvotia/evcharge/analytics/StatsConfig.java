/*
 * An empty type; BaiduStatReporter's constructor accepts an instance of it and ignores it.
 */
package com.syvotia.evcharge.analytics;

public class StatsConfig {
}
