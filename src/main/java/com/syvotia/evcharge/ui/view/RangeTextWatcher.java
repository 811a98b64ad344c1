/*
 * TextWatcher that clamps a RegionNumberEditText's whole-number input to the editor's max, once
 * both min and max are set (neither is -1).
 */
package com.syvotia.evcharge.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

public class RangeTextWatcher implements TextWatcher {

    public final RegionNumberEditText editText;

    public RangeTextWatcher(RegionNumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 在这里判断范围是否合法
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (start < 0 || editText.min == -1 || editText.max == -1)
            return;
        try {
            // The whole current text is parsed. Empty or non-numeric text throws
            // NumberFormatException, which is swallowed, so the text stays as typed.
            int input = Integer.parseInt(charSequence.toString());
            // Re-entry ends: with max 100, typing 150 sets "100", the watcher runs again, 100 is
            // not above 100, and nothing changes.
            if (input > editText.max) {
                // 如果输入的大于最大值，则强制设置为最大值（对输入进行修改后会再调用本方法，形成死循环？其实不会又死循环的）
                editText.setText(String.valueOf(editText.max));
            } else if (input < editText.min) {
                // 小于最小值时不修改输入
                String.valueOf(editText.min);
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
