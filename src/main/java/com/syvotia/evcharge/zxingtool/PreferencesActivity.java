/*
 * An Android screen whose creation only runs the base Activity setup, setting no layout or views
 * of its own.
 */
package com.syvotia.evcharge.zxingtool;

import android.app.Activity;
import android.os.Bundle;

public final class PreferencesActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
