/*
 * Binds the tab-and-pager layout. A static table gives tab_layout slot 1 and view_pager slot 2,
 * mapBindings fills those slots from the inflated root, and the constructor passes the two views
 * to the base class. Since no variables or observable fields exist, the methods that would
 * normally rebind do nothing.
 */
package com.syvotia.evcharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvotia.evcharge.R;

/**
 * The layout has no variables: binding maps the two views and has nothing to apply.
 */
public class EvchargeTabViewpagerFragmentBindingImpl extends EvchargeTabViewpagerFragmentBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public EvchargeTabViewpagerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 3 slots, using sViewsWithIds to place each
        // view by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private EvchargeTabViewpagerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed. The casts require those ids to be a
        // TabLayout and a ViewPager.
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[2]);
        // The root's tag is cleared before setRootTag records this binding on the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is always false because executeBindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, although none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
