/*
 * Resumes the in-game red envelope each time the SDK calls a(), doing nothing when the fragment
 * has none; both touch-event methods are empty. GameFragment registers it only for the content
 * position.
 */
package com.syvotia.game;

import android.view.MotionEvent;

import com.syvotia.common.utils.BLog;
import com.cmcm.cmgame.view.CmGameTopView;

/**
 *游戏顶部悬浮视图显示监听
 */
public class GameTopViewListener implements CmGameTopView.a_2 {
    public final GameFragment fragment;
    public GameTopViewListener(GameFragment context) {
        this.fragment = context;
    }

    @Override
    public void a() {
        BLog.i(GameFragment.TAG, "onVisible");
        // 进入游戏页面
        if (GameFragment.getGameRedEnvelope(fragment) != null) {
            GameFragment.getGameRedEnvelope(fragment).resume();
        }
    }

    @Override
    public void b(MotionEvent event) {

    }

    @Override
    public void a(MotionEvent event) {

    }
}
