/*
 * Runs every page add, remove and lifecycle change through one lazily opened FragmentTransaction,
 * which finishUpdate commits at the end of each ViewPager update pass. instantiateItem adds a
 * page's fragment only if it is not yet added and holds it back as not current. setPrimaryItem
 * demotes the old current page and promotes the new one. Depending on behavior, it does this
 * either by capping lifecycles at STARTED and RESUMED or by setting the user-visible hint.
 * Subclasses supply the fragments, the item data and each item's position.
 */
package com.syvotia.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Fragment pager adapter whose pages follow their data items: after setData a page keeps its
 * fragment while its item stays at the same position, moves with it, or is dropped when gone.
 * Pages are keyed by their fragment, not by position, so a moved page is never added twice.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed.
 */
public abstract class FragmentItemAdapter<T> extends PagerAdapter {
    private final FragmentManager fm;
    private final int behavior;
    private FragmentTransaction transaction;
    private Fragment current;

    public FragmentItemAdapter(@NonNull FragmentManager fm, int behavior) {
        this.fm = fm;
        this.behavior = behavior;
    }

    @NonNull
    public abstract Fragment getItem(int position);

    public abstract int getDataPosition(T item);

    public abstract T getItemData(int position);

    public abstract boolean equals(T oldItem, T newItem);

    @Override
    @SuppressWarnings("unchecked")
    public int getItemPosition(@NonNull Object object) {
        int position = getDataPosition((T) object);
        // A negative data position tells the pager the page is gone, so it is destroyed. Any other
        // value is the page's new position.
        if (position < 0) {
            return POSITION_NONE;
        }
        return position;
    }

    /**
     * Opened on first need and reused until finishUpdate, so all changes made in one pass are
     * committed together.
     */
    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        return transaction;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // A fragment that is already added, such as one kept across setData, is reused without a
        // second add.
        if (!fragment.isAdded()) {
            transaction().add(container.getId(), fragment);
        }
        // Only pages that are not current are held back, so the current page keeps its visible,
        // resumed state.
        if (fragment != current) {
            fragment.setMenuVisibility(false);
            if (behavior == FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Forgetting the destroyed page means that if the same fragment comes back, setPrimaryItem
        // promotes it again.
        if (fragment == current) {
            current = null;
        }
        transaction().remove(fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == current) {
            return;
        }
        // The isAdded check skips a previous page that has already been removed.
        if (current != null && current.isAdded()) {
            current.setMenuVisibility(false);
            if (behavior == FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction().setMaxLifecycle(current, Lifecycle.State.STARTED);
            } else {
                current.setUserVisibleHint(false);
            }
        }
        fragment.setMenuVisibility(true);
        if (behavior == FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            transaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            fragment.setUserVisibleHint(true);
        }
        current = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // The field is cleared before the commit, so any transaction() call made during the
            // commit opens a fresh transaction.
            FragmentTransaction pending = transaction;
            transaction = null;
            // Applies the changes synchronously, so fragment views exist before the pager calls
            // isViewFromObject. It does not throw if the state has already been saved.
            pending.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches a page by identity with its fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
