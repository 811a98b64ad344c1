// Stand-in for the Kuaishou content SDK (not served): makes content pages. Each page is a plain Fragment showing one content video
// (materialType 1) that plays while the page is resumed and pauses when it pauses, told to the page's video listener.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsLoadManager {

    public KsContentPage loadContentPage(final KsScene scene) {
        final VideoPage page = new VideoPage();
        page.item.id = scene.getPosId() + "_1";
        return new KsContentPage() {
            @Override
            public Fragment getFragment() {
                return page;
            }

            @Override
            public void setPageListener(PageListener listener) {
            }

            @Override
            public void setVideoListener(VideoListener listener) {
                page.listener = listener;
            }
        };
    }

    public KsHorizontalFeedPage loadHorizontalFeedPage(final KsScene scene) {
        final VideoPage page = new VideoPage();
        page.item.id = scene.getPosId() + "_1";
        return new KsHorizontalFeedPage() {
            @Override
            public Fragment getFragment() {
                return page;
            }

            @Override
            public void setVideoListener(KsContentPage.VideoListener listener) {
                page.listener = listener;
            }

            @Override
            public void setExternalViewControlListener(KsContentPage.ExternalViewControlListener listener) {
            }
        };
    }

    public static class VideoPage extends Fragment {
        final KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        KsContentPage.VideoListener listener;

        public VideoPage() {
            item.materialType = 1;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener != null) {
                listener.onVideoPlayStart(item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (listener != null) {
                listener.onVideoPlayPaused(item);
            }
        }
    }
}
