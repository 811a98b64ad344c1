package com.syvotia.scratch;

/**
 * Base of the presenter types handed to the scratch views: a WelfareView is a ScratchPresenter,
 * so the fragment can keep the presenter it is given and start it through onComplete.
 */
public interface BaseView extends ScratchPresenter {
}
