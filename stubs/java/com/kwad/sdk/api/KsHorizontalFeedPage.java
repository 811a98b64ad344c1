// Stand-in for the Kuaishou content SDK (not served): a horizontal feed page shown as a Fragment.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsHorizontalFeedPage {

    Fragment getFragment();

    void setVideoListener(KsContentPage.VideoListener listener);

    void setExternalViewControlListener(KsContentPage.ExternalViewControlListener listener);
}
