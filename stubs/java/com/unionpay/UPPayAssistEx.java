// Stand-in for the UnionPay payment SDK (not served): the UnionPay wallet is never installed here,
// so no payment can be started.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The SDK's result when the payment plugin/wallet is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
