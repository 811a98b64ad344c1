/*
 * Feedback form where the user writes text, can attach a chosen charge record and uploaded images,
 * and enters a phone number. onCreate finds the views and attaches separate listener objects that
 * are given this activity; those listeners read and change its fields through the static
 * accessors. Image picking goes through ImagePicker, which receives forwarded activity and
 * permission results. Each finished upload comes back through onUploaded, which appends the
 * returned URL and the pending local path to two parallel lists. The presenter reports the
 * submission result through success or onSubmitFail.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedbackImageAdapter;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.syvotia.evcharge.manager.ImagePicker;
import com.syvotia.evcharge.presenter.FeedbackPresenter;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserFeedbackActivity extends EvchargeBaseActivity implements FeedbackPresenter.FeedbackSubmitListener,
    View.OnTouchListener, FeedbackPresenter.FeedbackUploadListener {

    /**
     * 上下文
     */
    public Context activityContext;

    /**
     * 记录日志TAG
     */
    public String TAG = UserFeedbackActivity.class.getSimpleName();

    public TextView picCountText;//图片数量

    public GridView picGrid;//图片列表

    public FeedbackImageAdapter picAdapter;//图片适配器

    public TextView editSizeText;//反馈内容字数

    public View recordView;//选择充电记录布局

    /**
     * 标题
     */
    public TextView titleText;
    /**
     * info
     */
    public TextView infoText;

    public View recordItemView;//选择的充电记录

    public RelativeLayout infoLayout1;//详情布局1

    public RelativeLayout infoLayout2;//详情布局2

    public RelativeLayout infoLayout3;//详情布局3

    public RelativeLayout infoLayout4;//详情布局4

    public RelativeLayout infoLayout5;//详情布局5

    public RelativeLayout infoLayout6;//详情布局6

    public TextView communityText;//小区

    public TextView deviceText;//充电桩

    public TextView chargeTimeText;//充电时长

    public TextView chargeIdText;//订单号

    public TextView beginTimeText;//开始时间

    public TextView endTimeText;//结束时间

    public EditText contentEdit;//编辑内容

    public EditText phoneNumEdit;//手机号

    public TextView submitButton;//提交

    public ChargeRecordInfoBean chargeRecord;//充电记录

    /**
     * Stays 0 until a charge record is chosen in onActivityResult, which then copies the record's
     * charge id here.
     */
    public long chargeId = 0;//订单号

    /**
     * Counts finished uploads: onUploaded raises it, decrementImageCount lowers it, and
     * picCountText shows it.
     */
    public int imageCount = 0;//图片数量

    /**
     * Kept parallel to selectedImagePaths, because onUploaded adds one entry to each; for example,
     * after two uploads both lists have two entries, and index 1 in each refers to the second
     * image.
     */
    public List<String> imageUrls = new ArrayList<>();//上传图片的url

    public FeedbackPresenter presenter;//意见反馈P层

    /**
     * Holds the path most recently passed to setPendingImage; onUploaded adds whatever value it
     * has at that moment to selectedImagePaths.
     */
    public String pendingImage;//当前图片的地址

    public String feedbackId;//反馈id

    //已选择的图片地址
    public ArrayList<String> selectedImagePaths = new ArrayList<>();

    public ImagePicker imagePicker;//图片选择器

    /**
     * These static accessors let the listener classes in this package read and change this
     * activity's fields and call its helpers.
     */
    public static List getImageUrls(UserFeedbackActivity activity) {
        return activity.imageUrls;
    }

    public static ArrayList getSelectedImagePaths(UserFeedbackActivity activity) {
        return activity.selectedImagePaths;
    }

    public static TextView getEditSizeText(UserFeedbackActivity activity) {
        return activity.editSizeText;
    }

    public static EditText getPhoneNumEdit(UserFeedbackActivity activity) {
        return activity.phoneNumEdit;
    }

    public static long getChargeId(UserFeedbackActivity activity) {
        return activity.chargeId;
    }

    public static Context getActivityContext(UserFeedbackActivity activity) {
        return activity.activityContext;
    }

    public static FeedbackImageAdapter getPicAdapter(UserFeedbackActivity activity) {
        return activity.picAdapter;
    }

    /**
     * Pre-decrements and returns the new value; for example, a count of 3 becomes 2 and 2 is
     * returned.
     */
    public static int decrementImageCount(UserFeedbackActivity activity) {
        return --activity.imageCount;
    }

    public static TextView getPicCountText(UserFeedbackActivity activity) {
        return activity.picCountText;
    }

    public static String getTag(UserFeedbackActivity activity) {
        return activity.TAG;
    }

    public static FeedbackPresenter getPresenter(UserFeedbackActivity activity) {
        return activity.presenter;
    }

    public static EditText getContentEdit(UserFeedbackActivity activity) {
        return activity.contentEdit;
    }

    public static boolean checkPattern(UserFeedbackActivity activity, String source) {
        return activity.matchesPattern(source);
    }

    /**
     * Stores the path as the pending image and returns that same path.
     */
    public static String setPendingImage(UserFeedbackActivity activity, String path) {
        activity.pendingImage = path;
        return path;
    }

    /**
     * Builds a new ImagePicker on each call, with no cropping, a 400 by 400 size, compression on,
     * and ImageFeedbackPickListener receiving the picked images, and starts picking at once.
     * StoragePermissionCallback calls it after storage permission is granted.
     */
    public void initImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.imageCallback = new ImageFeedbackPickListener(this);
        imagePicker.cropEnabled = false;
        imagePicker.setImageSize(400, 400);
        imagePicker.compressEnabled = true;
        imagePicker.pickImage((View)null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window is panned to keep the focused input visible when the soft
        // keyboard opens, rather than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.evcharge_user_feedback);
        this.activityContext = this;
        presenter = new FeedbackPresenter(this);
        // This activity is both the submit listener and the upload listener, so the presenter's
        // results come back to success, onSubmitFail, onUploadFail and onUploaded.
        presenter.submitListener = this;
        presenter.uploadListener = this;
        //上传图片数量
        picCountText = (TextView) findViewById(R.id.edit_size2);
        //手机号输入
        phoneNumEdit = (EditText) findViewById(R.id.phone_num);
        //选择充电记录布局
        recordItemView = findViewById(R.id.item_userchoose_recourd_view);
        //提交按钮
        submitButton = (TextView) findViewById(R.id.bottom_button_click);
        //详情1-6布局
        infoLayout1 = (RelativeLayout) recordItemView.findViewById(R.id.layout1);
        // All six detail rows use the same inner layout, so each row's title and value are found
        // by the same ids inside that row; rows 1 to 6 hold the community, device, charge time,
        // charge id, begin time and end time.
        infoLayout2 = (RelativeLayout) recordItemView.findViewById(R.id.layout2);
        infoLayout3 = (RelativeLayout) recordItemView.findViewById(R.id.layout3);
        infoLayout4 = (RelativeLayout) recordItemView.findViewById(R.id.layout4);
        infoLayout5 = (RelativeLayout) recordItemView.findViewById(R.id.layout5);
        infoLayout6 = (RelativeLayout) recordItemView.findViewById(R.id.layout6);
        //详情title
        TextView itemTitle1 = (TextView) infoLayout1.findViewById(R.id.small_title_text);
        TextView itemTitle2 = (TextView) infoLayout2.findViewById(R.id.small_title_text);
        TextView itemTitle3 = (TextView) infoLayout3.findViewById(R.id.small_title_text);
        TextView itemTitle4 = (TextView) infoLayout4.findViewById(R.id.small_title_text);
        TextView itemTitle5 = (TextView) infoLayout5.findViewById(R.id.small_title_text);
        TextView itemTitle6 = (TextView) infoLayout6.findViewById(R.id.small_title_text);
        //详情内容
        communityText = (TextView) infoLayout1.findViewById(R.id.small_item_text);
        deviceText = (TextView) infoLayout2.findViewById(R.id.small_item_text);
        chargeTimeText = (TextView) infoLayout3.findViewById(R.id.small_item_text);
        chargeIdText = (TextView) infoLayout4.findViewById(R.id.small_item_text);
        beginTimeText = (TextView) infoLayout5.findViewById(R.id.small_item_text);
        endTimeText = (TextView) infoLayout6.findViewById(R.id.small_item_text);

        itemTitle1.setText(R.string.evcharge_recharge_item_title1);
        itemTitle2.setText(R.string.evcharge_recharge_item_title2);
        itemTitle3.setText(R.string.evcharge_recharge_item_title3);
        itemTitle4.setText(R.string.evcharge_recharge_item_title4);
        itemTitle5.setText(R.string.evcharge_recharge_item_title5);
        itemTitle6.setText(R.string.evcharge_recharge_item_title6);

        //选择的图片列表
        picGrid = (GridView) findViewById(R.id.evcharge_pic_grid);
        picAdapter = new FeedbackImageAdapter(this, new FeedbackRemoveListener(this));
        // The adapter shows selectedImagePaths itself rather than a copy, so later appends in
        // onUploaded appear after a notify.
        picAdapter.imagePaths = selectedImagePaths;
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new UserFeedbackItemClickListener(this));

        //选择充电记录
        recordView = findViewById(R.id.item_userchoose_recourd);
        recordView.setOnClickListener(new UserFeedbackRechargeListener(this));
        //选择充电记录item
        titleText = recordView.findViewById(R.id.title);
        infoText = recordView.findViewById(R.id.info);
        //设置选择充电记录title和info
        titleText.setText(R.string.evcharge_feedback_choose_charge_record_title);
        infoText.setText(R.string.evcharge_feedback_choose_charge_record);

        //顶部栏
        View top_bar = findViewById(R.id.top_bar);
        //编辑字数
        editSizeText = findViewById(R.id.edit_size);
        contentEdit = findViewById(R.id.et_content);
        // The scrollbar stays visible, and this activity becomes the touch listener so that
        // onTouch can let long content scroll inside the box.
        contentEdit.setScrollbarFadingEnabled(false);
        contentEdit.setOnTouchListener(this);

        ((TextView)top_bar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_user_feedback));
        //关闭
        top_bar.findViewById(R.id.topbar_image).setOnClickListener(new FeedbackCloseListener(this));
        //输入监听
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        //提交反馈
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that arrives without an Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }
        //图片选择器
        if (requestCode == 3000 || requestCode == 2000) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        if (0 == requestCode) {//选择充电记录
            chargeRecord = (ChargeRecordInfoBean) data.getSerializableExtra("bean");
            int e_type = 0;
            // Equipment type 1 maps to e_type 0, and every other type maps to 1. Later, e_type 1
            // is the only case in which the seat status can change the state text and hide the
            // amount.
            if (chargeRecord.getEquipment_type() == 1) {
                e_type = 0;
            } else {
                e_type = 1;
            }
            recordItemView.setVisibility(View.VISIBLE);
            //实际金额
            TextView spend_money = (TextView) recordItemView.findViewById(R.id.right_spend_money);
            //初始化充电详情
            communityText.setText(chargeRecord.getCommunity_name());
            deviceText.setText(String.format(getString(R.string.evcharge_recharge_item_name2), chargeRecord.getDevice_uniq_no(), chargeRecord.getPort()));
            int cTime = chargeRecord.getCharge_time();
            chargeId = chargeRecord.getCharge_id();
            // A charge time of 0 shows the full-stop text; any other value is put into
            // evcharge_time_hour as a plain number, so for example 3 gives "3".
            if (0 == cTime) {//充满停止
                chargeTimeText.setText(R.string.evcharge_charge_full_stop);
            } else {
                chargeTimeText.setText(String.format(getString(R.string.evcharge_time_hour), String.valueOf(chargeRecord.getCharge_time())));
            }
            chargeIdText.setText(chargeRecord.getCharge_id() + "");
            beginTimeText.setText(chargeRecord.getBegin_time());
            endTimeText.setText(chargeRecord.getEnd_time());
            //充电进行中、已结束logo图片
            ImageView state = recordItemView.findViewById(R.id.state);
            TextView spend_state = recordItemView.findViewById(R.id.small_item_text);
            //根据充电状态显示
            switch (chargeRecord.getStatus()) {
                case 1:
                    spend_state.setText(R.string.evcharge_recharge_paystate1);
                    break;
                case 2:
                    spend_state.setText(R.string.evcharge_recharge_paystate2);
                    break;
                case 4:
                    spend_state.setText(getResources().getString(R.string.evcharge_recharge_paystate4));
                    break;
                case 5:
                    spend_state.setText(getResources().getString(R.string.evcharge_recharge_paystate5));
                    break;
                case 6:
                    spend_state.setText(getResources().getString(R.string.evcharge_recharge_paystate4));
                    break;
                default:
                    spend_state.setText(getResources().getString(R.string.evcharge_recharge_paystate4));
                    break;
            }
            spend_money.setText(String.format(getString(R.string.evcharge_recharge_record_amount), chargeRecord.getCost_amount()));
            //如果正在充电
            if (chargeRecord.getStatus() == 2 || chargeRecord.getStatus() == 1) {
                state.setBackground(getResources().getDrawable(R.drawable.evcharge_wallet_state_charging_five_two));
                infoLayout3.setVisibility(View.VISIBLE);
                infoLayout6.setVisibility(View.GONE);
                spend_money.setVisibility(View.GONE);
            } else {//充电完成
                // Every status other than 1, 2 and 5 arrives here. The charge time row is hidden,
                // the end time row is shown and the success icon is used; with e_type 1, a seat
                // status of 1 replaces the state text and hides the amount.
                if (5 != chargeRecord.getStatus()) {//充电完成
                    if (e_type == 0) {
                        spend_money.setVisibility(View.VISIBLE);
                    } else {
                        if (chargeRecord.getSeat_status() == 1) {//占位费
                            spend_state.setText(getResources().getString(R.string.evcharge_recharge_state_new_stay));
                            spend_money.setVisibility(View.GONE);
                        } else {//普通充电费
                            spend_money.setVisibility(View.VISIBLE);
                        }
                    }
                    infoLayout3.setVisibility(View.GONE);
                    infoLayout6.setVisibility(View.VISIBLE);
                    state.setBackground(getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                } else {//惩罚费
                    // Status 5 uses the same row layout but its own icon; with e_type 1, a seat
                    // status of 1 replaces the paystate5 text that the switch set.
                    if (e_type == 0) {
                        spend_money.setVisibility(View.VISIBLE);
                    } else {
                        if (chargeRecord.getSeat_status() == 1) {//占位费
                            spend_state.setText(getResources().getString(R.string.evcharge_recharge_state_new_stay_error));
                            spend_money.setVisibility(View.GONE);
                        } else {//普通充电费
                            spend_state.setText(getResources().getString(R.string.evcharge_recharge_paystate5));
                            spend_money.setVisibility(View.VISIBLE);
                        }
                    }
                    infoLayout3.setVisibility(View.GONE);
                    infoLayout6.setVisibility(View.VISIBLE);
                    state.setBackground(getResources().getDrawable(R.drawable.evcharge_recharge_record_dow_five_two));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is also passed to the image picker, whatever its request code.
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void success() {
        // Shows a toast, reports "1" with feedbackId to BReportClient and an empty string to the
        // Baidu reporter, then closes the screen. onSubmitFail reports "0" instead and leaves the
        // screen open.
        Toast.makeText(this, R.string.evcharge_feedback_success, Toast.LENGTH_SHORT).show();
        BReportClient.BReportHolder.INSTANCE.reportFeedback(this, "1", feedbackId);
        BaiduStatReporter.BaiduStatHolder.INSTANCE.reportFeedback(this, "", feedbackId);
        finish();
    }

    @Override
    public void onSubmitFail() {
        Toast.makeText(this, getString(R.string.evcharge_feedback_fail), Toast.LENGTH_SHORT).show();
        BReportClient.BReportHolder.INSTANCE.reportFeedback(this, "0", feedbackId);
        BaiduStatReporter.BaiduStatHolder.INSTANCE.reportFeedback(this, "", feedbackId);
    }

    @Override
    public void onUploadFail() {
        Toast.makeText(this, R.string.evcharge_send_image_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploaded(ResultSendUserInfoBean resultSendUserInfoBean) {
        // The count, the URL and the local path are updated together, so picCountText, imageUrls
        // and selectedImagePaths stay in step; for example, the second upload sets the count to 2,
        // and each list then holds 2 entries.
        imageCount++;
        picCountText.setText(String.valueOf(imageCount));
        String imageUrl = resultSendUserInfoBean.getFile_url();
        imageUrls.add(imageUrl);
        selectedImagePaths.add(pendingImage);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Accepts exactly 11 digits that start with 1 and then a digit from 3 to 9; for example,
     * 15912345678 passes and 12912345678 fails. Listeners reach it through checkPattern.
     */
    public final boolean matchesPattern(String source) {
        Pattern emoji = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.matches();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //内容超出时让EditText自身滑动
        if (v.getId() == R.id.et_content) {
            // While the content can scroll, the parent is told not to intercept touches, so the
            // EditText scrolls itself; on ACTION_UP the parent may intercept again. Returning
            // false leaves the normal EditText handling in place.
            if (canScroll(contentEdit)) {
                //父控件不拦截滑动事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //父控件拦截滑动事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * editText的文字超出一屏是否可以滑动
     */
    private boolean canScroll(EditText editText) {
        //检测editext的内容是否需要拖动才能显示
        int offset = editText.getScrollY();
        //可滚动的高度
        int height = editText.getLayout().getHeight() - ((editText.getHeight() - editText.getCompoundPaddingTop()) - editText.getCompoundPaddingBottom());
        // height is the text layout's height minus the area visible inside the compound paddings.
        // For example, text 600 px tall in a 400 px view with 20 px top and bottom padding gives
        // 600 - 360 = 240, so the method returns true; text 300 px tall gives -60, and at scroll 0
        // it returns false.
        if (height != 0) {
            if ((offset <= 0 && offset >= height - 1)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 存储权限申请结果
     */
    class StoragePermissionCallback implements BooleanCallback {
        /**
         * The listener argument is not stored; the callback reaches the activity through its outer
         * instance.
         */
        public StoragePermissionCallback(FeedbackRemoveListener listener) {}

        @Override
        public void onResult(Boolean granted) {
            // On grant the picker is built and opened at once; on refusal a toast is shown, and
            // the refusal time in epoch milliseconds and the false state are saved in preferences.
            if (granted) {
                UserFeedbackActivity.this.initImagePicker();
            } else {
                Toast.makeText(UserFeedbackActivity.this, R.string.evcharge_permission_storage_fail, Toast.LENGTH_SHORT).show();
                SharedPrefsHelper.getInstance(UserFeedbackActivity.this)
                        .putLong("evcharge_storage_permission_time", System.currentTimeMillis());
                SharedPrefsHelper.getInstance(UserFeedbackActivity.getActivityContext(UserFeedbackActivity.this))
                        .putBoolean("evcharge_storage_permission_state", granted.booleanValue());
            }
        }
    }

}
