/*
 * Status screen for a scan-sale outcome that shows a message and an icon, then closes itself with
 * a result code after two seconds. onCreate reads the state and text extras and maps state to a
 * result code and an icon. It then posts message 1000 with a 2000 ms delay to its ScanSaleHandler,
 * which sets that code as the result and finishes. Back presses are ignored, and onDestroy drops
 * any pending message.
 */
package com.syvotia.evcharge.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;

public class ScanSaleDialog extends EvchargeBaseActivity {
    @Nullable
    public ImageView statusImage;
    @Nullable
    public TextView messageView;

    @Nullable
    public String text = null;
    /**
     * Value of the "state" extra, which is 0 when the extra is absent and so falls to the default
     * branch.
     */
    public int state;
    @SuppressLint("HandlerLeak")
    @Nullable
    public Handler handler = new ScanSaleHandler(this);
    /**
     * Chosen in onCreate and read by ScanSaleHandler through getResultCode when the delayed
     * message fires.
     */
    public int resultCode = 0;

    public static int getResultCode(ScanSaleDialog dialog) {
        return dialog.resultCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras are read before super.onCreate. State 99 replaces any passed text with a
        // fixed resource string.
        state = intent.getIntExtra("state", 0);
        text = intent.getStringExtra("text");
        if (state == 99) {
            text = getResources().getString(R.string.evcharge_sale_dialog_get);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evcharge_get_sale_card_success);

        statusImage = findViewById(R.id.circlr_image);
        messageView = findViewById(R.id.textView);
        // text is null when neither the extra nor state 99 supplies it, and TextView shows null as
        // empty text.
        messageView.setText(text);

        // States 1 and 4 give 1111 and state 99 gives 9988. Every other value, including 0, gives
        // 2222. Only state 4 leaves the layout's own image background in place.
        switch (state) {
            case 1:
                resultCode = 1111;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_stop_cabinet_success));
                break;
            case 2:
                resultCode = 2222;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_scan_dialog_error));
                break;
            case 3:
                resultCode = 2222;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_scan_dialog_error));
                break;
            case 4:
                resultCode = 1111;
                break;
            case 5:
                resultCode = 2222;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_scan_dialog_error));
                break;
            case 6:
                resultCode = 2222;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_scan_dialog_error));
                break;
            case 99:
                resultCode = 9988;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_stop_cabinet_success));
                break;
            default:
                resultCode = 2222;
                statusImage.setBackground(getResources().getDrawable(R.drawable.evcharge_scan_dialog_error));
                break;
        }

        // Code 1000 must match the check in ScanSaleHandler. With state 3, for example, the screen
        // finishes about 2000 ms later with result 2222.
        Message msg = new Message();
        msg.what = 1000;
        handler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing all callbacks and messages keeps a pending finish from running against a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
