package com.syvotia.task.common;

import android.app.Application;

import androidx.annotation.Keep;

import com.syvotia.common.IBaseInit;
import com.syvotia.task.TaskContextHolder;

/**
 * Init entry of the account module; BKManagerSdk loads it by class name.
 */
@Keep
public class TaskModuleInit implements IBaseInit {

    @Override
    public boolean onInitAhead(Application application) {
        TaskContextHolder.getInstance().setAppContext(application);
        return true;
    }

    @Override
    public boolean onInitLow(Application application) {
        return true;
    }
}
