package com.syvotia.welfare.listener;

import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;

/**
 * Callers override only the callback they wait for.
 */
public interface OnSignListener {
    default void onLoadSign(boolean success, SignRootBean bean) {
    }

    default void onSignResult(boolean success, SignResult result) {
    }
}
