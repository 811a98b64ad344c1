/*
 * Backs a grid or list of attached feedback images that ends with an "add image" entry. getCount
 * sizes the list as one entry per path plus the add slot, unless that total passes three. getView
 * builds each position from scratch: a position with a path loads the image through Glide and
 * shows its delete button, and any later position shows the add layout. Delete taps reach the
 * OnImageDeleteListener through an ImageDeleteClickListener that carries the position.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotia.evcharge.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class FeedbackImageAdapter extends BaseAdapter {
    /**
     * Strings handed to Glide's load; null means no images, so only the add entry is shown.
     */
    public List<String> imagePaths;
    public Context context;
    public OnImageDeleteListener listener;

    public FeedbackImageAdapter(Context context,OnImageDeleteListener listener) {
        FeedbackImageAdapter.class.getSimpleName();
        this.context = context;
        this.listener = listener;
    }

    public static OnImageDeleteListener getListener(FeedbackImageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // one extra slot for the "add image" entry, at most three entries in total
        int count = imagePaths==null?1:imagePaths.size()+1;
        // With 2 paths the count is 3 and the last entry is the add slot. With 3 paths the count
        // is 4, so 3 is returned and no add slot shows.
        if(count>3){
            return imagePaths.size();
        }

        return count;

    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below imagePaths.size(); the add slot has no path.
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so the visibility
        // set below never carries over to another position.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_activity_feed_back_added_images_item, parent, false);
        FeedbackImageViewHolder holder = new FeedbackImageViewHolder();
        holder.image = convertView.findViewById(R.id.added_image);
        holder.realLayout = convertView.findViewById(R.id.added_image_real);
        holder.deleteButton = convertView.findViewById(R.id.delete_image);
        // The delete listener captures the position given to this call.
        holder.deleteButton.setOnClickListener(new ImageDeleteClickListener(this,position));
        convertView.setTag(holder);

        // Positions at or past the path count show only the add entry. A null imagePaths shows
        // only the add entry.
        if(imagePaths != null && position < imagePaths.size()){
            // Glide center-crops the image and then rounds its corners with an 8 px radius.
            Glide.with(context).load(imagePaths.get(position)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CenterCrop(),new RoundedCorners(8)).into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.realLayout.setVisibility(View.GONE);
        }else{
            holder.realLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }


    private class FeedbackImageViewHolder {
        public ImageView image;
        public LinearLayout realLayout;
        public ImageView deleteButton;
    }

    /**
     * Called with the position of the image whose delete button was tapped.
     */
    public interface OnImageDeleteListener {
        void onDelete(int position);
    }
}
