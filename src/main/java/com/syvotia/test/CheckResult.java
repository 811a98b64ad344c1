/*
 * Holds a pass/fail flag and a text report for one module's check, and offers a fluent builder
 * that builds up both. Each builder call appends one or two tab-indented lines to the report and
 * can only clear the success flag, never set it again, so a built result succeeds only if every
 * call passed. toString puts the SUCCESS or FAIL label on its own line before the report, and
 * ModuleCheckManager prints that string for each module.
 */
package com.syvotia.test;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.base.utils.SdkInfo;

public class CheckResult {
    /**
     * The labels carry surrounding spaces because they are joined directly between item names and
     * values.
     */
    public static final String SUCCESS_LABEL = " SUCCESS ";
    public static final String FAIL_LABEL = " FAIL ";
    public static final String EXPECT_LABEL = " expectV ";
    public static final String CURRENT_LABEL = " currentV ";
    public static final String MIN_LABEL = " minV ";
    public static final String MAX_LABEL = " maxV ";
    public static final String NEWLINE = "\n";
    public static final String TAB = "\t";

    private boolean success;
    private String message;

    public CheckResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static CheckResultBuilder builder() {
        return new CheckResultBuilder();
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        if (success) {
            return SUCCESS_LABEL + NEWLINE + message;
        } else {
            return FAIL_LABEL + NEWLINE + message;
        }
    }

    public static class CheckResultBuilder {
        /**
         * Starts true, so an empty builder yields a successful result with an empty report.
         */
        private boolean success = true;
        private StringBuilder report = new StringBuilder();

        public CheckResultBuilder checkEquals(String item, String value, String expect) {
            // An empty or null value adds a separate Not Support line, and the comparison line
            // below still follows, so such an item writes two lines.
            if (TextUtils.isEmpty(value)) {
                success = false;
                report.append(TAB).append(item).append(FAIL_LABEL).append("Not Support").append(NEWLINE);
            }
            // TextUtils.equals counts two nulls as equal, so a null value against a null expect
            // prints SUCCESS on this line, though the check above has already failed the builder.
            boolean matched = TextUtils.equals(value, expect);
            if (!matched) {
                success = false;
            }
            report.append(TAB).append(item)
                    .append(matched ? SUCCESS_LABEL : FAIL_LABEL)
                    .append(EXPECT_LABEL).append(expect)
                    .append(CURRENT_LABEL).append(value).append(NEWLINE);
            return this;
        }

        public CheckResultBuilder checkRange(String item, String value, String min, String max) {
            if (TextUtils.isEmpty(value)) {
                success = false;
                report.append(TAB).append(item).append(FAIL_LABEL).append("Not Support").append(NEWLINE);
            }
            // Both bounds are inclusive, given the >= 0 and <= 0 tests on compareVersion's result;
            // failing either bound fails the item.
            boolean inRange = SdkInfo.compareVersion(value, min) >= 0
                    && SdkInfo.compareVersion(value, max) <= 0;
            if (!inRange) {
                success = false;
            }
            report.append(TAB).append(item)
                    .append(inRange ? SUCCESS_LABEL : FAIL_LABEL).append(MIN_LABEL)
                    .append(min).append(CURRENT_LABEL).append(value)
                    .append(MAX_LABEL).append(max).append(NEWLINE);
            return this;
        }

        public CheckResultBuilder checkSupport(Context context, String feature) {
            // Only whether SdkInfo.hasSoFile finds the feature decides the outcome, and the line
            // records just the feature name and its label, with no values.
            boolean supported = SdkInfo.hasSoFile(context, feature);
            if (!supported) {
                success = false;
            }
            report.append(TAB).append(feature).append(supported ? SUCCESS_LABEL : FAIL_LABEL).append(NEWLINE);
            return this;
        }

        /**
         * Records any outcome the caller decides; ModuleCheckManager calls it with an empty item
         * name for modules that return null or have no checker.
         */
        public CheckResultBuilder addResult(String item, boolean isSuccess, String message) {
            if (!isSuccess) {
                success = false;
            }
            report.append(TAB).append(item).append(isSuccess ? SUCCESS_LABEL : FAIL_LABEL).append(message).append(NEWLINE);
            return this;
        }

        public CheckResult build() {
            return new CheckResult(success, report.toString());
        }
    }
}
