/*
 * Screen for filing an abnormal-charging report: a description, pictures, and either a scanned
 * device number or a charge id, depending on the report type in the launching intent. Pictures
 * upload one at a time through FeedbackPresenter. Its onUploaded callback appends the returned URL
 * to picUrls and the local path to picPaths, and picPaths is the list the grid adapter displays.
 * Static accessors let separate listener classes in this package read and drive the activity.
 * Submitting hands the gathered fields to AbnormalFeedbackPresent, whose results go to
 * submitCallback. The scanner, image picker and charge-record screens report back through
 * onActivityResult by request code.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedbackImageAdapter;
import com.syvotia.evcharge.base.BaseHelpActivity;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.syvotia.evcharge.manager.ClickableTextHelper;
import com.syvotia.evcharge.manager.ImagePicker;
import com.syvotia.evcharge.presenter.AbnormalFeedbackPresent;
import com.syvotia.evcharge.presenter.FeedbackPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;

/**
 * Implements the upload listener to receive picture upload results, and OnTouchListener so the
 * description box can scroll its own text inside the page.
 */
public class ErrorReportActivity extends BaseHelpActivity implements FeedbackPresenter.FeedbackUploadListener, View.OnTouchListener {
    public String TAG = "AbnormalFeedback";
    public TextView reportTypeText;
    public String reportType;
    /**
     * Mode from the intent extra my_report_type: 2 uses a charge id, 3 hides both id rows, and any
     * other value (default 1) uses the scanned or typed device number.
     */
    public int myReportType;
    /**
     * Set from a picked charge record (request code 0), or parsed from chargeIdEdit at submission
     * for type 2; defaults to 0.
     */
    public long chargeId;

    public String deviceNo;

    public TextView sizeText;
    public GridView picGrid;
    public EditText contentEdit;
    public EditText deviceIdEdit;
    public TextView imageLeftText;
    public EditText chargeIdEdit;
    /**
     * Count of successful uploads; the remaining-picture label shows 3 minus this value.
     */
    public int picCount = 0;
    public TextView submitButton;
    /**
     * picUrls and picPaths grow together in onUploaded, so index i in both refers to the same
     * picture.
     */
    public ArrayList<String> picUrls = new ArrayList<>();
    public ArrayList<String> picPaths = new ArrayList<>();
    public FeedbackPresenter imageUploader;
    public AbnormalFeedbackPresent reportSubmitter;

    /**
     * Local path of the picture being uploaded, set through setPendingPath and appended to
     * picPaths when the upload succeeds.
     */
    public String pendingPath;

    public Context context;
    public FeedbackImageAdapter gridAdapter;

    public String chargeCardNum;
    public String chargeCardOperator;
    /**
     * True only when the intent carried a non-empty card number.
     */
    public boolean hasChargeCard = false;

    /**
     * Created only in initImagePicker, after storage permission is granted; activity and
     * permission results are forwarded to it.
     */
    public ImagePicker imagePicker;

    /**
     * This and the static methods below give the listener classes in this package access to the
     * activity's fields and private steps.
     */
    public static ArrayList getPicUrls(ErrorReportActivity activity) {
        return activity.picUrls;
    }

    public static ArrayList getPicPaths(ErrorReportActivity activity) {
        return activity.picPaths;
    }

    public static String getTag(ErrorReportActivity activity) {
        return activity.TAG;
    }

    public static TextView getReportTypeText(ErrorReportActivity activity) {
        return activity.reportTypeText;
    }

    public static FeedbackPresenter getImageUploader(ErrorReportActivity activity) {
        return activity.imageUploader;
    }

    public static void openScanner(ErrorReportActivity activity) {
        activity.openScanner();
    }

    public static EditText getContentEdit(ErrorReportActivity activity) {
        return activity.contentEdit;
    }

    public static TextView getSizeText(ErrorReportActivity activity) {
        return activity.sizeText;
    }

    public static void showExitDialog(ErrorReportActivity activity) {
        activity.showExitDialog();
    }

    public static int getMyReportType(ErrorReportActivity activity) {
        return activity.myReportType;
    }

    public static FeedbackImageAdapter getGridAdapter(ErrorReportActivity activity) {
        return activity.gridAdapter;
    }

    public static EditText getChargeIdEdit(ErrorReportActivity activity) {
        return activity.chargeIdEdit;
    }

    public static EditText getDeviceIdEdit(ErrorReportActivity activity) {
        return activity.deviceIdEdit;
    }

    public static void showCommitDialog(ErrorReportActivity activity) {
        activity.showCommitDialog();
    }

