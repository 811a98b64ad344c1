package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class SearchWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(9)
                .setModulePath("/search2/Search")
                .setTargetClass(SearchWrapperFragment.class)
                .build();
    }
}
