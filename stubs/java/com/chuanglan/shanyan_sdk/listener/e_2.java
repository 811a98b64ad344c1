// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): listener of the SDK's init result.
package com.chuanglan.shanyan_sdk.listener;

public interface e_2 {
    void a(int code, String result);
}
