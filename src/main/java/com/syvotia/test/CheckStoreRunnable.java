/*
 * Runs one ModuleChecker and stores its result in the manager's shared results map under the given
 * key; checkModuleDelayed posts it.
 */
package com.syvotia.test;

import android.content.Context;

class CheckStoreRunnable implements Runnable {

    final ModuleCheckManager owner;
    final ModuleChecker checker;
    final Context context;
    final String moduleKey;

    CheckStoreRunnable(ModuleCheckManager owner, ModuleChecker checker, Context context, String moduleKey) {
        this.owner = owner;
        this.checker = checker;
        this.context = context;
        this.moduleKey = moduleKey;
    }

    @Override
    public void run() {
        CheckResult checkResult = checker.check(context);
        // A null result is stored as it is, and an existing entry under the same key is replaced.
        owner.results.put(moduleKey, checkResult);
    }
}
