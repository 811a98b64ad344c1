package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class NovelWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(11)
                .setModulePath("/novel/novel")
                .setTargetClass(NovelWrapperFragment.class)
                .build();
    }
}
