/*
 * Implements the license-consent panel inflated from XML: once inflation finishes it wires the
 * agree and disagree buttons, fills the title with the app name, shows the configured permission
 * groups in a height-capped list, and turns the user license, privacy policy and children's policy
 * phrases of the hint text into links. Link clicks go through LicenseNavigator by index, while
 * button clicks report true or false to the Callback2 set by setCallback. A disagree confirmation
 * dialog is built on first use and reused afterwards.
 */
package com.syvotia.main.license;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.syvotia.base.dialog.BaseDialog;
import com.syvotia.base.utils.Callbacks.Callback2;
import com.syvotia.main.R;
import com.syvotia.main.product.ProductConfig;
import com.syvotia.runtime.PermissionAdapter;
import com.syvotia.runtime.PermissionGroups;

/**
 * @note 协议确认控件
 */
public class LicenseView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView hintView;
    private RecyclerView permissionList;
    /**
     * Stays null until setCallback is called; button presses before then are ignored.
     */
    private Callback2 callback;
    private View disagreeButton;
    private View agreeButton;
    /**
     * Created on the first showDisagreeDialog call and reused afterwards.
     */
    private BaseDialog confirmDialog;


    public LicenseView(Context context) {
        this(context, null);
    }

    public LicenseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LicenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LicenseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Child views exist only after inflation, so initViews runs here rather than in the
     * constructors; the inflated layout must contain every id it looks up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


    /**
     * 隐私条款中添加点击事件
     *
     * @param content   完整文案
     * @param userText  用户条款文本
     * @param secText   隐私政策文本
     * @param child    儿童隐私政策文本
     */
    private SpannableStringBuilder buildLicenseText(
            String content, String userText, String secText, String child) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);

        ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_license_desc_color));//字体颜色
        ForegroundColorSpan secForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_license_desc_color));//字体颜色
        ForegroundColorSpan childForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_license_desc_color));//字体颜色

        // Each phrase is located by its first occurrence in content. Example: content "Read A and
        // B" with userText "A" gives [5, 6]. These lookups sit outside the try, so a null phrase
        // throws from this method.
        int[] userIdx = indexRange(content, userText);
        int[] secIdx = indexRange(content, secText);
        int[] childIdx = indexRange(content, child);
        // A phrase missing from content gives a begin of -1, making setSpan throw; the catch then
        // ends span setup, so spans set before the failure stay and later ones are skipped.
        try {
            // Each phrase receives a clickable span carrying its LicenseNavigator index plus a
            // color span over the same range.
            spannableString.setSpan(new MyClickableSpan(LicenseNavigator.userLicenseIndex),
                    userIdx[0], userIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(userForegroundColorSpan, userIdx[0], userIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new MyClickableSpan(LicenseNavigator.privacyPolicyIndex),
                    secIdx[0], secIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(secForegroundColorSpan, secIdx[0], secIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new MyClickableSpan(LicenseNavigator.childrenPolicyIndex),
                    childIdx[0], childIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(childForegroundColorSpan, childIdx[0], childIdx[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    private void initViews() {
        disagreeButton = findViewById(R.id.main_user_license_disagree);
        agreeButton = findViewById(R.id.main_user_license_agree);
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.main_user_license_hint_content);
        titleView = (TextView) findViewById(R.id.main_user_license_title);
        titleView.setText(String.format(getResources().getString(R.string.main_user_license_title_txt), AppUtils.getAppName()));
        permissionList = (RecyclerView) findViewById(R.id.main_permission_list);

        // The layout manager below replaces the height spec with AT_MOST maxHeight, so the list
        // grows with its items up to this height and then scrolls, while the width spec passes
        // through unchanged.
        final int maxHeight = getResources().getDimensionPixelSize(R.dimen.main_permission_license_dialog_max_height);
        PermissionAdapter permissionAdapter = new PermissionAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                super.setMeasuredDimension(childrenBounds, wSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };

        // Items come from the product's permission map via PermissionGroups; the adapter is filled
        // before being attached to the list.
        permissionAdapter.setData(
                PermissionGroups
                        .buildItemsFromMap(getContext(), ProductConfig.getPermissionInfo()));
        permissionList.setLayoutManager(layoutManager);
        permissionList.setAdapter(permissionAdapter);

        bindLicenseText(hintView);
    }

    private void bindLicenseText(TextView hintView) {
        SpannableStringBuilder s = buildLicenseText(getResources().getString(R.string.main_user_license_content),
                getResources().getString(R.string.main_user_license_content_user),
                getResources().getString(R.string.main_user_license_content_security),
                getResources().getString(R.string.main_user_license_content_children));

        hintView.setMovementMethod(LinkMovementMethod.getInstance());//不设置不能点击
        hintView.setText(s);
    }

    /**
     * Carries the LicenseNavigator index for one phrase; clicking opens that page through
     * viewLicenseOrPolicy, which does nothing when the address is empty.
     */
    private class MyClickableSpan extends ClickableSpan {
        int linkType;

        MyClickableSpan(int linkType) {
            super();
            this.linkType = linkType;
        }

        @Override
        public void onClick(View widget) {
            LicenseNavigator.viewLicenseOrPolicy(getContext(), linkType);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);    //文字颜色使用链接颜色
            ds.setUnderlineText(false);      //不显示下划线
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    /**
     * Dispatches by view id: disagree reports false and agree reports true to the callback; other
     * views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_user_license_disagree) {
            if (callback == null) return;
            callback.onResult(false);
        } else if (v.getId() == R.id.main_user_license_agree) {
            if (callback == null) return;
            callback.onResult(true);
        }
    }

    /**
     * Needs an Activity context because of the cast when the dialog is first built, and always
     * returns true. Cancel reports disagreement through notifyDisagree, while the OK handler
     * performs no action of its own.
     */
    private boolean showDisagreeDialog(Context context) {
        if (confirmDialog == null) {
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle(getResources().getString(R.string.main_user_license_disagree_confirm_cotent))
                    .setCancelButton(getResources().getString(R.string.main_user_license_disagree_confirm_cancel), this::notifyDisagree)
                    .setOkButton(getResources().getString(R.string.main_user_license_disagree_confirm_ok), LicenseView::onConfirmAgree);
            confirmDialog = builder.build((Activity) context);
        }

        confirmDialog.show();
        return true;
    }

    private static void onConfirmAgree(View v) {
        // do nothing
    }

    private void notifyDisagree(View v) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Returns the first occurrence of mKeyword as [begin, end). When the keyword is absent begin
     * is -1 and end is its length minus one; an empty keyword gives [0, 0].
     */
    private int[] indexRange(String mText, String mKeyword) {
        int begin = mText.indexOf(mKeyword);
        int end = begin + mKeyword.length();
        return new int[]{begin, end};
    }
}
