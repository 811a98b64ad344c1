/*
 * Builds the second-level settings menu: it inflates a list of rows, sets each row's title, gives
 * each row its own click listener, and attaches a sign-out handler. A LogoutPresent made from the
 * host activity is created each time the view is built and is passed to the sign-out listener
 * together with this fragment. The two refund rows appear only when a stored flag allows them.
 */
package com.syvotia.evcharge.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.LogoutPresent;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

/**
 * 设置二级界面
 */
public class SettingMajorFragment extends BaseSettingFragment {

    public View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_setting_major_content_layout, container, false);


        // Created anew on each view creation, so a recreated view gets its own presenter bound to
        // the current activity.
        LogoutPresent present = new LogoutPresent(getActivity());

        // The sign-out view is found by its own id and is not one of the titled rows.
        View signOut = rootView.findViewById(R.id.exit_login);
        signOut.setOnClickListener(new NetworkCheckClickListener(this, present));

        RelativeLayout userInfoItem = (RelativeLayout) rootView.findViewById(R.id.item_user_info);
        RelativeLayout aboutInfoItem = (RelativeLayout) rootView.findViewById(R.id.item_about);
        RelativeLayout feedbackItem = (RelativeLayout) rootView.findViewById(R.id.item_feedback);
        RelativeLayout noticeItem = (RelativeLayout) rootView.findViewById(R.id.item_notice);
        RelativeLayout recommendItem = (RelativeLayout) rootView.findViewById(R.id.item_recommend);
        RelativeLayout infoItem2 = (RelativeLayout) rootView.findViewById(R.id.item_refund);
        RelativeLayout infoItem3 = (RelativeLayout) rootView.findViewById(R.id.item_refund_record);

        TextView aboutPrivacy = (TextView) aboutInfoItem.findViewById(R.id.title);
        TextView userInfo = (TextView) userInfoItem.findViewById(R.id.title);
        TextView feedBack = (TextView) feedbackItem.findViewById(R.id.title);
        TextView userNotice = (TextView) noticeItem.findViewById(R.id.title);
        TextView userRecommend = (TextView) recommendItem.findViewById(R.id.title);
        // The flag defaults to false, so with no stored value both refund rows are set to GONE and
        // take no space. They are still labelled and given listeners below, which has no visible
        // effect while they are hidden.
        if (!SharedPrefsHelper.getInstance(getActivity()).getBoolean(SharedPrefsHelper.KEY_REFUND_ITEM_CHECK, false)){
            infoItem2.setVisibility(View.GONE);
            infoItem3.setVisibility(View.GONE);
        }
        TextView userToken2 = (TextView) infoItem2.findViewById(R.id.title);
        TextView userToken3 = (TextView) infoItem3.findViewById(R.id.title);

        feedBack.setText(R.string.evcharge_feed_back);
        aboutPrivacy.setText(R.string.evcharge_about_info);
        userInfo.setText(R.string.evcharge_person_info);
        userNotice.setText(R.string.evcharge_notice);
        userRecommend.setText(R.string.evcharge_recommend);
        userToken2.setText(R.string.evcharge_refund_title);
        userToken3.setText(R.string.evcharge_refund_record_title);


        // Each row gets its own listener instance that holds this fragment. The refund rows are
        // wired even when hidden.
        infoItem2.setOnClickListener(new RefundClickListener(this));
        infoItem3.setOnClickListener(new RefundRecordClickListener(this));

        feedbackItem.setOnClickListener(new FeedbackClickListener(this));
        noticeItem.setOnClickListener(new NoticeItemClickListener(this));
        recommendItem.setOnClickListener(new RecommendItemClickListener(this));
        userInfoItem.setOnClickListener(new UserInfoItemClickListener(this));
        aboutInfoItem.setOnClickListener(new AboutItemClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
