/*
 * Parcelable description of one module tab page. It holds an id, normal, dark and checked icons, a
 * title, a selected text color, a route path, a position, an item type, an intent string and a
 * Lottie resource name. writeToParcel and the Parcel constructor handle the same eleven values in
 * the same order, which FragmentDataCreator relies on to rebuild an instance. checkedInDarkMode is
 * not written to the parcel, so it comes back false after a round trip.
 */
package com.syvotia.main.product;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class FragmentData implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later value.
     */
    protected FragmentData(Parcel in) {
        id = in.readString();
        icon = in.readInt();
        darkIcon = in.readInt();
        checkIcon = in.readInt();
        title = in.readString();
        selectColor = in.readInt();
        path = in.readString();
        index = in.readInt();
        itemType = in.readInt();
        intent = in.readString();
        lottieRes = in.readString();
    }

    /**
     * Delegates to FragmentDataCreator, which calls the protected Parcel constructor.
     */
    public static final Creator<FragmentData> CREATOR = new FragmentDataCreator();

    String id;

    /**
     * FragmentLoaderActivity passes this to NormalItemView as the unchecked drawable, and also as
     * the checked one when checkIcon is 0.
     */
    int icon;

    int darkIcon;

    /**
     * 选中后的图标
     */
    int checkIcon;

    String title;

    /**
     * FragmentLoaderActivity passes this to ColorUtils.getColor with a context, so it is handled
     * as a color resource id rather than a color value.
     */
    int selectColor;

    /**
     * ARouter route that FragmentLoaderActivity navigates to in order to obtain this page's
     * Fragment.
     */
    String path;

    int index;

    /**
     * 在夜间模式中判断当前是否被选中
     */
    boolean checkedInDarkMode;

    int itemType;

    String intent;

    String lottieRes;

    /**
     * Leaves ints at 0 and strings null. A checkIcon of 0 makes FragmentLoaderActivity use icon
     * for both states.
     */
    public FragmentData() {

    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public int getDarkIcon() {
        return darkIcon;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getIntent() {
        return intent;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckedInDarkMode() {
        return checkedInDarkMode;
    }

    public void setCheckIcon(int checkIcon) {
        this.checkIcon = checkIcon;
    }

    public void setCheckedInDarkMode(boolean checkedInDarkMode) {
        this.checkedInDarkMode = checkedInDarkMode;
    }

    public void setDarkIcon(int darkIcon) {
        this.darkIcon = darkIcon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLottieRes(String lottieRes) {
        this.lottieRes = lottieRes;
    }

    public String getLottieRes() {
        return lottieRes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the standard value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeInt(icon);
        dest.writeInt(darkIcon);
        dest.writeInt(checkIcon);
        dest.writeString(title);
        dest.writeInt(selectColor);
        dest.writeString(path);
        dest.writeInt(index);
        dest.writeInt(itemType);
        dest.writeString(intent);
        dest.writeString(lottieRes);
    }
}
