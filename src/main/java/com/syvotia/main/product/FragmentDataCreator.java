/*
 * Parcelable.Creator that rebuilds FragmentData through its protected Parcel constructor and
 * allocates typed arrays.
 */
package com.syvotia.main.product;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentDataCreator implements Parcelable.Creator<FragmentData> {
    @Override
    public FragmentData createFromParcel(Parcel source) {
        return new FragmentData(source);
    }

    @Override
    public FragmentData[] newArray(int size) {
        return new FragmentData[size];
    }
}
