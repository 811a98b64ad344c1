// Stand-in for the Reaper ad SDK (not served): its runtime content provider, through which the app
// registers its own lock-screen view (setDestView with the view's class in dest_view_path; the path
// "null" takes it away). It keeps the registered view and, as the SDK's locker does, starts it when
// the screen goes off.
package com.fighter.reaper;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class RuntimeContentProvider extends ContentProvider {
    private volatile String destView;
    private BroadcastReceiver screenOff;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"setDestView".equals(method) || extras == null) {
            return null;
        }
        String path = extras.getString("dest_view_path");
        destView = path == null || "null".equals(path) ? null : path;
        if (destView != null && screenOff == null) {
            screenOff = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (destView != null) {
                        context.startActivity(new Intent().setClassName(context, destView).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            };
            getContext().registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        Bundle result = new Bundle();
        result.putString("dest_view_path", destView);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
