/*
 * Forwards draw-feed player events from the ByteDance content SDK to the owning
 * DouyinFeedFragment's playCallback, which each forwarding method casts to VideoFeedFragment.
 * Play, pause, continue and completion build a video key with DouyinFeedFragment.buildKey and call
 * the matching onVideoFeed method with false as the first argument. A failed request hides the
 * loading view when the callback's solution is 798. Play also records the key in VideoPlayRecord
 * and reports a first view. The remaining callbacks only call the superclass.
 */
package bricks.videofeed;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.IDPDrawListener;
import com.dalrira.lib.xutils.log.LogUtils;

import java.util.List;
import java.util.Map;

public class FeedDrawListener extends IDPDrawListener {

    /**
     * The forwarding callbacks dereference owner without a null check, so it must be non-null.
     */
    public final DouyinFeedFragment owner;

    public FeedDrawListener(DouyinFeedFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> data) {
        //抖音信息流内容拉取成功
        super.onDPRequestSuccess(data);
    }

    @Override
    public void onDPRefreshFinish() {
        super.onDPRefreshFinish();
    }

    @Override
    public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
        //开始请求
        super.onDPRequestStart(extraInfo);
    }

    @Override
    public void onDPRequestFail(int errorCode, String errorMsg,
            @Nullable Map<String, Object> extraInfo) {
        super.onDPRequestFail(errorCode, errorMsg, extraInfo);
        LogUtils.warn(DouyinFeedFragment.TAG, "onDPRequestFail," + errorMsg, new Object[0]);
        // With no play callback, a failure is only logged.
        if (owner.playCallback != null) {
            DouyinFeedFragment.buildKey(owner, extraInfo);
            // Throws ClassCastException if playCallback is anything other than a
            // VideoFeedFragment. The same holds for each forwarding callback below.
            VideoFeedFragment callback = (VideoFeedFragment) owner.playCallback;
            View loadingView = callback.loadingView;
            // 798: ByteDance solution
            if (loadingView != null && callback.solution == 798) {
                // The view is hidden and its loading animation stopped only for the ByteDance
                // solution. Other solutions leave it showing.
                loadingView.setVisibility(View.GONE);
                callback.loadingView.stopLoading();
            }
        }
    }

    @Override
    public void onDPReportResult(boolean isSuccess) {
        //举报页返回
        super.onDPReportResult(isSuccess);
    }

    @Override
    public void onDPReportResult(boolean isSuccess, Map<String, Object> extraInfo) {
        super.onDPReportResult(isSuccess, extraInfo);
    }

    @Override
    public void onDPPageChange(int position) {
        super.onDPPageChange(position);
    }

    @Override
    public void onDPClose() {
        super.onDPClose();
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> extraInfo) {
        super.onDPVideoPlay(extraInfo);
        // The key is built before the callback check because the play record below needs it even
        // when no callback is set.
        String key = DouyinFeedFragment.buildKey(owner, extraInfo);
        if (owner.playCallback != null) {
            ((VideoFeedFragment) owner.playCallback)
                    .onVideoFeedPlay(false, key);
        }

        // A linear scan of a static list that nothing here ever shrinks.
        boolean contained = VideoPlayRecord.playedVideos.contains(key);
        if (!contained) {
            VideoPlayRecord.playedVideos.add(key);
        }
        // Uses the membership test from before the add, so "showSmallvideo" goes out at most once
        // per key, and only while AdEventTracker.isBlocked() is false.
        if (!contained && !AdEventTracker.isBlocked()) {
            AdEventTracker.report("showSmallvideo", AdEventTracker.commonParams);
        }
    }

    @Override
    public void onDPVideoPause(Map<String, Object> extraInfo) {
        super.onDPVideoPause(extraInfo);
        if (owner.playCallback != null) {
            // Unlike play, the key is built only when there is a callback to receive it.
            String key = DouyinFeedFragment.buildKey(owner, extraInfo);
            ((VideoFeedFragment) owner.playCallback)
                    .onVideoFeedPause(false, key);
        }
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> extraInfo) {
        super.onDPVideoContinue(extraInfo);
        if (owner.playCallback != null) {
            String key = DouyinFeedFragment.buildKey(owner, extraInfo);
            ((VideoFeedFragment) owner.playCallback)
                    .onVideoFeedResume(false, key);
        }
    }

    @Override
    public void onDPVideoCompletion(Map<String, Object> extraInfo) {
        super.onDPVideoCompletion(extraInfo);
        if (owner.playCallback != null) {
            String key = DouyinFeedFragment.buildKey(owner, extraInfo);
            ((VideoFeedFragment) owner.playCallback)
                    .onVideoFeedComplete(false, key);
        }
    }

    @Override
    public void onDPVideoOver(Map<String, Object> extraInfo) {
        super.onDPVideoOver(extraInfo);
    }

    @Override
    public void onDPClickAvatar(Map<String, Object> extraInfo) {
        super.onDPClickAvatar(extraInfo);
    }

    @Override
    public void onDPClickAuthorName(Map<String, Object> extraInfo) {
        super.onDPClickAuthorName(extraInfo);
    }

    @Override
    public void onDPClickLike(boolean isLike, Map<String, Object> extraInfo) {
        super.onDPClickLike(isLike, extraInfo);
    }

    @Override
    public void onDPClickComment(Map<String, Object> extraInfo) {
        super.onDPClickComment(extraInfo);
    }
}
