// Stand-in for the ByteDance content (DP) SDK (not served): a content widget shown as a Fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
