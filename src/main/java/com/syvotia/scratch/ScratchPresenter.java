package com.syvotia.scratch;

/**
 * 刮刮乐Presenter
 */
public interface ScratchPresenter extends ScratchCompleteCallback {
}
