/*
 * Small helpers around StringBuilder for building log and id text; appendBoth and logException
 * change the caller's builder in place.
 */
package com.syvotia.welfare;

public class StringBuilderUtils {
    /**
     * Returns the builder's whole contents, including anything it held before the two appends.
     */
    public static String appendBoth(StringBuilder sb, String text1, String text2) {
        sb.append(text1);
        sb.append(text2);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    public static void logException(Exception e, StringBuilder sb, String customTag) {
        sb.append(e.getMessage());
        WelfareLog.logErrorWithTagged(customTag, sb.toString());
    }
}
