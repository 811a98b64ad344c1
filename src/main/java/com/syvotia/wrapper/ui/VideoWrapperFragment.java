package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class VideoWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(6)
                .setModulePath("/video_feed/main")
                .setTargetClass(VideoWrapperFragment.class)
                .build();
    }
}
