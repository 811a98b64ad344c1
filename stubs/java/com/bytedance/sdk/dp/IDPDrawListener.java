// Stand-in for the ByteDance content (DP) SDK (not served): events of a vertical video widget; every callback does nothing unless overridden.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * The stub's draw page calls only onDPVideoPlay and onDPVideoPause; the other events, which the
 * SDK fires for requests, page changes and clicks, never arrive here.
 */
public abstract class IDPDrawListener {

    public void onDPClickAuthorName(Map<String, Object> extraInfo) {
    }

    public void onDPClickAvatar(Map<String, Object> extraInfo) {
    }

    public void onDPClickComment(Map<String, Object> extraInfo) {
    }

    public void onDPClickLike(boolean isLike, Map<String, Object> extraInfo) {
    }

    public void onDPClose() {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPReportResult(boolean isSuccess) {
    }

    public void onDPReportResult(boolean isSuccess, Map<String, Object> extraInfo) {
    }

    public void onDPRequestFail(int errorCode, String errorMsg, Map<String, Object> extraInfo) {
    }

    public void onDPRequestStart(Map<String, Object> extraInfo) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> data) {
    }

    public void onDPVideoCompletion(Map<String, Object> extraInfo) {
    }

    public void onDPVideoContinue(Map<String, Object> extraInfo) {
    }

    public void onDPVideoOver(Map<String, Object> extraInfo) {
    }

    public void onDPVideoPause(Map<String, Object> extraInfo) {
    }

    public void onDPVideoPlay(Map<String, Object> extraInfo) {
    }
}
