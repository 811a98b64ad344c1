/*
 * Blocks emoji from being typed or pasted into a ContainsEmojiEditText. Before each edit it saves
 * the field's text and selection end into the edit text's fields. After the edit, if the inserted
 * run contains an emoji, it shows a toast, puts back the saved text and moves the cursor to the
 * end. The edit text's shared flag marks the change that this restore fires, so the watcher skips
 * that change and then clears the flag.
 */
package com.syvotia.evcharge.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.syvotia.evcharge.database.EvchargeUtils;

public class EmojiInputWatcher implements TextWatcher {

    public final ContainsEmojiEditText editText;

    public EmojiInputWatcher(ContainsEmojiEditText editText) {
        this.editText = editText;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!this.editText.flag) {
            this.editText.count = this.editText.getSelectionEnd();
            this.editText.text = s.toString();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.editText.flag) {
            try {
                // Insertions shorter than two UTF-16 chars are never checked, so single typed
                // characters pass straight through.
                if (count >= 2) {
                    if (ContainsEmojiEditText.containsEmoji(s.subSequence(start, start + count).toString())) {
                        // The flag is raised before setText so the text events fired by the
                        // restore itself are ignored, not checked again.
                        this.editText.flag = true;
                        Toast.makeText(this.editText.context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                        this.editText.setText(this.editText.text);
                        Editable text = this.editText.getText();
                        if (text instanceof Spannable) {
                            Selection.setSelection(text, text.length());
                        }
                    }
                }
            } catch (Exception e) {
                EvchargeUtils.logDebug(this.editText.logTag, "e = " + e);
            }
        } else {
            this.editText.flag = false;
        }
    }
}
