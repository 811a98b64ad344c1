/*
 * Turns a numeric module id into a creator by instantiating the matching wrapper fragment and
 * asking it for its IBKCreator, and uses that creator to decide whether BKWrapperActivity can be
 * launched for the id. The ids handled here are the same seven that BKModule maps, and any other
 * id yields no creator.
 */
package com.syvotia.wrapper;

import android.content.Context;
import android.content.Intent;

import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.wrapper.listener.IBKCreator;
import com.syvotia.wrapper.listener.Module;
import com.syvotia.wrapper.ui.BKWrapperActivity;
import com.syvotia.wrapper.ui.GameWrapperFragment;
import com.syvotia.wrapper.ui.NewsWrapperFragment;
import com.syvotia.wrapper.ui.NovelWrapperFragment;
import com.syvotia.wrapper.ui.ScratchWrapperFragment;
import com.syvotia.wrapper.ui.SearchWrapperFragment;
import com.syvotia.wrapper.ui.VideoWrapperFragment;
import com.syvotia.wrapper.ui.WelfareWrapperFragment;

public class BKNavigator {

    /**
     * Intent extra keys; KEY_MODULE_ID carries the id that startActivity and IBKCreatorImp put
     * into the launch intent.
     */
    public static class NavigatorKeys {
        public static final String KEY_MODULE_ID = "moduleId";
        public static final String KEY_FULL_SCREEN = "full_screen";
        public static final String KEY_TOP_H = "top_h";
        public static final String KEY_SOLO = "solo";
    }

    protected static IBKCreator getCreator(int id) {
        // A new fragment is built on each call just to obtain its creator.
        IBKCreator creator = null;
        if (id == 10) {
            creator = new GameWrapperFragment().getIBKCreator();
        } else if (id == 7) {
            creator = new NewsWrapperFragment().getIBKCreator();
        } else if (id == 6) {
            creator = new VideoWrapperFragment().getIBKCreator();
        } else if (id == 3) {
            creator = new WelfareWrapperFragment().getIBKCreator();
        } else if (id == 11) {
            creator = new NovelWrapperFragment().getIBKCreator();
        } else if (id == 9) {
            creator = new SearchWrapperFragment().getIBKCreator();
        } else if (id == 4) {
            creator = new ScratchWrapperFragment().getIBKCreator();
        }
        return creator;
    }

    public static Module getIBKCallback(Context context, int id) {
        // Reloads the initializers from SdkInfo instead of using the list cached by
        // BKManagerSdk.init, and returns the module for the first initializer whose id matches.
        for (IModuleInit o : SdkInfo.getModuleInits(context)) {
            if (id == o.getModuleId()) {
                return BKNavigator.getCreator(o.getModuleId()).create();
            }
        }
        return null;
    }

    public static boolean startActivity(Context context, int id) {
        IBKCreator creator = getCreator(id);
        if (creator == null) {
            return false;
        }

        // The application context together with FLAG_ACTIVITY_NEW_TASK lets the launch work from a
        // non-Activity context.
        Intent intent = new Intent(context.getApplicationContext(), BKWrapperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NavigatorKeys.KEY_MODULE_ID, id);
        context.startActivity(intent);
        return true;
    }
}
