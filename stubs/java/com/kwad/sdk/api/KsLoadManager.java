// Stand-in for the Kuaishou content SDK (not served): makes content pages. No content is available here, so every page is an empty Fragment and
// its listeners never hear of an item.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage() {
            private final Fragment fragment = new Fragment();

            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public void setPageListener(PageListener listener) {
            }

            @Override
            public void setVideoListener(VideoListener listener) {
            }
        };
    }

    public KsHorizontalFeedPage loadHorizontalFeedPage(KsScene scene) {
        return new KsHorizontalFeedPage() {
            private final Fragment fragment = new Fragment();

            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public void setVideoListener(KsContentPage.VideoListener listener) {
            }

            @Override
            public void setExternalViewControlListener(KsContentPage.ExternalViewControlListener listener) {
            }
        };
    }
}
