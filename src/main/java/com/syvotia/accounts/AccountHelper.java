/*
 * Registers one account named after the package and sets it up for automatic, periodic sync
 * against an authority whose name also comes from the package. init returns early unless this
 * process holds both the account-authentication and the sync-settings permissions. Each later step
 * sits in its own catch, so a failure there is only logged.
 */
package com.syvotia.accounts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.syvotia.common.utils.BLog;

public class AccountHelper {
    public static final String TAG = "AccountHelper";
    public static final SyncHolder mSyncHolder = new SyncHolder();
    
    public static void init(Context context) {
        if (!(context.checkPermission(Manifest.permission.AUTHENTICATE_ACCOUNTS, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED &&
            context.checkPermission(Manifest.permission.WRITE_SYNC_SETTINGS, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        
        AccountManager accountManager = AccountManager.get(context);
    
        // For a package "a.b", the account name and type are both "a.b.account" and the authority
        // is "a.b.account.provider".
        String accountName = context.getPackageName() + ".account";
        String contentAuthority = context.getPackageName() + ".account.provider";
        BLog.d(TAG, "init accountName=" + accountName +
            ",accountProvider=" + contentAuthority);
        Account account = new Account(accountName, accountName);
        // This has its own try so that a failure here still lets the sync settings below run for
        // the same account.
        try {
            accountManager.addAccountExplicitly(account, null, null);
        } catch (Throwable e) {
            BLog.d(TAG, "init addAccountExplicitly error:" + e);
        }
        try {
            ContentResolver.setIsSyncable(account, contentAuthority, 1);
            ContentResolver.setSyncAutomatically(account, contentAuthority, true);
            mSyncHolder.doSth();
            //noinspection deprecation
            ContentResolver.addPeriodicSync(account, contentAuthority, Bundle.EMPTY, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 900L : 3600L);
            BLog.d(TAG, "init add system name end");
        } catch (Throwable e) {
            BLog.d(TAG, "init addPeriodicSync error:" + e);
        }
    }
}
