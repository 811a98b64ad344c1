/*
 * Holds one sync-adapter binder built from a subclass whose overrides only forward to the base
 * callbacks. The binder is an instance field, so each SyncHolder creates its own. AccountHelper
 * keeps one shared holder and calls doSth on it during init, and doSth's body is empty.
 */
package com.syvotia.accounts;

import android.accounts.Account;
import android.content.ISyncAdapterUnsyncableAccountCallback;
import android.content.ISyncContext;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class SyncHolder {
    public final IBinder mBinder = new SyncAdapterImp();
    
    public class SyncAdapterImp extends SyncAdapter {
        @Override
        public void startSync(ISyncContext syncContext, String authority, Account account, Bundle extras) throws RemoteException {
            super.startSync(syncContext, authority, account, extras);
        }
    
        @Override
        public void cancelSync(ISyncContext syncContext) throws RemoteException {
            super.cancelSync(syncContext);
        }
    
        @Override
        public void onUnsyncableAccount(ISyncAdapterUnsyncableAccountCallback cb) throws RemoteException {
            super.onUnsyncableAccount(cb);
        }
    }
    
    public void doSth() {
    
    }
}
