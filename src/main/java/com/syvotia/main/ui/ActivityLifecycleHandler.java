/*
 * A set of activity lifecycle and result callbacks that an implementer receives in place of
 * overriding them on an activity.
 */
package com.syvotia.main.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ActivityLifecycleHandler {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onBackPressed();
}
