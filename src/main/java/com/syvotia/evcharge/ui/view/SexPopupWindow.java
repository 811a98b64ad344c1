/*
 * Popup for choosing one of three options (codes 1, 2 and 3) for the user's sex. The constructor
 * inflates the layout, wires the top bar's confirm and cancel buttons, reads the stored code from
 * shared preferences and highlights it. Tapping a row calls selectSex, which records the code in
 * sex and restyles all three rows. A NormalProblemPresent is created with this popup set as its
 * listener, and its success and onSendFail callbacks do nothing here.
 */
package com.syvotia.evcharge.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.NormalProblemPresent;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class SexPopupWindow extends BasePopupWindow implements View.OnClickListener, NormalProblemPresent.NormalProblemListener {
    public Activity activity;
    public final View contentView;
    /**
     * Current selection code: 1 and 2 pick the first two rows, and any other value is shown as the
     * third row.
     */
    public int sex = 1;

    public View topBar;
    public TextView titleView;
    public View boyView;
    public View girlView;
    public View secretView;

    public ImageView boyImage;
    public ImageView girlImage;
    public ImageView secretImage;

    public TextView boyText;
    public TextView girlText;
    public TextView secretText;

    public ImageView boyCheck;
    public ImageView girlCheck;
    public ImageView secretCheck;

    public NormalProblemPresent sexController;

    public SexPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // popup's width and height are set below.
        contentView = inflater.inflate(R.layout.evcharge_sex_popupwindow, null);

        topBar = contentView.findViewById(R.id.topbar);
        titleView = (TextView) topBar.findViewById(R.id.title);
        titleView.setText(R.string.evcharge_choose_sex);
        topBar.findViewById(R.id.ok_button).setOnClickListener(new SexConfirmClickListener(this));
        topBar.findViewById(R.id.cancel_button).setOnClickListener(new DialogDismissClickListener(this));

        // The three rows share one sub-layout, so each row's image, text and check mark are found
        // by the same ids inside that row.
        boyView = contentView.findViewById(R.id.boy);
        girlView = contentView.findViewById(R.id.girl);
        secretView = contentView.findViewById(R.id.secret);

        boyImage = (ImageView) boyView.findViewById(R.id.image);
        boyImage.setBackground(activity.getResources().getDrawable(R.drawable.evcharge_sex_boy));

        girlImage = (ImageView) girlView.findViewById(R.id.image);
        girlImage.setBackground(activity.getResources().getDrawable(R.drawable.evcharge_sex_girl));

        secretImage = (ImageView) secretView.findViewById(R.id.image);
        secretImage.setBackground(activity.getResources().getDrawable(R.drawable.evcharge_sex_secret));

        boyText = (TextView) boyView.findViewById(R.id.text);
        girlText = (TextView) girlView.findViewById(R.id.text);
        secretText = (TextView) secretView.findViewById(R.id.text);

        boyText.setText(R.string.evcharge_login_sex_boy_pick);
        girlText.setText(R.string.evcharge_login_sex_girl_pick);
        secretText.setText(R.string.evcharge_login_secret_pick);

        boyCheck = (ImageView) boyView.findViewById(R.id.image_small);
        girlCheck = (ImageView) girlView.findViewById(R.id.image_small);
        secretCheck = (ImageView) secretView.findViewById(R.id.image_small);

        // The code is stored as a string with default "1". A stored value that is not an integer
        // makes parseInt throw here and aborts construction.
        int requestSex = Integer.parseInt(SharedPrefsHelper.getInstance(activity).getPrefs().getString("evcharge_send_user_sex", "1"));

        selectSex(requestSex);

        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        secretView.setOnClickListener(this);

        sexController = new NormalProblemPresent(activity);
        sexController.view = this;

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable with a background set, the popup is dismissed by a
        // touch outside it. The background colour 0x00ffffff has zero alpha and is fully
        // transparent.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setBackgroundAlpha(activity, 0.5f);
    }

    @Override
    public void success() {

    }

    @Override
    public void onSendFail() {

    }

    @Override
    public void onClick(View v) {
        // Ids map to codes: boy is 1, girl is 2 and secret is 3. A click on any other view leaves
        // the selection unchanged.
        if (v.getId() == R.id.boy) {
            selectSex(1);
        }

        if (v.getId() == R.id.girl) {
            selectSex(2);
        }

        if (v.getId() == R.id.secret) {
            selectSex(3);
        }
    }

    /**
     * Exactly one row gets the click colour and a visible check mark, while the other two get the
     * un-click colour and a hidden mark. For example, a stored 0 or 5 falls to the else branch and
     * highlights the secret row.
     */
    public final void selectSex(int selectSex) {
        sex = selectSex;
        if (sex == 1) {
            boyText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_click_color));
            boyCheck.setVisibility(View.VISIBLE);

            girlText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlCheck.setVisibility(View.GONE);

            secretText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            secretCheck.setVisibility(View.GONE);
        } else if (sex == 2) {
            boyText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyCheck.setVisibility(View.GONE);

            girlText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_click_color));
            girlCheck.setVisibility(View.VISIBLE);

            secretText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            secretCheck.setVisibility(View.GONE);
        } else {
            boyText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            boyCheck.setVisibility(View.GONE);

            girlText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_un_click_color));
            girlCheck.setVisibility(View.GONE);

            secretText.setTextColor(activity.getResources().getColor(R.color.evcharge_login_sex_click_color));
            secretCheck.setVisibility(View.VISIBLE);
        }
    }
}
