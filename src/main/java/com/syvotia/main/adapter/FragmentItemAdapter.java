package com.syvotia.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * State pager adapter whose pages follow their data items: after setData a page keeps its
 * fragment while its item stays at the same position, moves with it, or is dropped when gone.
 */
public abstract class FragmentItemAdapter<T> extends FragmentStatePagerAdapter {

    public FragmentItemAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract int getDataPosition(T item);

    public abstract T getItemData(int position);

    public abstract boolean equals(T oldItem, T newItem);

    @Override
    @SuppressWarnings("unchecked")
    public int getItemPosition(@NonNull Object object) {
        int position = getDataPosition((T) object);
        if (position < 0) {
            return POSITION_NONE;
        }
        return equals(getItemData(position), (T) object) ? POSITION_UNCHANGED : position;
    }
}
