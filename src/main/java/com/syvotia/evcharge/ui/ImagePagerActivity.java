/*
 * Full-screen viewer that pages through the image URLs passed in the intent. onCreate reads the
 * URL list and start index and builds a state-saving fragment adapter with one ImageDetailFragment
 * per URL. It also shows a current/total indicator and gives the same list to the page listener.
 * The current page is saved when state is saved and restored over the intent's index.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.HackyViewPager;
import com.syvotia.evcharge.ui.view.ImageDetailFragment;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

    public TextView indicatorView;
    public HackyViewPager pager;
    public int startIndex;

    /**
     * Static accessor that exposes the indicator view to code outside this class.
     */
    public static TextView getIndicatorView(ImagePagerActivity activity) {
        return activity.indicatorView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_activity_image_detailpage);

        indicatorView = (TextView) findViewById(R.id.indicator);
        pager = (HackyViewPager) findViewById(R.id.pager);
        // Defaults to the first image when the intent carries no index.
        startIndex = getIntent().getIntExtra("image_index", 0);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_urls");
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), paths);
        pager.setAdapter(adapter);
        // The indicator is 1-based: start index 0 with five URLs shows "1/5".
        indicatorView.setText((startIndex + 1) + "/" + paths.size());
        pager.setOnPageChangeListener(new PageChangeListener(this,paths));
        // A saved position replaces the intent index, so a recreated activity returns to the page
        // that was showing.
        if (savedInstanceState != null) {
            startIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(startIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    /**
     * Each page gets a new ImageDetailFragment carrying its URL under the "url" argument. getCount
     * returns 0 when the list is null.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
