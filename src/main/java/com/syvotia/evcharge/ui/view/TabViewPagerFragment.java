/*
 * Base fragment for screens that pair a TabLayout with a ViewPager from one fixed layout, with no
 * view model and no binding variable. Subclasses call setupTabs with matching lists of titles and
 * fragments; it builds a new TabPagerAdapter, installs it on the pager and links pager and tabs in
 * both directions.
 */
package com.syvotia.evcharge.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvotia.base.fragment.MvvmLazyFragment;
import com.syvotia.base.viewmodel.IMvvmBaseViewModel;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.databinding.EvchargeTabViewpagerFragmentBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TabViewPagerFragment extends MvvmLazyFragment<EvchargeTabViewpagerFragmentBinding, IMvvmBaseViewModel> {

    private TabLayout.TabLayoutOnPageChangeListener tabPageChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.evcharge_tab_viewpager_fragment;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    public void onRetryBtnClick() {

    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public List<String> titles = new ArrayList<>();
        public List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page's fragment reaches the resumed state; the
            // other pages stay merely started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Mixes the fragment's hash with its position, e.g. hash 7 at position 2 gives 702, so
            // a new fragment instance at a position gets a new id and the adapter does not reuse
            // the fragment it cached under the old id.
            return (fragments.get(position)).hashCode() * 100 + position;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A titles list shorter than the fragment list falls back to "unknown" instead of
            // throwing.
            if (position >= titles.size()) {
                return "unknown";
            }
            return titles.get(position);
        }
    }

    public void setupTabs(List<String> tabTitles, List<Fragment> tabFragments) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.titles.clear();
        tabPagerAdapter.titles.addAll(tabTitles);
        tabPagerAdapter.fragments.clear();
        tabPagerAdapter.fragments.addAll(tabFragments);
        tabPagerAdapter.notifyDataSetChanged();
        viewDataBinding.viewPager.setAdapter(tabPagerAdapter);
        // The old pager listener is removed before the new one is added, so repeated calls leave
        // one such listener; setAdapter runs before setupWithViewPager so the tabs are filled from
        // this adapter's titles.
        if (tabPageChangeListener != null) {
            viewDataBinding.viewPager.removeOnPageChangeListener(tabPageChangeListener);
        }
        tabPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(viewDataBinding.tabLayout);
        viewDataBinding.viewPager.addOnPageChangeListener(tabPageChangeListener);
        viewDataBinding.tabLayout.setupWithViewPager(viewDataBinding.viewPager);
    }
}
