/*
 * Builds the about screen: it inflates a layout of seven agreement and policy rows, labels each
 * row's inner title view from string resources, and gives every row the same click listener. The
 * fragment keeps the inflated root in rootView. What a tap opens is decided by
 * AboutLinkClickListener, which receives the tapped row as its view argument.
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

/**
 * 关于内容
 */
public class SettingAboutFragment extends BaseSettingFragment{


    public View rootView;

    /**
     * One listener instance is built with this fragment when the fragment is constructed and
     * shared by all seven rows, so it has to tell the rows apart from the view it is given.
     */
    public View.OnClickListener clickListener = new AboutLinkClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_setting_about_us_layout,container,false);


        // Each row layout reuses the id title for its label, so the label is looked up inside its
        // row rather than in rootView, where the first match would come back for every row.
        RelativeLayout userAgreeItem = rootView.findViewById(R.id.item_user_agreement);
        RelativeLayout rechargeAgreeItem = rootView.findViewById(R.id.recharge_agreement);
        RelativeLayout silentItem = rootView.findViewById(R.id.item_user_silent);
        RelativeLayout childItem = rootView.findViewById(R.id.item_user_children);
        RelativeLayout sdkItem = rootView.findViewById(R.id.item_user_sdk);
        RelativeLayout systemItem = rootView.findViewById(R.id.item_user_personal);
        RelativeLayout permissionItem = rootView.findViewById(R.id.item_user_permission);

        TextView textView1 = userAgreeItem.findViewById(R.id.title);
        TextView textView2 = rechargeAgreeItem.findViewById(R.id.title);
        TextView textView3 = silentItem.findViewById(R.id.title);
        TextView textView4 = childItem.findViewById(R.id.title);
        TextView textView5 = sdkItem.findViewById(R.id.title);
        TextView textView6 = systemItem.findViewById(R.id.title);
        TextView textView7 = permissionItem.findViewById(R.id.title);


        textView1.setText(getResources().getString(R.string.evcharge_about_user_agreement));
        textView2.setText(getResources().getString(R.string.evcharge_about_recharge_agreement));
        textView3.setText(getResources().getString(R.string.evcharge_about_privacy_policy));
        textView4.setText(getResources().getString(R.string.evcharge_about_children_policy));
        textView5.setText(getResources().getString(R.string.evcharge_about_third_sdk));
        textView6.setText(getResources().getString(R.string.evcharge_about_personal_message_list));
        textView7.setText(getResources().getString(R.string.evcharge_about_user_permission_list));

        // Every row gets the listener; a row left out here would show its label but do nothing
        // when tapped.
        permissionItem.setOnClickListener(clickListener);
        systemItem.setOnClickListener(clickListener);
        sdkItem.setOnClickListener(clickListener);
        childItem.setOnClickListener(clickListener);
        silentItem.setOnClickListener(clickListener);
        userAgreeItem.setOnClickListener(clickListener);
        rechargeAgreeItem.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
