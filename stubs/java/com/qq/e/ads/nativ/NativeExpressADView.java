// Stand-in for the Tencent GDT (Youlianghui) ad SDK (not served): the view of a native express ad; the stand-in never loads one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }
}
