/*
 * Adapts an SDK interstitial ad to the game SDK's result base class, which receives the ad, ad
 * info and report object. Cleanup runs the superclass step first and then destroys field b.
 * Showing calls show on b. The container override does nothing, and the view getter returns null.
 */
package app.gdt.interstitial.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInterstitialAdResult extends com.cmcm.cmgame.adnew.result.a_2<UnifiedInterstitialAD> {

    public GdtInterstitialAdResult(@NonNull UnifiedInterstitialAD ad, @NonNull com.cmcm.cmgame.a.a.a_2 adInfo, @NonNull com.cmcm.cmgame.a.d.a_2 mReport) {
        super(ad, adInfo, mReport);
    }

    @Override
    public void a() {
        super.a();
        if(b != null) {
            b.destroy();
        }
    }

    @Override
    public void a(Activity activity) {
        if(b != null) {
            b.show();
        }
    }

    @Override
    public void b(@NonNull Activity activity, @Nullable com.cmcm.cmgame.a.a.b_2 container, @Nullable IAdOperationListener listener) {

    }

    @Nullable
    @Override
    public View h() {
        return null;
    }
}
