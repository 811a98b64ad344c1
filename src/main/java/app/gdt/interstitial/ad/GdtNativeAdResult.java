/*
 * Adapts an SDK native express ad view to the game SDK's result base class and exposes that view
 * through h().
 */
package app.gdt.interstitial.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeAdResult extends com.cmcm.cmgame.adnew.result.a_2<NativeExpressADView> {

    public GdtNativeAdResult(@NonNull NativeExpressADView nativeExpressADView, @NonNull com.cmcm.cmgame.a.a.a_2 adInfo, @NonNull com.cmcm.cmgame.a.d.a_2 mReport) {
        super(nativeExpressADView, adInfo, mReport);
    }

    @Override
    public void a(Activity activity) {
        View v = h();
        // The view is added only when it has no parent yet, since Android rejects a child already
        // attached elsewhere, and only when d and d.b() are non-null.
        if(v != null && v.getParent() == null && d != null && d.b() != null) {
            d.b().addView(v);
        }
    }

    @Override
    public void b(@NonNull Activity activity, @Nullable com.cmcm.cmgame.a.a.b_2 container, @Nullable IAdOperationListener listener) {
        // Render runs whatever container and listener are passed; both are ignored.
        b.render();
    }

    @Nullable
    @Override
    public View h() {
        return b;
    }
}
