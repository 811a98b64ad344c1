/*
 * Produces Module objects for one module id configured through the builder. Each create() call
 * returns a new Module that builds an intent for BKWrapperActivity carrying the id. That Module
 * instantiates the configured main fragment lazily, once, and reuses it, while it builds a new
 * task fragment on every request. Usage time is read back from BKManagerSdk by the same module id.
 */
package com.syvotia.wrapper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syvotia.wrapper.listener.IBKCreator;
import com.syvotia.wrapper.listener.Module;
import com.syvotia.wrapper.ui.BKWrapperActivity;
import com.syvotia.wrapper.ui.BKWrapperFragment;

@Keep
public class IBKCreatorImp implements IBKCreator {

    private Context mContext;

    private Builder mBuilder;
    private boolean mInit;

    @Override
    public Module create() {
        return new Module() {
            // Cached per Module instance, so two create() calls give two separate fragments.
            BKWrapperFragment fragment = null;

            @Override
            public Intent getActivity(Context context) {
                Intent intent = new Intent(context, BKWrapperActivity.class);
                intent.putExtra(BKNavigator.NavigatorKeys.KEY_MODULE_ID, IBKCreatorImp.this.getModuleId());
                // Restricting the intent to the caller's package keeps it resolving to this app's
                // activity.
                intent.setPackage(context.getPackageName());
                return intent;
            }

            @Override
            public Object getExtendCallback() {
                // Goes through getFragment, so the extend callback comes from the same cached
                // fragment the host displays.
                if (fragment == null) {
                    fragment = (BKWrapperFragment) getFragment();
                }
                return fragment.getExtendCallback();
            }

            @Override
            @NonNull
            public Fragment getFragment() {
                try {
                    if (fragment == null) {
                        // The target class needs a public no-argument constructor and must be a
                        // BKWrapperFragment; otherwise the exception is printed and null is
                        // returned.
                        fragment = (BKWrapperFragment) mBuilder.targetMainClass.getConstructor().newInstance();
                    }
                    return fragment;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public BKModule.TYPE getModuleType() {
                return BKModule.fromModuleId(IBKCreatorImp.this.getModuleId());
            }

            @Override
            public Fragment getTaskFragment() {
                try {
                    // Not cached: each call makes a new instance, flagged as a task fragment
                    // before it is returned.
                    BKWrapperFragment f = (BKWrapperFragment) mBuilder.targetTaskClass.getConstructor().newInstance();
                    f.setTaskFragment(true);
                    return f;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public long getUsedTime() {
                // Gives 0 when BKManagerSdk has no recorded time for this id.
                return BKManagerSdk.getUsedTime(mBuilder.moduleId);
            }
        };
    }

    public int getModuleId() {
        return mBuilder.moduleId;
    }

    public String getModulePath() {
        return mBuilder.modulePath;
    }

    public String getTaskPath() {
        return mBuilder.moduleTaskPath;
    }

    private IBKCreatorImp() {
    }

    private IBKCreatorImp(Builder builder) {
        mBuilder = builder;
    }

    @Keep
    public static class Builder {
        private int moduleId;
        private String moduleName;
        private String modulePath;
        private String moduleTaskPath;

        private Class targetActivityClass;
        private Class targetMainClass;
        private Class targetTaskClass;

        /**
         * The id is the only value fixed at construction; every other value is optional and set
         * through chained setters.
         */
        public Builder(int moduleId) {
            this.moduleId = moduleId;
        }

        public IBKCreatorImp build() {
            return new IBKCreatorImp(this);
        }

        public Builder setActivityTargetClass(Class targetActivityClass) {
            this.targetActivityClass = targetActivityClass;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setModulePath(String modulePath) {
            this.modulePath = modulePath;
            return this;
        }

        public Builder setTargetClass(Class targetMainClass) {
            this.targetMainClass = targetMainClass;
            return this;
        }

        public Builder setTargetTaskClass(Class targetTaskClass) {
            this.targetTaskClass = targetTaskClass;
            return this;
        }

        public Builder setTaskPath(String moduleTaskPath) {
            this.moduleTaskPath = moduleTaskPath;
            return this;
        }
    }
}
