package app.game.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.p;
import com.bumptech.glide.request.target.f_2;

public class GlideImageLoader implements com.cmcm.cmgame.d_2 {

    @Override
    public void a(Context context, String url, ImageView iv, int placeholderColor) {
        // placeholderColor goes to both e and b, and the load is bound to iv through f_2.
        i requestBuilder = com.bumptech.glide.d_2.c(context).load(url)
                .e(placeholderColor).b(placeholderColor).a(p.d);
        requestBuilder.b(new f_2(iv));
    }
}
