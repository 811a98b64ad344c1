/*
 * Binder stub for the platform sync-adapter interface. All three callbacks have empty bodies, so
 * startSync does no work and never reports back through the sync context.
 */
package com.syvotia.accounts;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncAdapterUnsyncableAccountCallback;
import android.content.ISyncContext;
import android.os.Bundle;
import android.os.RemoteException;

public class SyncAdapter extends ISyncAdapter.Stub {
    @Override
    public void startSync(ISyncContext syncContext, String authority, Account account, Bundle extras) throws RemoteException {
    
    }
    
    @Override
    public void cancelSync(ISyncContext syncContext) throws RemoteException {
    
    }
    
    @Override
    public void onUnsyncableAccount(ISyncAdapterUnsyncableAccountCallback cb) throws RemoteException {
    
    }
}
