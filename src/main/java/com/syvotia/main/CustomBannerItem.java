/*
 * Binds CustomBean pages for a banner. a() with no arguments gives the item layout id. The
 * four-argument a() loads the bean's image into banner_image and fades it from transparent to
 * opaque.
 */
package com.syvotia.main;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.syvotia.main.bean.CustomBean;

public class CustomBannerItem implements com.zhpan.bannerview.b.b_2<CustomBean> {

    private ItemClickListener clickListener;

    @Override
    public int a() {
        return R.layout.main_item_custom_view;
    }

    @Override
    public void a(View view, CustomBean data, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_image);

        imageView.setImageResource(data.getImageRes());

        // A new animator starts on every bind, so each page fades in again whenever it is rebound.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        // Fade length in milliseconds, i.e. 1.5 seconds.
        animator.setDuration(1500);
        animator.start();

    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }
}
