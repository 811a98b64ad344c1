/*
 * EditText that attaches an EmojiInputWatcher to itself in every constructor. It also offers a
 * static check for characters outside a fixed set of accepted UTF-16 code units.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 定义一个可以检测EmojiEditText
 *
 */

public class ContainsEmojiEditText extends AppCompatEditText {

    public String logTag = "ContainsEmojiEditText";
    public boolean flag;
    public int count;
    public String text;
    public Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public final void init() {
        addTextChangedListener(new EmojiInputWatcher(this));
    }

    // 校验是否有emoji表情
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
