/*
 * Tints the search button background as the query changes: the evcharge_color_bg color when the
 * text has non-blank content, gray when it is empty or whitespace only. SRC mode replaces the
 * drawable's own pixels with the color. The other two TextWatcher callbacks do nothing.
 */
package com.syvotia.evcharge.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.common.utils.StringUtils;
import com.syvotia.evcharge.R;

public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Drawable background = SearchActivity.getSearchButton(this.activity).getBackground();
        if (!StringUtils.isBlank(editable.toString())) {
            background.setColorFilter(this.activity.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
        } else {
            background.setColorFilter(this.activity.getResources().getColor(R.color.evcharge_search_gray), PorterDuff.Mode.SRC);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
