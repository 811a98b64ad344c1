/*
 * Adapts layout loader results for a LayoutCallback, posting errors and successes through
 * ThreadUtils as ErrorCallbackTask and LayoutSuccessTask.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.callback.LayoutCallback;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.layout.LayoutLoader;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

final class LayoutLoadCallback implements LayoutLoader.LayoutLoadListener {
    final LayoutCallback callback;

    LayoutLoadCallback(LayoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        ThreadUtils.post(new ErrorCallbackTask(this, throwable));
    }

    @Override
    public void onSuccess(List<CubeLayoutInfo> layouts, boolean brandLayout) {
        List oldList = GameDataManager.getLayouts();
        // The success task gets a new ArrayList built from GameDataManager.getLayouts(), not the
        // layouts argument, so later changes to that list do not reach the callback.
        ThreadUtils.post(new LayoutSuccessTask(this, new ArrayList(oldList), brandLayout));
    }
}
