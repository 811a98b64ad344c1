/*
 * Stores its fragment for the welfare banner listener role and declares no behaviour of its own.
 */
package com.syvotia.scratch;

/**
 * 刮刮乐页面的横幅回调
 */
public class ScratchFragmentCallback implements WelfareAdapter.WelfareBannerListener {
    public final ScratchFragment fragment;

    public ScratchFragmentCallback(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
