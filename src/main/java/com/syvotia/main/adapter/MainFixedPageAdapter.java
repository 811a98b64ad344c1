/*
 * Pager adapter over a list of page fragments that setData replaces in full. It also gives
 * FragmentItemAdapter lookups between positions and fragments, plus an item comparison.
 */
package com.syvotia.main.adapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MainFixedPageAdapter extends FragmentItemAdapter<Fragment> implements DataSettable {
    private List<Fragment> fragments;
    FragmentManager fm;

    public MainFixedPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fm = fm;
    }


    @Override
    public int getCount() {
        if (fragments != null && fragments.size() > 0) {
            return fragments.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get; with no data the method returns null.
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }
        return null;
    }

    @Override
    public void setData(List<Fragment> dataList) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing first makes setData replace the pages instead of appending; dataList must be
        // non-null.
        fragments.clear();
        fragments.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getDataPosition(Fragment item) {
        // Needs setData to have run, since fragments is null before that; returns -1 for a
        // fragment not in the list.
        return fragments.indexOf(item);
    }

    @Override
    public Fragment getItemData(int position) {
        // Only the upper bound is checked, so a position at or past the end returns null.
        if (fragments != null && fragments.size() > 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public boolean equals(Fragment oldItem, Fragment newItem) {
        // Fragment's equals is final and identity-based, so two items match only when they are the
        // same instance.
        return oldItem.equals(newItem);
    }



}
