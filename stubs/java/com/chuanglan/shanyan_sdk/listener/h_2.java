// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): listener of the result of opening the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

public interface h_2 {
    void a(int code, String result);
}
