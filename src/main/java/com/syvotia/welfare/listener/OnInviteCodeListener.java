/*
 * Receives whether the invite report succeeded, and the server's InviteResult.
 */
package com.syvotia.welfare.listener;

import com.syvotia.welfare.invite.bean.InviteResult;

public interface OnInviteCodeListener {
    void onUploadResult(boolean success, InviteResult result);
}
