package com.syvotia.report;

/**
 * Report types built into the app, per "REPORT_TYPE_" + module name key; the feature config of the
 * product overrides them. None is set locally, so every module reports to Qdas only ("0").
 */
class Config {

    static String getReportTypeLocal(String key) {
        return "0";
    }
}
