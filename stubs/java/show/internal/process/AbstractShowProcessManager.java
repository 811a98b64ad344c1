// Stand-in for the extend-show SDK (show.internal.*, not served): out-of-app showing is not
// available, so the manager only keeps the context it is built with and starts nothing.
package show.internal.process;

import android.content.Context;

public abstract class AbstractShowProcessManager {

    protected final Context targetContext;

    public AbstractShowProcessManager(Context targetContext) {
        this.targetContext = targetContext;
    }
}
