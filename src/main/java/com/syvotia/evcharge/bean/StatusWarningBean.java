/*
 * Holds one warning's type, title, detail, date and time and writes them to a Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them: type, title,
 * detail, date, then time. The type travels as its enum ordinal, so the order of
 * StatusWarningType's constants is part of the parcel format.
 */
package com.syvotia.evcharge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One warning row of a charge (too much power or too hot), passed between screens as a Parcelable.
 */
public class StatusWarningBean implements Parcelable {
    public static final Parcelable.Creator<StatusWarningBean> CREATOR = new StatusWarningBeanCreator();

    public StatusWarningType type;
    public String title;
    public String detail;
    public String date;
    public String time;

    public StatusWarningBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public StatusWarningBean(Parcel parcel) {
        int typeIndex = parcel.readInt();
        // A negative index means null. For example, -1 gives null and 1 gives
        // STATUS_WARNING_TYPE_TEMP.
        this.type = typeIndex < 0 ? null : StatusWarningType.values()[typeIndex];
        this.title = parcel.readString();
        this.detail = parcel.readString();
        this.date = parcel.readString();
        this.time = parcel.readString();
    }

    public StatusWarningType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public void setType(StatusWarningType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        // The parcel holds only an int and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null type is written as -1, which the reading constructor maps back to null.
        parcel.writeInt(type == null ? -1 : type.ordinal());
        parcel.writeString(title);
        parcel.writeString(detail);
        parcel.writeString(date);
        parcel.writeString(time);
    }

    public enum StatusWarningType {
        STATUS_WARNING_TYPE_POWER, STATUS_WARNING_TYPE_TEMP
    }
}
