package com.syvotia.welfare.listener;

import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.task.account.RootAccountBean;

/**
 * Callers override only the callback they wait for.
 */
public interface OnTaskListener {
    default void onLoadAccount(boolean success, RootAccountBean bean) {
    }

    default void onLoadTask(boolean success, boolean fromCache, TaskRootBean bean) {
    }
}
