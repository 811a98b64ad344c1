// Stand-in for the Reaper ad SDK (not served): a request for one ad position; requestAd answers "no ad" to the policy's listener on the main thread.
package com.fighter.loader;

import com.fighter.loader.policy.InteractTemplatePolicy;

public class AdRequester {

    private final String mPosId;
    private InteractTemplatePolicy mPolicy;

    AdRequester(String posId) {
        mPosId = posId;
    }

    public void setAdRequestPolicy(InteractTemplatePolicy policy) {
        mPolicy = policy;
    }

    public void requestAd() {
        final InteractTemplatePolicy policy = mPolicy;
        ReaperLoadManager.post(new Runnable() {
            @Override
            public void run() {
                if (policy != null && policy.getListener() != null) {
                    policy.getListener().onFailed(mPosId, ReaperLoadManager.NO_AD);
                }
            }
        });
    }
}
