/*
 * Public entry point that adds no behaviour to AbstractShowProcessManager and only passes a target
 * Context to it.
 */
package com.mivira.extendshow.out;

import android.content.Context;

import show.internal.process.AbstractShowProcessManager;

public class ShowProcessManager extends AbstractShowProcessManager {
    /**
     * 构造
     *
     * @param targetContext 上下文
     */
    public ShowProcessManager(Context targetContext) {
        super(targetContext);
    }
}
