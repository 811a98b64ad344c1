// Stand-in for the LoadSir library (not served): marks the wrapped content itself as the shown state.
package com.kingja.loadsir.callback;

public final class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
