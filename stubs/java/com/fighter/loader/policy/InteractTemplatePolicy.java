// Stand-in for the Reaper ad SDK (not served): request policy of an interstitial template ad.
package com.fighter.loader.policy;

import android.content.Context;

import com.fighter.loader.listener.InteractionExpressAdListener;

public class InteractTemplatePolicy {

    private final InteractionExpressAdListener mListener;

    private InteractTemplatePolicy(Builder builder) {
        mListener = builder.mListener;
    }

    public InteractionExpressAdListener getListener() {
        return mListener;
    }

    public static class Builder {
        private final Context mContext;
        private InteractionExpressAdListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(InteractionExpressAdListener listener) {
            mListener = listener;
            return this;
        }

        public InteractTemplatePolicy build() {
            return new InteractTemplatePolicy(this);
        }
    }
}
