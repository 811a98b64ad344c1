package app.game.util;

import android.content.Context;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class GlideImageLoader implements com.cmcm.cmgame.d_2 {

    @Override
    public void a(Context context, String url, ImageView iv, int placeholderColor) {
        // placeholderColor goes to both placeholder and error, and the load is bound to iv through a DrawableImageViewTarget.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url)
                .placeholder(placeholderColor).error(placeholderColor).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestBuilder.into(new DrawableImageViewTarget(iv));
    }
}
