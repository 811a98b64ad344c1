/*
 * Problem feedback form: a text box, up to a few uploaded pictures, and a clickable
 * customer-service link. Each picked image is saved locally and uploaded through
 * ProblemFeedbackPresenter. On success the returned URL goes into uploadedUrls and the local path
 * into localPaths at the same index, which the grid adapter shows and the delete listener removes
 * by position. Submitting sends the trimmed text with the URL list, and leaving with text typed
 * asks for confirmation first. The small listener classes in this package reach its state through
 * the static accessors.
 */
package com.syvotia.evcharge.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedbackImageAdapter;
import com.syvotia.evcharge.base.BaseHelpActivity;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.syvotia.evcharge.manager.ClickableTextHelper;
import com.syvotia.evcharge.manager.ImagePicker;
import com.syvotia.evcharge.presenter.ProblemFeedbackPresenter;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;

/**
 * 问题反馈界面
 */
public class ProblemFeedbackActivity extends BaseHelpActivity implements ProblemFeedbackPresenter.ProblemUploadListener, ProblemFeedbackPresenter.ProblemSubmitListener, View.OnTouchListener{
    public EditText suggestContent;
    public TextView commitButton;
    public TextView editSizeText;
    public TextView imageCountText;
    public GridView picGrid;
    /**
     * Shows localPaths, since onCreate gives it the same list object, so changes to that list
     * appear after notifyDataSetChanged.
     */
    public FeedbackImageAdapter picAdapter;
    public ImagePicker imagePicker;
    /**
     * Path of the image most recently saved for upload, set by PictureSelectCallback and consumed
     * by onUploaded.
     */
    public String pendingImagePath;
    /**
     * Kept index-aligned with localPaths: entries are added together in onUploaded and removed
     * together in ProblemPictureRemoveListener.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    public ArrayList<String> localPaths = new ArrayList<>();
    /**
     * Mirrors the number of uploads shown in imageCountText; it is incremented in onUploaded and
     * decremented on delete rather than read from the list size.
     */
    public int imageCount = 0;
    public ProblemFeedbackPresenter feedbackPresenter;
    public TextView customerText;
    /**
     * Runs the base class's help dialog when the customer-service link text is tapped.
     */
    public ClickableTextHelper.OnSpanClickListener customerServiceCallback = new ProblemFeedbackCallback(this);

    public static ArrayList getUploadedUrls(ProblemFeedbackActivity activity) {
        return activity.uploadedUrls;
    }

    public static ArrayList getLocalPaths(ProblemFeedbackActivity activity) {
        return activity.localPaths;
    }

    public static TextView getEditSizeText(ProblemFeedbackActivity activity) {
        return activity.editSizeText;
    }

    public static FeedbackImageAdapter getPicAdapter(ProblemFeedbackActivity activity) {
        return activity.picAdapter;
    }

    /**
     * Pre-decrement, so the returned value is the new count the caller displays.
     */
    public static int decrementImageCount(ProblemFeedbackActivity activity) {
        return --activity.imageCount;
    }

    public static TextView getImageCountText(ProblemFeedbackActivity activity) {
        return activity.imageCountText;
    }

    public static ProblemFeedbackPresenter getFeedbackPresenter(ProblemFeedbackActivity activity) {
        return activity.feedbackPresenter;
    }

    public static EditText getSuggestContent(ProblemFeedbackActivity activity) {
        return activity.suggestContent;
    }

    public static void showExitConfirm(ProblemFeedbackActivity activity) {
        activity.showExitDialog();
    }

