/*
 * FragmentPagerAdapter backed by a list that setData appends to, unlike MainFixedPageAdapter,
 * which replaces its list.
 */
package com.syvotia.main.adapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MainPageAdapter extends FragmentPagerAdapter implements DataSettable {
    private List<Fragment> fragments;

    public MainPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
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
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public void setData(List<Fragment> dataList) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Appends without clearing, so calling setData twice with the same three fragments gives
        // six pages.
        fragments.addAll(dataList);
        notifyDataSetChanged();
    }

}
