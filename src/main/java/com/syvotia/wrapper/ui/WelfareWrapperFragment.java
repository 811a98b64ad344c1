package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class WelfareWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(3)
                .setModulePath("/welfare/welfare")
                .setTargetClass(WelfareWrapperFragment.class)
                .build();
    }
}
