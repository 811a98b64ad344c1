/*
 * Shows a popup for choosing one of three options (boy, girl or secret). On confirmation it sends
 * the choice through LoginInfoPresent, records it on UserInfoManager and saves it in shared
 * preferences. The constructor inflates the layout, wires the top bar, fills the three option
 * rows, registers the presenter and configures the window. sexKind holds the current choice: 1 for
 * boy, 2 for girl and 3 for secret. setState sets it both when the saved value is restored and
 * when a row is tapped, and the confirm handler reads it.
 */
package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginInfoPresent;
import com.syvotia.evcharge.utils.SharedPrefUtils;

public class SexPopWindow extends EvchargePopupFragment implements View.OnClickListener, LoginInfoPresent.SendInfo {

    private static final String TAG = "BirthdayPopWindow";
    private final View view;
    private View TopbarView;
    private TextView title;
    private View boyView;
    private View girlView;
    private View secretView;
    private ImageView boyClick;
    private ImageView girlClick;
    private ImageView secretClick;
    private View.OnClickListener itemClick;
    private LoginInfoPresent loginTelPhoneActivity;
    /**
     * Starts at 1 and is overwritten by setState in initView before the popup is shown.
     */
    private int sexKind = 1;
    private TextView boyTextView;
    private TextView girlTextView;
    private TextView secretTextView;
    private ImageView boyImage;
    private ImageView girlImage;
    private ImageView secretImage;
    private Activity context;

    public SexPopWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.evcharge_sex_popupwindow, null);
        initTopBar();
        initView();
        initPresent();
        initPopWindow();
    }

    private void initPopWindow() {
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Passes 0.5f to the inherited backgroundAlpha; the confirm handler passes 1.0f before
        // dismissing, while cancel does not.
        backgroundAlpha(context, 0.5f);
    }

    private void initPresent() {
        loginTelPhoneActivity = new LoginInfoPresent(context);
        loginTelPhoneActivity.initListen(this);
    }

    private void initTopBar() {
        TopbarView = view.findViewById(R.id.topbar);
        title = (TextView) TopbarView.findViewById(R.id.title);
        title.setText(R.string.evcharge_choose_sex);
        TopbarView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the second argument carries data here; the first is null, the slot where
                // BirthdayPopWindow passes its birthday. The value is saved as a string under the
                // same key that initView reads back.
                loginTelPhoneActivity.getHttp(null, sexKind);
                UserInfoManager.getInstance().setSex(sexKind);
                SharedPrefUtils.get(context).putPreferencesString("evcharge_send_user_sex", String.valueOf(sexKind));
                backgroundAlpha(context, 1.0f);
                dismiss();

            }
        });
        TopbarView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        boyView = view.findViewById(R.id.boy);
        girlView = view.findViewById(R.id.girl);
        secretView = view.findViewById(R.id.secret);

        // Each row holds the same child ids (image, text, image_small), so every lookup is made
        // inside its own row view.
        boyImage = (ImageView) boyView.findViewById(R.id.image);
        boyImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_sex_boy));
        girlImage = (ImageView) girlView.findViewById(R.id.image);
        girlImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_sex_girl));
        secretImage = (ImageView) secretView.findViewById(R.id.image);
        secretImage.setBackground(context.getResources().getDrawable(R.drawable.evcharge_sex_secret));

        boyTextView = (TextView) boyView.findViewById(R.id.text);
        girlTextView = (TextView) girlView.findViewById(R.id.text);
        secretTextView = (TextView) secretView.findViewById(R.id.text);

        boyTextView.setText(R.string.evcharge_login_sex_boy_pick);
        girlTextView.setText(R.string.evcharge_login_sex_girl_pick);
        secretTextView.setText(R.string.evcharge_login_secret_pick);

        boyClick = (ImageView) boyView.findViewById(R.id.image_small);
        girlClick = (ImageView) girlView.findViewById(R.id.image_small);
        secretClick = (ImageView) secretView.findViewById(R.id.image_small);

        // Defaults to "1" (boy) when nothing was saved; a stored value that is not a number makes
        // Integer.parseInt throw.
        String prSex = SharedPrefUtils.get(context).getPreferencesString("evcharge_send_user_sex", "1");

        setState(Integer.parseInt(prSex));

        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        secretView.setOnClickListener(this);
    }

    /**
     * Highlights the chosen row's text and shows its small image, and greys and hides the others.
     * Values 1 and 2 select boy and girl, then fall through to reset the secret row. Any other
     * value selects secret and returns early, since that branch has already set all three rows.
     */
    private void setState(int sexKind) {
        this.sexKind = sexKind;
        if (sexKind == 1) {
            boyTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_click_color));
            boyClick.setVisibility(View.VISIBLE);
            girlTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlClick.setVisibility(View.GONE);
        } else if (sexKind == 2) {
            boyTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyClick.setVisibility(View.GONE);
            girlTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_click_color));
            girlClick.setVisibility(View.VISIBLE);
        } else {
            boyTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyClick.setVisibility(View.GONE);
            girlTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlClick.setVisibility(View.GONE);
            secretTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_click_color));
            secretClick.setVisibility(View.VISIBLE);
            return;
        }
        secretTextView.setTextColor(context.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
        secretClick.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.boy) {
            setState(1);
        }
        if (v.getId() == R.id.girl) {
            setState(2);
        }
        if (v.getId() == R.id.secret) {
            setState(3);
        }
    }


    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }
}
