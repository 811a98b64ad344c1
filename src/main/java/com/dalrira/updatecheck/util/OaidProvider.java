/*
 * Keeps the SDK's answer in memory, unlike OaidInitializer, which writes it to preferences. The
 * constructor starts the request, and the listener may answer later on another thread. For that
 * reason the fields are read and written under the object's lock.
 */
package com.dalrira.updatecheck.util;

import com.blankj.utilcode.util.Utils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA identifier SDK once, when created, and keeps its answer for a single read.
 */
public class OaidProvider {
    private boolean supported;
    private IdSupplier supplier;
    private boolean released;

    public OaidProvider() {
        try {
            MdidSdkHelper.InitSdk(Utils.getApp(), false, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier ids) {
                    synchronized (OaidProvider.this) {
                        // After release() a late answer is dropped, so the supplier stays null.
                        if (released) {
                            return;
                        }
                        // True needs both the support flag and a non-null supplier.
                        supported = isSupport && ids != null;
                        supplier = ids;
                    }
                }
            });
        } catch (Throwable e) {
            Logger.warn("OaidProvider", "oaid sdk unavailable: " + e);
        }
    }

    /**
     * True when the SDK has already answered with identifiers.
     */
    public synchronized boolean isSupported() {
        return supported;
    }

    public synchronized String getOaid() {
        // Empty until the SDK has answered, and again after release.
        return supplier == null ? "" : supplier.getOAID();
    }

    public synchronized void release() {
        released = true;
        supplier = null;
        supported = false;
    }
}
