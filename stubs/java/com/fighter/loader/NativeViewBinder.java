// Stand-in for the Reaper ad SDK (not served): binding of a native ad to the app's view ids.
package com.fighter.loader;

public class NativeViewBinder {

    private int mLayoutId;
    private int mMainImageView;
    private int mTitleTextView;
    private int mDescTextView;
    private int mAdCloseView;
    private int mVideoView;
    private int mAdSourceView;

    public NativeViewBinder setLayoutId(int id) {
        mLayoutId = id;
        return this;
    }

    public NativeViewBinder setMainImageView(int id) {
        mMainImageView = id;
        return this;
    }

    public NativeViewBinder setTitleTextView(int id) {
        mTitleTextView = id;
        return this;
    }

    public NativeViewBinder setDescTextView(int id) {
        mDescTextView = id;
        return this;
    }

    public NativeViewBinder setAdCloseView(int id) {
        mAdCloseView = id;
        return this;
    }

    public NativeViewBinder setVideoView(int id) {
        mVideoView = id;
        return this;
    }

    public NativeViewBinder setAdSourceView(int id) {
        mAdSourceView = id;
        return this;
    }
}
