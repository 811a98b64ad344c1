/*
 * Two string app identifiers shared as interface constants.
 */
package com.syvotia.welfare;

public interface AppIdConstants {

    String appIdFirst = "1392";
    String appIdSecond = "2235";
}
