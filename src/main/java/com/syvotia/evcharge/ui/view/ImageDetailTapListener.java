/*
 * Finishes the activity that hosts ImageDetailFragment when the photo itself is tapped, and
 * ignores taps outside it. The fragment must be attached, because getActivity() is used directly.
 */
package com.syvotia.evcharge.ui.view;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    public final ImageDetailFragment fragment;

    public ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }

    @Override
    public void onOutsidePhotoTap() {
    }
}
