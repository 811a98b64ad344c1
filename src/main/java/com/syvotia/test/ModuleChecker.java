/*
 * Implemented by module init classes that report their own CheckResult when checkAll runs.
 */
package com.syvotia.test;

import android.content.Context;

public interface ModuleChecker {
    CheckResult check(Context context);
}
