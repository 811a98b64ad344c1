/*
 * Shows a single full-width button over the invite banner. On tap it reports the invite code
 * through HttpSyncRequest and waits for its listener. The reply is handled on the UI thread, where
 * the busy flag is dropped and the screen closes whatever the outcome.
 */
package com.syvotia.welfare.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotia.welfare.HttpSyncRequest;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.invite.bean.InviteResult;
import com.syvotia.welfare.listener.OnInviteCodeListener;

/**
 * Invite reward: claiming reports the invite (without doubling) and closes the screen; a server
 * message is shown when the claim is refused.
 */
public class InviteCodeActivity extends WelfareBaseActivity {

    /**
     * Set while a report is in flight, so repeated taps send only one request. Cleared when the
     * reply arrives.
     */
    public boolean claiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.drawable.welfare_invite_banner_view);
        final TextView claimView = new TextView(this);
        claimView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        claimView.setTextColor(Color.WHITE);
        claimView.setGravity(Gravity.CENTER);
        // Padding is given in dp and converted with the screen density; for example, 16 dp becomes
        // 48 px at density 3.0.
        claimView.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
        claimView.setText(R.string.welfare_ok_string);
        claimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (claiming) {
                    return;
                }
                claiming = true;
                // The reply is moved onto the UI thread before it touches the flag, the toast or
                // the activity.
                HttpSyncRequest.reportInviteCode(getApplicationContext(), 0, new OnInviteCodeListener() {
                    @Override
                    public void onUploadResult(final boolean success, final InviteResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                claiming = false;
                                // The toast appears only for a failed report with a non-empty msg.
                                // A success, or a failure with no message, just closes the screen.
                                if (!success && result != null && !TextUtils.isEmpty(result.msg)) {
                                    Toast.makeText(InviteCodeActivity.this, result.msg, Toast.LENGTH_LONG).show();
                                }
                                finish();
                            }
                        });
                    }
                });
            }
        });
        root.addView(claimView);
        setContentView(root);
    }
}
