/*
 * A Parcelable creator that rebuilds a StatusWarningBean through its Parcel constructor and
 * creates StatusWarningBean arrays whose slots are null.
 */
package com.syvotia.evcharge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusWarningBeanCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel parcel) {
        return new StatusWarningBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new StatusWarningBean[i];
    }
}
