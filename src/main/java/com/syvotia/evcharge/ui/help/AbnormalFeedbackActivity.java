/*
 * Menu of abnormal-charging problem categories. Tapping one of the fourteen problem rows opens
 * ErrorReportActivity with a string report code, a numeric category and a title. The card number
 * and operator from the launching intent are passed on unchanged when present. The back row
 * finishes this screen, and the record row opens FeedbackRecordActivity.
 */
package com.syvotia.evcharge.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.ErrorReportActivity;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;
import com.syvotia.evcharge.ui.FeedbackRecordActivity;
import com.syvotia.evcharge.utils.FastClickGuard;

public class AbnormalFeedbackActivity extends EvchargeBaseActivity implements View.OnClickListener{

    // intent is card charge
    public boolean hasChargeCard = false;
    /**
     * Card number and operator read from the launching intent in onCreate; they are forwarded to
     * ErrorReportActivity only when hasChargeCard is true.
     */
    public String chargeCardNum;
    public String chargeCardOperator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent leaves both card fields null and hasChargeCard false, so reports are sent
        // without card extras.
        if (intent != null){
            chargeCardNum = intent.getStringExtra("intent_filter_chargecard_num");
            chargeCardOperator = intent.getStringExtra("intent_filter_chargecard_operator");
            // Only a non-empty number marks a card session; the operator is not checked, so it may
            // still be null when forwarded.
            hasChargeCard = !TextUtils.isEmpty(chargeCardNum);
        }

