/*
 * Receives device identifier results from the identifier SDK. It stores the OAID, VAID and AAID
 * strings under vdofd_ keys through FeedUtils and keeps the OAID in OaidStore.oaid.
 */
package bricks.videofeed;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.google.gson.Gson;
import com.dalrira.lib.xutils.log.LogUtils;

public final class OaidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier ids) {
        LogUtils.debug(OaidStore.TAG, "isSupport:" + isSupport + ", ids:" + new Gson().toJson(ids),
                new Object[0]);
        // The supplier is logged first, then a null supplier stores nothing.
        if (ids == null) {
            return;
        }
        String oaid = ids.getOAID();
        String vaid = ids.getVAID();
        String aaid = ids.getAAID();
        FeedUtils.putString("vdofd_oaid", oaid);
        FeedUtils.putString("vdofd_vaid", vaid);
        FeedUtils.putString("vdofd_aaid", aaid);
        OaidStore.oaid = oaid;

    }
}
