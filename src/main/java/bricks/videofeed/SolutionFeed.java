package bricks.videofeed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The view that holds the content SDK's feed fragment (its id is the container id) and passes the
 * host fragment's state on to it.
 */
public abstract class SolutionFeed extends FrameLayout {
    public FragmentManager fragmentManager;
    public Fragment fragment;
    public FeedPlayCallback playCallback;

    public SolutionFeed(Context context) {
        super(context);
        setId(generateViewId());
    }

    public void setSolutionVideoStatusListener(FeedPlayCallback callback) {
        playCallback = callback;
    }

    /**
     * Whether back may leave the page (the feed has nothing of its own to close).
     */
    public boolean canBack() {
        return true;
    }

    public void onFragmentResume(boolean startPlayVideo) {
        if (fragment != null) {
            fragment.setUserVisibleHint(startPlayVideo);
        }
    }

    public void onFragmentPause() {
    }

    public void onFragmentHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    public void onUserVisibleHintChanged(boolean visible) {
        if (fragment != null) {
            fragment.setUserVisibleHint(visible);
        }
    }

    public void onFragmentDestroy() {
        playCallback = null;
    }
}
