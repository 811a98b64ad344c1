/*
 * Integer codes for tab item layouts: normal large icon, icon only, and icon with title.
 */
package com.syvotia.main.product;

import androidx.annotation.Keep;

@Keep
public class ItemType {

    public static final int LARGE_ICON_NORMAL = 0;

    public static final int LARGE_ICON_ONLY = 1;

    public static final int LARGE_ICON_WITH_TITLE = 2;
}
