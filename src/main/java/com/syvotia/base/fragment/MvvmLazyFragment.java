package com.syvotia.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.syvotia.base.viewmodel.IMvvmBaseViewModel;

/**
 * Fragment whose view is a data-binding layout, optionally bound to a view model.
 *
 * @param <V>  binding of {@link #getLayoutId()}
 * @param <VM> view model, or null from {@link #getViewModel()} for none
 */
public abstract class MvvmLazyFragment<V extends ViewDataBinding, VM extends IMvvmBaseViewModel> extends Fragment {

    protected V viewDataBinding;

    protected VM viewModel;

    public abstract int getLayoutId();

    /**
     * BR id of the view model variable in the layout; 0 binds no variable.
     */
    public abstract int getBindingVariable();

    public abstract VM getViewModel();

    /**
     * Called when the user asks to retry after a failed load.
     */
    public abstract void onRetryBtnClick();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.setView(this);
        }
        if (getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
            viewDataBinding.executePendingBindings();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null && viewModel.isViewAttached()) {
            viewModel.release();
        }
    }
}
