/*
 * Shows a list of image urls as rounded thumbnails and opens a full-screen pager at the tapped
 * image. onBindViewHolder passes each url and its position to PicViewHolder.bindPic. The click
 * handler set there calls openPager with the whole list and that position.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.ui.ImagePagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class FeedPicAdapter extends BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder> {

    public Context context;

    public FeedPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing.
        if (items.size() == 0) {
            return;
        }
        PicViewHolder viewHolder = (PicViewHolder) holder;
        viewHolder.bindPic(items.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_feed_pic,
                parent, false);
        return new PicViewHolder(view);
    }

    class PicViewHolder extends BaseViewHolder<String> {
        public ImageView picView;
        public PicViewHolder(View itemView) {
            super(itemView);
        }

        public void bindPic(String picUrl, int index) {
            // The image view is looked up on each bind rather than in the constructor.
            picView = itemView.findViewById(R.id.item_feed_img);
            // The image is center-cropped first and then given corners with an 8 px radius, so the
            // corners are cut from the cropped image.
            Glide.with(context)
                    .load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .into(picView);
            // The position captured here is the index the pager is opened at.
            itemView.setOnClickListener(view -> onPicClick(index, view));
        }

        private void onPicClick(int index, View view) {
            // items must be an ArrayList, or this cast throws ClassCastException.
            FeedPicAdapter.this.openPager(index, (ArrayList<String>) items);
        }
    }

    /**
     * Passes the full list under "image_urls" and the start index under "image_index".
     */
    public final void openPager(int index, ArrayList<String> images) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", images);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
}
