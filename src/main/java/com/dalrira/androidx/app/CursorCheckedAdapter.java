/*
 * Cursor-backed adapter for a multi-choice dialog. newView inflates the controller's multi-choice
 * row layout. bindView then fills the label and sets the list view's checked state from two cursor
 * columns. Both column indexes are looked up once in the constructor.
 */
package com.dalrira.androidx.app;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dalrira.android.common.R;

/**
 * 游标多选适配器
 */
class CursorCheckedAdapter extends CursorAdapter {
    private final int labelColumnIndex;
    private final int checkColumnIndex;
    final QKAlertController.AlertParams params;
    final QKAlertController.RecycleListView listView;
    final QKAlertController controller;

    CursorCheckedAdapter(QKAlertController.AlertParams params, Context context, Cursor c, boolean autoRequery, QKAlertController.RecycleListView listView, QKAlertController controller) {
        super(context, c, autoRequery);
        this.params = params;
        this.listView = listView;
        this.controller = controller;
        Cursor cursor = getCursor();
        // Indexes are resolved once at construction, so a cursor missing either named column makes
        // the constructor throw instead of failing later while binding.
        labelColumnIndex = cursor.getColumnIndexOrThrow(this.params.labelColumn);
        checkColumnIndex = cursor.getColumnIndexOrThrow(this.params.isCheckedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final TextView checkedTextView = (TextView) view.findViewById(R.id.text1);
        checkedTextView.setText(cursor.getString(labelColumnIndex));
        // A row counts as checked only when the column holds exactly 1; 0, 2 or any other value
        // leaves that position unchecked.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkColumnIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return params.inflater.inflate(controller.multiChoiceItemLayout, parent, false);
    }
}
