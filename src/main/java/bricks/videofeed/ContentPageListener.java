/*
 * Implements the Kuaishou content page listener with every page callback left empty, so enter,
 * leave, pause and resume events have no effect here.
 */
package bricks.videofeed;

import com.kwad.sdk.api.KsContentPage;

public class ContentPageListener implements KsContentPage.PageListener {
    public ContentPageListener(ContentHost contentHost) {
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPagePause(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPageResume(KsContentPage.ContentItem contentItem) {

    }
}