        // The layout must be set before any findViewById call, or every lookup below returns null
        // and the setOnClickListener calls fail.
        setContentView(R.layout.evcharge_abnormal_feedback_layout);
        // Every row, plus the back and record views, shares this activity as its listener, and
        // onClick tells them apart by view id; a missing id in the layout would make
        // setOnClickListener throw here.
        View deviceTimeout = findViewById(R.id.feedback_device_offline);
        deviceTimeout.setOnClickListener(this);
        View deviceNoElectricity = findViewById(R.id.feedback_equipment_power_failure);
        deviceNoElectricity.setOnClickListener(this);
        View deviceSocketUnenergized = findViewById(R.id.feedback_socket_unenergized);
        deviceSocketUnenergized.setOnClickListener(this);
        View unableSelfStop = findViewById(R.id.feedback_unable_selfstop);
        unableSelfStop.setOnClickListener(this);
        View timeoutView = findViewById(R.id.feedback_device_connection_timeout);
        timeoutView.setOnClickListener(this);
        View qrcodeView = findViewById(R.id.feedback_qrcode_not_recognized);
        qrcodeView.setOnClickListener(this);
        View disorderlyParkingView = findViewById(R.id.feedback_report_disorderly_parking);
        disorderlyParkingView.setOnClickListener(this);
        View cabinetUnopenedView = findViewById(R.id.feedback_cabinet_unopened);
        cabinetUnopenedView.setOnClickListener(this);
        View orderFailedView = findViewById(R.id.feedback_order_failed);
        orderFailedView.setOnClickListener(this);
        View chargingFailureView = findViewById(R.id.feedback_charging_failure);
        chargingFailureView.setOnClickListener(this);
        View disconnectSocketView = findViewById(R.id.feedback_disconnect_socket);
        disconnectSocketView.setOnClickListener(this);
        View orderSettlementExceptionView = findViewById(R.id.feedback_order_settlement_exception);
        orderSettlementExceptionView.setOnClickListener(this);
        View feedbackView = findViewById(R.id.feedback_feedback);
        feedbackView.setOnClickListener(this);
        View otherView = findViewById(R.id.feedback_other);
        otherView.setOnClickListener(this);
        View backView = findViewById(R.id.evcharge_abnormal_feedback_back);
        backView.setOnClickListener(this);
        View recordView = findViewById(R.id.evcharge_abnormal_feedback_record);
        recordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that FastClickGuard reports as too quick, so one double tap cannot start two
        // report screens.
        if (FastClickGuard.isFastClick()){
            return;
        }
        int id = v.getId();
        Log.d("AbnormalFeedback", "id = "+id);
        // Defaults used when no branch matches: empty code and title, category 0, and canJump
        // true, so an unmatched id would still open ErrorReportActivity with these empty values.
        String reportType = "";
        String reportTitle = "";
        int myReportType = 0;
        boolean canJump = true;
        // Each row sets three values together: the string code sent as report_type, the numeric
        // group sent as my_report_type, and the localized title. For example, device offline gives
        // "1", group 1 and the charge-reason tip string, while charging failure gives "11" and
        // group 2.
        if (id == R.id.feedback_device_offline){
            reportType = "1";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_charge_reason_tip);
        }else if (id == R.id.feedback_equipment_power_failure){
            reportType = "2";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_device_power_failure);
        }else if (id == R.id.feedback_socket_unenergized){
            reportType = "3";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_socket_unenergized);
        }else if (id == R.id.feedback_unable_selfstop){
            reportType = "5";
            myReportType = 2;
            reportTitle = getString(R.string.evcharge_help_abnormal_unable_selfstop);
        }else if (id == R.id.feedback_device_connection_timeout){
            reportType = "6";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_connection_timeout);
        }else if (id == R.id.feedback_qrcode_not_recognized){
            reportType = "7";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_qrcode_not_recognized);
        }else if (id == R.id.feedback_report_disorderly_parking){
            reportType = "8";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_disorderly_parking);
        }else if (id == R.id.feedback_cabinet_unopened){
            reportType = "9";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_cabinet_unopened);
        }else if (id == R.id.feedback_order_failed){
            reportType = "10";
            myReportType = 1;
            reportTitle = getString(R.string.evcharge_help_abnormal_order_failed);
        }else if (id == R.id.feedback_charging_failure){
            reportType = "11";
            myReportType = 2;
            reportTitle = getString(R.string.evcharge_help_abnormal_charging_failure);
        }else if (id == R.id.feedback_disconnect_socket){
            reportType = "12";
            myReportType = 2;
            reportTitle = getString(R.string.evcharge_help_abnormal_disconnect_socket);
        }else if (id == R.id.feedback_order_settlement_exception){
            reportType = "13";
            myReportType = 2;
            reportTitle = getString(R.string.evcharge_help_abnormal_order_settlement_exception);
        }else if (id == R.id.feedback_feedback){
            reportType = "14";
            myReportType = 3;
            reportTitle = getString(R.string.evcharge_help_abnormal_feedback_feedback);
        }else if (id == R.id.feedback_other){
            reportType = "15";
            myReportType = 3;
            reportTitle = getString(R.string.evcharge_help_abnormal_feedback_other);
        }else if (id == R.id.evcharge_abnormal_feedback_back){
            // Back and record set canJump false so the shared launch block below is skipped for
            // them.
            finish();
            canJump = false;
        }else if (id == R.id.evcharge_abnormal_feedback_record){
            // jump to feedback record
            Intent intent = new Intent();
            // Opens the list of earlier submissions; no report extras are attached.
            intent.setClass(this, FeedbackRecordActivity.class);
            startActivity(intent);
            canJump = false;
        }
        // Builds a single intent for every category row, so the extras keys here must match what
        // ErrorReportActivity reads.
        if (canJump){
            Intent intent = new Intent();
            intent.setClass(this, ErrorReportActivity.class);
            Log.d("AbnormalFeedback", "put type = " + reportType);
            // Card extras use the same keys this activity read them from, so the next screen sees
            // them exactly as this one received them.
            if (hasChargeCard) {
                intent.putExtra("intent_filter_chargecard_operator", chargeCardOperator);
                intent.putExtra("intent_filter_chargecard_num", chargeCardNum);
            }
            intent.putExtra("report_type", reportType);
            intent.putExtra("my_report_type", myReportType);
            intent.putExtra("report_title", reportTitle);
            // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an ErrorReportActivity that is already
            // at the top of the task, delivering the intent to it instead of stacking a second
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
