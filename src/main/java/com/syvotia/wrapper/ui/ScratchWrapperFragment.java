package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class ScratchWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(4)
                .setModulePath("/scratch/Scratch")
                .setTargetClass(ScratchWrapperFragment.class)
                .build();
    }
}
