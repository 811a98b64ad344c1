package com.syvotia.evcharge.ui.view;

import android.view.View;

public class ImageDetailTapListener implements uk.co.senab.photoview.g_2.d_2 {

    public final ImageDetailFragment fragment;

    public ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        // Any tap closes the host activity, and the tap position is ignored.
        fragment.getActivity().finish();
    }

    @Override
    public void a() {
    }
}
