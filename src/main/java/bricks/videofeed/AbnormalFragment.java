package bricks.videofeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalrira.lib.xutils.log.LogUtils;
import com.syvotia.videofeed.R;

/**
 * The page shown when the feed has no usable config (argument "Type": 0 the config failed, 1 the
 * solution is not right); its retry button requests the config again.
 */
public class AbnormalFragment extends Fragment {
    public static final String TAG = "AbnormalFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bricks_videofeed_view_failed, container, false);
        Bundle bundle = getArguments();
        LogUtils.debug(TAG, "type:" + (bundle == null ? -1 : bundle.getInt("Type", -1)));
        view.findViewById(R.id.vdofd_config_failed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfigRequester().requestConfig(TAG, v.getContext());
            }
        });
        return view;
    }
}
