// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): listener of getting the phone number's pre-fetch result.
package com.chuanglan.shanyan_sdk.listener;

public interface d_2 {
    void a(int code, String result);
}