    /**
     * Returns the path it stored so callers can chain the value.
     */
    public static String setPendingImagePath(ProblemFeedbackActivity activity, String path) {
        activity.pendingImagePath = path;
        return path;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.evcharge_help_problem_feedback);
        // The presenter reports back through these two listener fields, so both must be set before
        // any upload or submit starts.
        feedbackPresenter = new ProblemFeedbackPresenter(this);
        feedbackPresenter.uploadListener = this;
        feedbackPresenter.submitListener = this;
        imageCountText = findViewById(R.id.edit_size2);
        commitButton = findViewById(R.id.help_suggest_commit);
        customerText = findViewById(R.id.evcharge_help_customer);
        ClickableTextHelper clickableTextHelper = new ClickableTextHelper();
        // LinkMovementMethod is what makes the clickable span respond to taps.
        customerText.setMovementMethod(LinkMovementMethod.getInstance());
        // The trailing space separates the tip from the link text appended by buildLinkText.
        String customerTip = getString(R.string.evcharge_help_problem_customer)+" ";
        CharSequence sequence = clickableTextHelper.buildLinkText(this, customerTip, getString(R.string.evcharge_report_bottom_green_text), customerServiceCallback);
        customerText.setText(sequence);
        // Applies NoUnderlineSpan across the whole text to remove the link underline; if the text
        // is not Spannable the step is skipped, and any exception is only printed.
        try {
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (customerText.getText() != null && customerText.getText() instanceof Spannable) {
                Spannable spannable = (Spannable) customerText.getText();
                spannable.setSpan(noUnderlineSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        picGrid = findViewById(R.id.evcharge_pic_grid);
        picAdapter = new FeedbackImageAdapter(this, new ProblemPictureRemoveListener(this));
        // Shares the list by reference instead of copying it, so onUploaded and onDelete update
        // what the grid displays.
        picAdapter.imagePaths = localPaths;
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new PictureGridItemClickListener(this));

        editSizeText = findViewById(R.id.edit_size);
        suggestContent = findViewById(R.id.suggest_content);
        suggestContent.setScrollbarFadingEnabled(false);
        // Touch handling lets the text box scroll inside a scrolling parent (see onTouch).
        suggestContent.setOnTouchListener(this);
        View topBarView = findViewById(R.id.top_bar);
        TextView titleView = topBarView.findViewById(R.id.topbar_name);
        titleView.setText(getResources().getString(R.string.evcharge_help_problem_feedback));
        View imageView = topBarView.findViewById(R.id.topbar_image);
        imageView.setOnClickListener(new TopBarBackClickListener(this));
        suggestContent.addTextChangedListener(new SuggestTextWatcher(this));
        commitButton.setOnClickListener(new SubmitFeedbackClickListener(this));
    }

    /**
     * While the text box can scroll, the parent is told not to intercept touches so the drag
     * scrolls the text; on ACTION_UP interception is re-allowed. Returning false lets the EditText
     * still handle the event normally.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.suggest_content){
            boolean canVerticalScroll = canVerticallyScroll(suggestContent);
            if (canVerticalScroll){
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 判断edittext是否可以垂直滚动
     */
    private boolean canVerticallyScroll(EditText editText){
        //滚动的距离
        int scrollY=editText.getScrollY();
        //控件内容的总高度
        int scrollRange=editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent=editText.getHeight()-editText.getCompoundPaddingTop()-editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference=scrollRange-scrollExtent;

        // Content no taller or only as tall as the view cannot scroll. For example, content 300 px
        // and visible 200 px gives a difference of 100, and at scrollY 0 the check (0 <= 0 and 0
        // >= 99) fails, so the method returns true. Content 150 px in a 200 px view gives -50, and
        // at scrollY 0 both conditions hold, so it returns false.
        if(scrollDifference==0){
            return false;
        }

        //既不能向上也不能向下滚动时 return false;否则 return true;
        return !((scrollY <= 0) && (scrollY >= scrollDifference - 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a fresh ImagePicker on every call and replaces the field, so later permission and
     * activity results go to the newest picker. It is set for no crop, 400x400 size and
     * compression.
     */
    public void openImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.imageCallback = new PictureSelectCallback(this);
        imagePicker.cropEnabled = false;
        imagePicker.setImageSize(400, 400);
        imagePicker.compressEnabled = true;
        imagePicker.pickImage((View) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded to the picker created in openImagePicker, which must
        // exist by then.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限回调处理
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns null data and is ignored here.
        if (data == null){
            return;
        }
        // 交给图片选择器处理
        if (requestCode == 3000 || requestCode == 2000) {
            // Only request codes 3000 and 2000 are forwarded to the picker; other results stop at
            // the base class.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Increments the count, then appends the URL and local path in the same call so both lists
     * keep matching indexes for later deletion.
     */
    @Override
    public void onUploaded(ResultSendUserInfoBean bean) {
        imageCount++;
        imageCountText.setText(String.valueOf(imageCount));
        String fileUrl = bean.getFile_url();
        uploadedUrls.add(fileUrl);
        localPaths.add(pendingImagePath);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFail() {
        Toast.makeText(this, R.string.evcharge_send_image_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {
        Toast.makeText(this, R.string.evcharge_feedback_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSubmitFail() {
        Toast.makeText(this, getString(R.string.evcharge_feedback_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * System back asks for confirmation only when the trimmed text is non-empty; blank or
     * whitespace-only text leaves immediately.
     */
    @Override
    public void onBackPressed() {
        String content = suggestContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)){
            showExitDialog();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a confirm dialog from a centered 14dp message: cancel only closes it, and give up
     * closes it and finishes this activity.
     */
    public final void showExitDialog(){
        MySampleDialog allowBackDialog = new MySampleDialog(this);
        TextView tv = new TextView(this);
        tv.setText(R.string.evcharge_help_alert_content);
        tv.setTextColor(getResources().getColor(R.color.evcharge_gray_text));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        allowBackDialog.setTitleRes(R.string.evcharge_help_alert_title);
        allowBackDialog.addCustomView(tv);
        allowBackDialog.setHeight(160);
        allowBackDialog.setTopMargin(20);
        allowBackDialog.setCancelButton(R.string.evcharge_dialog_cancel, new DialogCancelClickListener(this, allowBackDialog));
        allowBackDialog.setOkButton(R.string.evcharge_dialog_give_up, new DialogGiveUpClickListener(this, allowBackDialog));
        allowBackDialog.show(getSupportFragmentManager(), "problem");
    }

    /**
     * Result of the storage permission request started by PictureGridItemClickListener: on grant
     * it opens the picker, and on denial it shows a toast and records the current time under
     * "evcharge_storage_permission_time".
     */
    class StoragePermissionCallback implements BooleanCallback {

        @Override
        public void onResult(Boolean result) {
            if (result){
                openImagePicker();
            }else {
                Toast.makeText(ProblemFeedbackActivity.this, R.string.evcharge_permission_storage_fail, Toast.LENGTH_SHORT).show();
                SharedPrefsHelper.getInstance(ProblemFeedbackActivity.this).putLong("evcharge_storage_permission_time", System.currentTimeMillis());
            }
        }
    }
}
