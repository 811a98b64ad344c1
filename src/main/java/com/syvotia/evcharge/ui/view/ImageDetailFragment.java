/*
 * Shows one image of the image pager in a zoomable photo view that fills its parent. The view is
 * built in code in onCreateView, which also attaches the tap listener, and the image load waits
 * for onViewCreated, so the field is already set when Glide targets it.
 */
package com.syvotia.evcharge.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the image pager: shows the image at the "url" argument full size. A tap on the
 * image closes the pager.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Null until onCreateView runs, and replaced each time the view is recreated.
     */
    public PhotoView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new PhotoView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnPhotoTapListener(new ImageDetailTapListener(this));
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no "url" key, the url is null and null is what gets handed to
        // Glide.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        Glide.with(this).load(url).into(imageView);
    }
}
