package com.syvotia.wrapper.ui;

import com.syvotia.wrapper.IBKCreatorImp;

public class GameWrapperFragment extends BKWrapperFragment {

    @Override
    public IBKCreatorImp makeIBKCreator() {
        return new IBKCreatorImp
                .Builder(10)
                .setModulePath("/game/game")
                .setTargetClass(GameWrapperFragment.class)
                .setTaskPath("/game/task")
                .setTargetTaskClass(GameWrapperFragment.class)
                .build();
    }
}
