/*
 * An empty type; BReportClient's constructor accepts an instance of it and ignores it.
 */
package com.syvotia.evcharge.analytics;

public class ReportConfig {
}
