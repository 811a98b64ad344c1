/*
 * When run, stores the check name given at construction in preferences under "lcn", on whatever
 * thread executes it.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Prefs;

// A task used to persist check name.

class PersistCheckNameTask implements Runnable {

    final String checkName;

    PersistCheckNameTask(UpdateCheckController controller, String checkName) {
        this.checkName = checkName;
    }

    @Override
    public void run() {
        Prefs.getInstance().putString("lcn", checkName);
    }

}