    public static void submitReport(ErrorReportActivity activity) {
        activity.submitReport();
    }

    public static int getPicCount(ErrorReportActivity activity) {
        return activity.picCount;
    }

    /**
     * Decrements the picture count and returns the value it had before.
     */
    public static int decrementPicCount(ErrorReportActivity activity) {
        return activity.picCount--;
    }

    public static TextView getImageLeftText(ErrorReportActivity activity) {
        return activity.imageLeftText;
    }

    public static Context getHostContext(ErrorReportActivity activity) {
        return activity.context;
    }

    public static boolean hasChargeCard(ErrorReportActivity activity) {
        return activity.hasChargeCard;
    }

    public static String getChargeCardOperator(ErrorReportActivity activity) {
        return activity.chargeCardOperator;
    }

    public static String getChargeCardNum(ErrorReportActivity activity) {
        return activity.chargeCardNum;
    }

    /**
     * Stores the path and returns it, so a caller can assign and use the value in one expression.
     */
    public static String setPendingPath(ErrorReportActivity activity, String pendingPath) {
        activity.pendingPath = pendingPath;
        return pendingPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12000 is the scanner started by openScanner. Result code 2000 carries the device
        // number in the extras bundle, and that number replaces the device id field.
        if (requestCode == 12000) {
            if (resultCode == 2000) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    deviceIdEdit.setText("");
                    deviceNo = bundle.getString("evcharge_user_problem_device_no");
                    deviceIdEdit.setText(deviceNo);
                }
            }
        }

        // The remaining cases all read from data, so a result without an intent stops here.
        if (data == null) {
            return;
        }

        // Requests 3000 and 2000 belong to the image picker, which handles its own results.
        if (requestCode == 3000 || requestCode == 2000) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0) {
            chargeIdEdit.setText("");
            ChargeRecordInfoBean bean = (ChargeRecordInfoBean) data.getSerializableExtra("bean");
            chargeId = bean.getCharge_id();
            chargeIdEdit.setText(String.valueOf(chargeId));
        }
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when the description has non-whitespace text; an empty
        // description leaves the screen directly.
        String content = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.evcharge_error_request);
        this.context = this;
        deviceIdEdit = findViewById(R.id.et_top);
        chargeIdEdit = findViewById(R.id.charging_failure_et);
        reportTypeText = findViewById(R.id.report_type);
        TextView deviceIdTipText = findViewById(R.id.deviceid);

        Intent intent = getIntent();
        if (intent != null) {
            chargeCardNum = intent.getStringExtra("intent_filter_chargecard_num");
            chargeCardOperator = intent.getStringExtra("intent_filter_chargecard_operator");
            hasChargeCard = !TextUtils.isEmpty(chargeCardNum);
            reportType = intent.getStringExtra("report_type");
            // A missing my_report_type defaults to 1, the device-number form.
            myReportType = intent.getIntExtra("my_report_type", 1);
            long reportChargeId = intent.getLongExtra("report_chargeid", 0);
            // A report_chargeid of 0, which includes a missing extra, leaves the charge id field
            // empty; a non-zero value only fills the text, not chargeId.
            if (reportChargeId != 0) {
                chargeIdEdit.setText(String.valueOf(reportChargeId));
            }
            Log.d(TAG, "type = " + reportType + " mMyReportType = " + myReportType);
            // Type 2 swaps the scan row for the charge id row with a picker button and retitles
            // the tip. Type 3 hides the tip and both rows.
            if (myReportType == 2) {
                findViewById(R.id.charging_scan_rl).setVisibility(View.GONE);
                findViewById(R.id.charging_failure_rl).setVisibility(View.VISIBLE);
                deviceIdTipText.setText(getString(R.string.evcharge_help_abnormal_chargeid_title));
                findViewById(R.id.select_chargeid).setOnClickListener(new ErrorReportNextListener(this));
            } else if (myReportType == 3) {
                deviceIdTipText.setVisibility(View.GONE);
                findViewById(R.id.charging_scan_rl).setVisibility(View.GONE);
                findViewById(R.id.charging_failure_rl).setVisibility(View.GONE);
            } else {
                findViewById(R.id.charging_scan_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.charging_failure_rl).setVisibility(View.GONE);
            }

            String title = intent.getStringExtra("report_title");
            Log.d(TAG, "title = " + title);
            // The report_title extra is formatted into the report type string resource.
            String typeText = getString(R.string.evcharge_help_abnormal_report_type, title);
            reportTypeText.setText(typeText);
        }
        // submitCallback already exists here, because field initializers run during construction,
        // before onCreate.
        imageUploader = new FeedbackPresenter(this);
        imageUploader.uploadListener = this;
        reportSubmitter = new AbnormalFeedbackPresent(this);
        reportSubmitter.view = submitCallback;

        TextView cardnoTv = findViewById(R.id.bottom_card_text);

        cardnoTv.setMovementMethod(LinkMovementMethod.getInstance());
        String agreement = getString(R.string.evcharge_help_abnormal_problem_customer);
        ClickableTextHelper vmTextHelper = new ClickableTextHelper();
        // LinkMovementMethod is set before the text so the link spans can receive clicks.
        // buildLinkText joins the agreement text, a space and the green text, with
        // agreementCallback as its click listener.
        cardnoTv.setText(vmTextHelper.buildLinkText(this, agreement + " ",
                getString(R.string.evcharge_report_bottom_green_text), agreementCallback));

        // A NoUnderlineSpan over the whole text is added only when the text is Spannable. Any
        // exception is printed and ignored, so the screen still opens.
        try {
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (cardnoTv.getText() != null && cardnoTv.getText() instanceof Spannable) {
                Spannable spannable = (Spannable) cardnoTv.getText();
                spannable.setSpan(noUnderlineSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        imageLeftText = findViewById(R.id.editText_imageleft);
        submitButton = findViewById(R.id.bottom_button_click);

        View scanImage = findViewById(R.id.scan);
        scanImage.setOnClickListener(new CameraPermissionClickListener(this));

        picGrid = findViewById(R.id.evcharge_pic_grid);
        gridAdapter = new FeedbackImageAdapter(this, new ErrorReportPicRemoveListener(this));
        // The adapter shares the picPaths list itself, so additions in onUploaded show up after
        // notifyDataSetChanged without copying.
        gridAdapter.imagePaths = picPaths;
        picGrid.setAdapter(gridAdapter);
        picGrid.setOnItemClickListener(new ErrorReportItemClickListener(this));

        View topbar = findViewById(R.id.top_bar);
        sizeText = findViewById(R.id.edit_size);
        contentEdit = findViewById(R.id.et_content);
        // Scrollbars stay visible, and onTouch lets a long description scroll inside the page.
        contentEdit.setScrollbarFadingEnabled(false);
        contentEdit.setOnTouchListener(this);
        TextView title = topbar.findViewById(R.id.topbar_name);
        title.setText(getResources().getString(R.string.evcharge_help_abnormal_feedback));

        contentEdit.addTextChangedListener(new ReportTextWatcher(this));

        View back = topbar.findViewById(R.id.topbar_image);
        back.setOnClickListener(new ErrorReportBackClickListener(this));
        submitButton.setOnClickListener(new ErrorReportSubmitButtonListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.et_content) {
            EditText editText = contentEdit;
            int scrollY = editText.getScrollY();
            // How far the text can scroll: layout height minus the visible inner height. Example:
            // text 500 px, view 300 px and paddings 20 and 20 give 500 - 260 = 240. Text shorter
            // than the box gives a negative value.
            int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
            // With range 240 and scrollY 0, the test 0 < 239 holds, so the box is scrollable. With
            // a negative range both tests fail.
            boolean scrollable = scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
            if (scrollable) {
                // Stops the parent from intercepting the drag so the gesture scrolls the text; on
                // ACTION_UP this is released, so later touches reach the parent again.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }
        // Returning false keeps the normal EditText handling of the event.
        return false;
    }

    public AbnormalFeedbackPresent.AbnormalFeedbackView submitCallback = new ErrorReportFeedbackCallback(this);

    public final void submitReport() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < picUrls.size(); i++) {
            if (i > 0) {
                stringBuffer.append(",");

            }
            stringBuffer.append(picUrls.get(i));
        }

        // The submitter is recreated with the same callback if it is missing.
        if (reportSubmitter == null) {
            reportSubmitter = new AbnormalFeedbackPresent(ErrorReportActivity.this);
            reportSubmitter.view = submitCallback;
        }
        String deviceNo = "";
        // Type 2 sends the typed charge id and type 1 the typed device number. Other types send an
        // empty device number and whatever chargeId already holds.
        if (myReportType == 2) {
            // parseLong throws NumberFormatException when the trimmed text is empty or not a
            // decimal long, so the field must hold a number before this runs.
            chargeId = Long.parseLong(chargeIdEdit.getText().toString().trim());
        } else if (myReportType == 1) {
            deviceNo = deviceIdEdit.getText().toString().trim();
        }
        // Pictures are passed as the picUrls list; the last argument is an empty string.
        reportSubmitter.submitAbnormalFeedback(deviceNo, chargeId, reportType, contentEdit.getText().toString().trim(),
                picUrls, "");
    }

    /**
     * Starts CaptureNewActivity with request code 12000, which onActivityResult matches. It passes
     * charge_external as true, and FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it is already
     * on top.
     */
    public final void openScanner() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("charge_external", true);
        startActivityForResult(intent, 12000);
    }

    /**
     * Receives the outcome of a camera permission request; the constructor argument is not kept.
     */
    class CameraPermissionCallback implements BooleanCallback {
        public CameraPermissionCallback(ErrorReportPicRemoveListener errorReportPicRemoveListener) {
        }

        @Override
        public void onResult(Boolean result) {
            if (result) {
                // Even after a positive result the permission is checked again, and the scanner
                // opens only if the system reports it granted.
                int hasCameraPerssion = ContextCompat.checkSelfPermission(ErrorReportActivity.this, Manifest.permission.CAMERA);
                if (hasCameraPerssion != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                openScanner();
            } else {
                Toast.makeText(ErrorReportActivity.this, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a picker with openCamera off, cropping enabled and a 400 by 400 image size, reporting
     * through ErrorReportImageCallback. It then opens the picker with no anchor view.
     */
    public void initImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.imageCallback = new ErrorReportImageCallback(this);
        imagePicker.openCamera = false;
        imagePicker.setImageSize(400, 400);
        imagePicker.cropEnabled = true;
        imagePicker.pickImage((View) null);
    }

    /**
     * Confirmation before submitting: a centred 20sp message with a cancel button and an OK
     * button. Each button gets a listener holding this activity and the dialog, and the dialog is
     * shown under the fragment tag commit.
     */
    public final void showCommitDialog() {
        MySampleDialog dialog = new MySampleDialog(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.evcharge_help_abnormal_commit);
        textView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.addCustomView(textView);
        dialog.setHeight(160);
        dialog.setTopMargin(50);
        dialog.setCancelButton(R.string.evcharge_dialog_cancel, new ErrorReportDialogDismissListener(this, dialog));

        dialog.setOkButton(R.string.evcharge_dialog_ok2, new ErrorReportSubmitClickListener(this, dialog));

        dialog.show(getSupportFragmentManager(), "commit");
    }

    /**
     * Shown by onBackPressed when the description is not empty. It has a title, a 14sp gray
     * message, and cancel and give-up buttons whose listeners hold this activity and the dialog.
     */
    public final void showExitDialog() {
        MySampleDialog dialog = new MySampleDialog(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.evcharge_help_alert_content);
        textView.setTextColor(getResources().getColor(R.color.evcharge_gray_text));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dialog.setTitleRes(R.string.evcharge_help_alert_title);
        dialog.addCustomView(textView);
        dialog.setHeight(160);
        dialog.setTopMargin(20);
        dialog.setCancelButton(R.string.evcharge_dialog_cancel, new ErrorReportDismissClickListener(this, dialog));
        dialog.setOkButton(R.string.evcharge_dialog_give_up, new ErrorReportConfirmClickListener(this, dialog));
        dialog.show(getSupportFragmentManager(), "suggestion");
    }

    /**
     * On grant, opens the image picker. On denial, shows a toast and saves the denial time and a
     * false state in shared preferences.
     */
    class StoragePermissionCallback implements BooleanCallback {
        public StoragePermissionCallback(ErrorReportPicRemoveListener errorReportPicRemoveListener) {
        }

        @Override
        public void onResult(Boolean result) {
            if (result) {
                initImagePicker();
            } else {
                Toast.makeText(ErrorReportActivity.this, R.string.evcharge_permission_storage_fail, Toast.LENGTH_SHORT).show();
                long requestImageTime = System.currentTimeMillis();
                SharedPrefsHelper.getInstance(ErrorReportActivity.this).putLong("evcharge_storage_permission_time", requestImageTime);
                SharedPrefsHelper.getInstance(context).putBoolean("evcharge_storage_permission_state", result);
            }

        }
    }


    @Override
    public void onUploaded(ResultSendUserInfoBean result) {
        picCount++;
        String text = getString(R.string.evcharge_help_abnormal_pic_num, 3 - picCount);
        imageLeftText.setText(text);
        String path = result.getFile_url();
        picUrls.add(path);
        picPaths.add(pendingPath);

        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFail() {
        Toast.makeText(this, R.string.evcharge_send_image_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passed to buildLinkText in onCreate as the link's click listener. It is set at construction,
     * before onCreate reads it.
     */
    public ClickableTextHelper.OnSpanClickListener agreementCallback = new ErrorReportRetryListener(this);
}
