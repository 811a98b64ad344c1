/*
 * Array adapter for a multi-choice dialog list: each time a row view is built, it marks that row
 * checked in the list view when the params' checkedItems entry for that position is true.
 */
package com.dalrira.androidx.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * 多选适配器
 */
class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    final QKAlertController.AlertParams params;
    final QKAlertController.RecycleListView listView;

    CheckedItemAdapter(QKAlertController.AlertParams params, Context context, int resource, int textViewResourceId, CharSequence[] objects, QKAlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Rows are only ever set checked here, never cleared; a null checkedItems array leaves
        // every row as the list view already holds it.
        if (params.checkedItems != null && params.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
