/*
 * Binds the news module route into the wrapper and exposes the news controller of the routed
 * fragment as its extend callback.
 */
package com.syvotia.wrapper.ui;

import androidx.fragment.app.Fragment;

import com.syvotia.common.utils.BLog;
import com.syvotia.wrapper.IBKCreatorImp;
import com.dalrira.news.NewsMainFragment;

public class NewsWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(7)
                .setModulePath("/news/News")
                .setTargetClass(NewsWrapperFragment.class)
                .build();
    }

    @Override
    public Object getExtendCallback() {
        BLog.d("NewsWrapperFragment, getExtendCallback, mTargetFragment=" + mTargetFragment);

        // The result is null until onViewCreated has routed a NewsMainFragment, and also when the
        // route yields another type.
        if (mTargetFragment instanceof NewsMainFragment) {
            NewsMainFragment fragment = ((NewsMainFragment)mTargetFragment);
            return fragment.getNewsController();
        }
        return null;
    }
}
