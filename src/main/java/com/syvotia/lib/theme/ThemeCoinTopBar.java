/*
 * Top bar that shows a coin count, a money text and a make-money button, and forwards clicks on
 * any of the three to one listener. Child views are looked up in onFinishInflate, so the bar's
 * layout must contain the three ids. The setters use those children, so they work only after
 * inflation has finished.
 */
package com.syvotia.lib.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThemeCoinTopBar extends LinearLayout implements View.OnClickListener {
    private TextView mCoinNum;
    private Button mDoMakeMoney;
    private TextView mMoneyNum;
    private OnClickListener mListener;

    public ThemeCoinTopBar(Context context) {
        this(context, null);
    }

    public ThemeCoinTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCoinTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ThemeCoinTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument LinearLayout constructor exists only from API 21. The shorter
        // constructors all funnel into it with null attrs and zero styles.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * If an id is missing, findViewById returns null and the setOnClickListener calls below throw.
     * A view of another type fails the cast.
     */
    private void initView() {
        mCoinNum = (TextView) findViewById(R.id.theme_coin_num_text);
        mMoneyNum = (TextView) findViewById(R.id.theme_money_text);
        mDoMakeMoney = (Button) findViewById(R.id.theme_do_monkey_money);

        mCoinNum.setOnClickListener(this);
        mMoneyNum.setOnClickListener(this);
        mDoMakeMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_do_monkey_money:
            case R.id.theme_money_text:
            case R.id.theme_coin_num_text:
                // Clicks pass on only after setMakeMoneyListener has been called. One listener
                // gets all three views, so it must tell them apart by id.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children exist, which is why initView is called here and not in a
        // constructor.
        initView();
    }

    /**
     * Calling this before inflation throws, because mCoinNum is still null.
     */
    public void setCoinNumTxt(String coinNum) {
        mCoinNum.setText(coinNum);
    }

    public void setMakeMoneyListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setMakeMoneyVisible(boolean visible) {
        mDoMakeMoney.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMoneyText(String moneyText) {
        mMoneyNum.setText(moneyText);
    }
}
