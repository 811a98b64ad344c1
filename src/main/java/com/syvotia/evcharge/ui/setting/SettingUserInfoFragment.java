/*
 * Shows the user's avatar, display name, sex, birthday and phone, and its row listeners, held in
 * separate classes, open the birthday and sex pickers and a phone-change flow. onCreateView loads
 * the avatar with a circular crop, picks a display name and fills in first values. onResume and
 * the OnInfoChanged callback both call refreshUserInfo, which rewrites birthday, phone and sex
 * from SharedPreferences. The listeners store the popup windows on this fragment through the
 * static setters and read bottomView and self through the getters.
 */
package com.syvotia.evcharge.ui.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.view.BasePopupWindow;
import com.syvotia.evcharge.ui.view.BirthdayPopupWindow;
import com.syvotia.evcharge.ui.view.SexPopupWindow;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用户信息界面
 */
public class SettingUserInfoFragment extends BaseSettingFragment implements BasePopupWindow.OnInfoChangedListener {


    public View rootView;

    public TextView userImageTitle;
    public TextView nameTitle;
    public TextView sexTitle;
    public TextView birthdayTitle;
    public TextView phoneTitle;


    public TextView birthdayInfo;
    public TextView phoneInfo;

    public TextView sexInfo;

    public RelativeLayout bottomView;


    /**
     * Both pickers start null and are filled only through setInfoPicker and setSexPicker, so a
     * listener can create one once and reuse it.
     */
    public BirthdayPopupWindow infoPicker;
    public SexPopupWindow  sexPicker;

    public String logTag = "SettingUserInfoFragment";

    /**
     * Set to this fragment in onCreate, so getSelf returns null if it is read before onCreate.
     */
    public SettingUserInfoFragment self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = SettingUserInfoFragment.this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_setting_user_info_layout,container,false);


        bottomView = rootView.findViewById(R.id.bottom_view);


        View userImageItem = rootView.findViewById(R.id.item_user_image);
        View userSexItem = rootView.findViewById(R.id.item_user_sex);
        View userBirthdayItem = rootView.findViewById(R.id.item_user_birthday);
        View userPhoneItem = rootView.findViewById(R.id.item_user_phone);


        userImageTitle = userImageItem.findViewById(R.id.title);
        nameTitle = rootView.findViewById(R.id.title_name);
        sexTitle = userSexItem.findViewById(R.id.title);
        birthdayTitle = userBirthdayItem.findViewById(R.id.title);
        phoneTitle = userPhoneItem.findViewById(R.id.title);


        birthdayInfo = (TextView)userBirthdayItem.findViewById(R.id.info);
        phoneInfo = (TextView)userPhoneItem.findViewById(R.id.info);


        userImageTitle.setText(R.string.evcharge_setting_userimage);
        nameTitle.setText(R.string.evcharge_setting_username);
        sexTitle.setText(R.string.evcharge_setting_usersex);
        birthdayTitle.setText(R.string.evcharge_setting_user_birthday);
        phoneTitle.setText(R.string.evcharge_setting_user_phone);


        rootView.findViewById(R.id.item_user_phone).setOnClickListener(new ChangePhoneClickListener(this));
        rootView.findViewById(R.id.item_user_birthday).setOnClickListener(new UserInfoPopupListener(this));
        rootView.findViewById(R.id.item_user_sex).setOnClickListener(new UserInfoSecondPopupListener(this));

        ImageView iconImage = userImageItem.findViewById(R.id.image);

        // The avatar URL comes from UserInfoManager. Glide crops the image to a circle, caches it
        // with the AUTOMATIC disk strategy and loads it into the avatar row's image.
        Glide.with(getActivity()).load(UserInfoManager.getInstance().getAvatarUrl()).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CircleCrop()})).into(iconImage);

        // These raw values, with -- as the default, are only a first fill. onResume runs after
        // onCreateView, and refreshUserInfo then replaces them with formatted or masked values.
        String birthday = SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_send_user_birthdat","--");
        birthdayInfo.setText(birthday);

        String phone = SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_send_user_phone","--");
        phoneInfo.setText(phone);

        // Searched from rootView, so this is the first view with id info in the layout, used as
        // the name label. The sex label shares that id and is therefore looked up inside its own
        // row.
        TextView nickName = rootView.findViewById(R.id.info);
        sexInfo = userSexItem.findViewById(R.id.info);

        // An empty nickname falls back to the mobile number passed through maskMiddleDigits.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getNickName())) {
            nickName.setText(UserInfoManager.getInstance().getNickName());
        } else {
            nickName.setText(EvchargeUtils.maskMiddleDigits(UserInfoManager.getInstance().getMobile()));
        }


        return rootView;
    }


    @Override
    public void onResume() {
        Log.d(logTag,"onresume");
        // Refreshing here, before super.onResume, brings the views up to date each time the screen
        // returns, including after stored values changed while it was away.
        refreshUserInfo();
        super.onResume();
    }



    /**
     * Needs onCreateView to have run, since it writes to birthdayInfo, phoneInfo and sexInfo. The
     * first eight birthday characters are read as year, month and day, so 19900512 becomes
     * 1990-05-12. A stored value shorter than 8 characters makes substring throw.
     */
    public final void refreshUserInfo(){
        String birthday = SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_send_user_birthdat","");
        String phone = SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_send_user_phone","");

        //生日
        if(!"".equals(birthday)&&!getString(R.string.evcharge_login_secret_pick).equals(birthday)) {
            StringBuffer sf = new StringBuffer();
            String year = birthday.substring(0,4);
            String mouth = birthday.substring(4,6);
            String day = birthday.substring(6,8);
            sf.append(year).append("-").append(mouth).append("-").append(day);
            String date = sf.toString();
            birthdayInfo.setText(date);
        }else{
            birthdayInfo.setText(R.string.evcharge_login_secret_pick);
        }
        // Unlike the first fill in onCreateView, the phone shown here is masked.
        if(!"".equals(phone)) {
            phoneInfo.setText(EvchargeUtils.maskMiddleDigits(phone));
        }else{
            phoneInfo.setText(R.string.evcharge_login_secret_pick);
        }

        //性别
        String sex = SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_send_user_sex","3");

        // Code 1 shows 男, 2 shows 女, and anything else, including the default 3, shows 保密.
        sexInfo.setText(sex.equals("1")?"男":sex.equals("2")?"女":"保密");

    }


    @Override
    public void onInfoChanged() {
        refreshUserInfo();
    }

    // 供点击监听读写弹窗与视图
    public static BirthdayPopupWindow getInfoPicker(SettingUserInfoFragment fragment) {
        return fragment.infoPicker;
    }

    public static SettingUserInfoFragment getSelf(SettingUserInfoFragment fragment) {
        return fragment.self;
    }

    public static RelativeLayout getBottomView(SettingUserInfoFragment fragment) {
        return fragment.bottomView;
    }

    public static SexPopupWindow getSexPicker(SettingUserInfoFragment fragment) {
        return fragment.sexPicker;
    }

    public static BirthdayPopupWindow setInfoPicker(SettingUserInfoFragment fragment, BirthdayPopupWindow infoPicker) {
        fragment.infoPicker = infoPicker;
        return infoPicker;
    }

    public static SexPopupWindow setSexPicker(SettingUserInfoFragment fragment, SexPopupWindow sexPicker) {
        fragment.sexPicker = sexPicker;
        return sexPicker;
    }
}
