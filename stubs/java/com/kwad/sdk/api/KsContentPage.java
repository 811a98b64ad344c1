// Stand-in for the Kuaishou content SDK (not served): a vertical content page shown as a Fragment, with its listener types.
package com.kwad.sdk.api;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public interface KsContentPage {

    Fragment getFragment();

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    class ContentItem {
        public String id;
        public int position;
        public int materialType;
    }

    interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    interface ExternalViewControlListener {
        void addView(ViewGroup parent);

        void removeView(ViewGroup parent);
    }
}
