/*
 * Implements an inflated exit prompt. Once inflation finishes, it renders the HTML exit message in
 * the title view and wires up the cancel and ok buttons. Their clicks report false or true to a
 * callback set through setCallback.
 */
package com.syvotia.main.views;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.base.utils.Callbacks.Callback2;
import com.syvotia.main.R;

public class ExitConsoleView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setCallback is called, and clicks that arrive before then are ignored.
     */
    private Callback2<Boolean> callback;

    public ExitConsoleView(Context context) {
        this(context,null);
    }

    public ExitConsoleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExitConsoleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel) {
            if(callback == null) {
                return;
            }
            callback.onResult(false);
        }
        else if(v.getId() == R.id.ok) {
            if(callback == null) {
                return;
            }
            callback.onResult(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView content = (TextView) findViewById(R.id.title);
        String exit = getResources().getString(R.string.main_exit_dialog_content);
        // The fromHtml overload that takes a flag exists from API 24, and older releases use the
        // single-argument form.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            content.setText(Html.fromHtml(exit, Html.FROM_HTML_MODE_LEGACY));
        }else {
            content.setText(Html.fromHtml(exit));
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        // Making the container clickable lets it consume taps on its background instead of passing
        // them to views behind it.
        setClickable(true);
    }

    public void setCallback(Callback2<Boolean> callback) {
        this.callback = callback;
    }
}
