/*
 * A screen that only shows a confirm dialog. OK opens the link passed in the extras and reports
 * whether that worked, and any way the dialog closes finishes the screen.
 */
package com.dalrira.news.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.news.utils.EventReporter;
import com.dalrira.news.utils.NewsLogger;

/**
 * Asks the user to confirm opening K news. Extras: "kNewsUri" (the link to open) and "startWay"
 * (reported with the open result). The page finishes when the dialog goes away.
 */
public class KNewsTowardsLoadDialog extends AppCompatActivity {
    private static final String TAG = "KNewsTowardsLoadDialog";

    private String kNewsUri;
    private String startWay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kNewsUri = getIntent().getStringExtra("kNewsUri");
        startWay = getIntent().getStringExtra("startWay");

        // The dialog is built in every onCreate, so a re-created activity shows it again.
        new AlertDialog.Builder(this)
                .setMessage("Open K News?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openKNews();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This runs after OK, Cancel, back or an outside touch alike, so the
                        // activity does not stay open without its dialog.
                        finish();
                    }
                })
                .show();
    }

    private void openKNews() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kNewsUri));
            // The viewed link starts in a new task instead of on top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Success is reported as soon as startActivity returns, with an empty message.
            EventReporter.getInstance().reportOpenResult(getApplicationContext(), startWay, true, "");
        } catch (Exception e) {
            NewsLogger.error(TAG, "open K news fail...%s", e);
            EventReporter.getInstance().reportOpenResult(getApplicationContext(), startWay, false, e.getLocalizedMessage());
        }
    }
}
