/*
 * Callbacks for a task list view: add or update the header, set or refresh the whole data list,
 * and replace a single item by position.
 */
package com.syvotia.wrapper.listener;

import android.content.Context;

import com.syvotia.wrapper.ui.TaskMainView;

import java.util.List;

public interface TaskListener<T> {
    void addHeader(Context context, TaskMainView.HeaderInfo viewTypeA);
    void updateHeader(Context context, TaskMainView.HeaderInfo viewTypeA);
    void setData(Context context, List<T> data);
    void updateData(Context context, List<T> data);
    void updateTaskItem(int position, T item);
}
