/*
 * Scans QR codes on chargers with the scan kit's RemoteView and turns a scanned URL into a device
 * number lookup. initViews builds the camera view and wires the buttons. handleDecode takes a
 * decoded scan and does one of three things: it opens the sale card screen for JSON carrying a
 * "code" key, sends http or https text through the StationNoPresent request, or rejects the scan.
 * The answer returns in onStationNo or onFail, which lead to charging, a result for the caller, a
 * dialog, or a delayed scan restart. The static show helpers build each dialog once on the
 * activity's fields and reuse it.
 */
package com.syvotia.evcharge.scankit;

import com.syvotia.evcharge.utils.Constants;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.common.utils.StringUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.request.RequestStationNoBean;
import com.syvotia.evcharge.http.result.ResponseStationNoBean;
import com.syvotia.evcharge.manager.ImagePicker;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeStationPresent;
import com.syvotia.evcharge.presenter.StationNoPresent;
import com.syvotia.evcharge.presenter.StationNoTypeToken;
import com.syvotia.evcharge.presenter.StopCabinetPresent;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.ChargeStateListActivity;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.DialogClearClickListener;
import com.syvotia.evcharge.ui.EvchargeDigitsKeyListener;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.ScanSaleCardActivity;
import com.syvotia.evcharge.ui.StationNumberConfirmListener;
import com.syvotia.evcharge.ui.capture.CaptureLayout;
import com.syvotia.evcharge.ui.dialog.ChargeGuiziDialog;
import com.syvotia.evcharge.ui.dialog.PasswordDialogActivity;
import com.syvotia.evcharge.ui.dialog.StopCabinetDialogActivity;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a StationNoView this activity gets lookup results in onStationNo and onFail; its public
 * fields are read and written directly by the listener classes in this package.
 */
public class CaptureNewActivity extends BaseActivity implements StationNoPresent.StationNoView {
    public static final String TAG = "CaptureNewActivity";

    /**
     * Set when the photo picker opens and cleared when a permission result arrives; while it is
     * true, onScanPhotoClick ignores taps.
     */
    public boolean scanPaused = false;
    public FrameLayout captureFrame;
    // 扫码消息处理
    @SuppressLint("HandlerLeak")
    public Handler handler = new ScanResultHandler(this);
    public Context context;
    public CaptureLayout captureLayout;
    public View lightButton;
    public TextView lightText;
    // input
    public LinearLayout stationInputLayout;
    public View inputView;
    public MySampleDialog inputDialog;
    //-- 常用
    public LinearLayout commonUseLayout;
    public View commonlyUsedButton;
    //--End
    public LottieAnimationView captureAnimation;
    public View backImage;
    public View photoView;
    public ImagePicker scanManager; // 从本地选择图片扫码
    public RemoteView remoteView; // Hms Kit
    /**
     * Created at the end of onCreate; handleDecode uses its requesting flag and disposables
     * directly, and onDestroy clears those disposables.
     */
    public StationNoPresent presenter;
    /**
     * Never changed in this class; openChargeActivity sends it as the station_type extra.
     */
    public int stationType = 1;
    /**
     * Filled from the charge state extras, or replaced by showChargingDialog when it is given a
     * nonzero id; sent to the password, stop-cabinet and charge state screens.
     */
    public long chargeId = 0; // 充电记录Id
    /**
     * Cleared on every activity result; showChargingDialog sends its stop-cabinet request only
     * while this is false.
     */
    public boolean chargeStarted = false;

    // 从充电界面进入扫码界面
    public boolean fromChargeState = false;

    // 需要返回运营商信息
    public boolean externalCharge = false;
    public MySampleDialog chargingDialog;
    // 充电弹框桩编号、密码传递
    public String chargeDeviceId = null;
    /**
     * chargePassword and chargePhone come from the charge state extras and are passed to the
     * password screen; chargePhone also supplies the number for the hotline call dialog.
     */
    public String chargePassword = null;
    public String chargePhone;
    public String chargeIdText;

    /**
     * These dialogs are created on first use by the matching static show method and then reused.
     */
    public MySampleDialog offlineDialog;
    public MySampleDialog callDialog;
    public ChargeGuiziDialog guiziDialog;

    /**
     * Read from the intent; when request 3542 returns result 4541, it decides between opening
     * ChargeStateActivity and handing result 1008 back to the caller.
     */
    public boolean stopCabinetRecord = false;
    /**
     * Receives the port load that onStationNo starts when a rescan from the charge screen matches
     * the expected device.
     */
    public ChargeStationPresent.ChargeStationView chargeCallback = new ChargeOrderCallback(this);
    /**
     * Attached to each StopCabinetPresent that showChargingDialog creates.
     */
    public StopCabinetPresent.StopCabinetListener openCallback = new CabinetStopCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera preview is scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.evcharge_capture_new_activity);
        context = this;
        // initViews must run before the mode checks below, because they hide stationInputLayout,
        // photoView and commonUseLayout, which initViews looks up.
        initViews(savedInstanceState);
        // 从充电中列表、充电详情打开
        Intent intent = getIntent();
        // Mode flags from the caller; fromChargeState and externalCharge each hide the same three
        // entry points.
        stopCabinetRecord = intent.getBooleanExtra("intent_extra_stop_cabinet_bay_record", false);
        fromChargeState = intent.getBooleanExtra("intent_extra_chargeactivity_to_captureactivity", false);
        externalCharge = intent.getBooleanExtra("charge_external", false);
        // In external mode onStationNo returns operator data to the caller instead of charging, so
        // manual entry, photo scan and commonly used are hidden.
        if (externalCharge) {
            stationInputLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            commonUseLayout.setVisibility(View.GONE);
        }
        // Rescan from a running charge: the extras give the expected device number and the
        // credentials later dialogs need; chargeIdText must hold a decimal integer because
        // onStationNo parses it.
        if (fromChargeState) {
            // 隐藏其他区域
            stationInputLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            commonUseLayout.setVisibility(View.GONE);
            chargePassword = intent.getStringExtra("intent_extra_chargestate_pwd");
            chargePhone = intent.getStringExtra("intent_extra_chargestate_phone");
            chargeId = intent.getLongExtra("intent_extra_chargestate_chargeid", 0);
            chargeDeviceId = intent.getStringExtra("intent_extra_chargestate_deviceid");
            chargeIdText = intent.getStringExtra("charge_id");

        }
        // 从图片中扫码
        if (scanManager == null) {
            // The null check keeps one picker per activity; its results reach it through
            // onActivityResult for codes 3000 and 2000 and through onRequestPermissionsResult.
            scanManager = new ImagePicker(this);
            scanManager.imageCallback = new GalleryScanCallback(this);
            scanManager.cropEnabled = true; // 是否裁剪
            // 照片尺寸，单位为像素
            scanManager.setImageSize(400, 400);
        }
        // Lookup results for this presenter's requests come back to this activity's onStationNo
        // and onFail overrides.
        presenter = new StationNoPresent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity forwards onStart, onResume, onPause, onStop and onDestroy to the
        // RemoteView, matching the onCreate it receives in initViews.
        remoteView.onDestroy();
        // A device number lookup still pending is dropped with the screen.
        presenter.disposables.clear();
    }

    @Override
    public void onStationNo(ResponseStationNoBean responseStationNoBean) {
        // 电站收费站编号
        String NO = responseStationNoBean.getDeviceNo();
        Log.d(TAG, "onSucces, NO = " + NO + " type = " + responseStationNoBean.getEquipment_type());
        // Three paths: a rescan from charge state checks that the device matches, external mode
        // returns operator data, and otherwise the code opens charging or the open-charges dialog.
        if (fromChargeState) {
            // Only a scan of the device the charge runs on loads ports for chargeIdText; any other
            // device shows an error toast and rescans after one second.
            if (NO.equals(chargeDeviceId)) {
                ChargeStationPresent chargeStationPresent = new ChargeStationPresent(chargeCallback, context);
                chargeStationPresent.loadPorts(Integer.parseInt(chargeIdText));
            } else {
                Toast.makeText(this, R.string.evcharge_barcode_error, Toast.LENGTH_SHORT).show();
                scheduleScanRestart(1000);
            }
        } else if (externalCharge) {
            // Returns the device number, operator code and short name, and service phone with
            // result code 2000, then closes the scanner.
            Bundle bundle = new Bundle();
            bundle.putString("evcharge_user_problem_device_no", NO);
            bundle.putString("OperatorCode", responseStationNoBean.getOperation_code());
            bundle.putString("OperatorShort", responseStationNoBean.getOperation_short());
            bundle.putString("service_tel", responseStationNoBean.getService_tel());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(2000, intent);
            finish();
        } else {
            // Equipment type 1 goes straight to charging; other types first look for open charges
            // at this device.
            if (responseStationNoBean.getEquipment_type() == 1) {
                openChargeActivity(NO);
            } else {
                ArrayList<Long> chargeInfos = null;
                // Collects the chargeIds of current charges whose state is not 1, whose seatStatus
                // is 1 and whose device number equals NO; e.g. three such charges at this device
                // with states 0, 1 and 2 give two ids.
                if (!TextUtils.isEmpty(NO)) {
                    List<ChargeStateManager.ChargeInfo> chargeInfo2s = ChargeStateManager
                            .getInstance().getCurrentChargeInfos();
                    chargeInfos = new ArrayList<>();
                    if (ChargeStateManager.getInstance().getCurrentChargeInfos().size() > 0) {
                        for (ChargeStateManager.ChargeInfo chargeInfo : chargeInfo2s) {
                            if (chargeInfo.state != 1
                                    && chargeInfo.seatStatus == 1
                                    && NO.equals(chargeInfo.deviceUniqNo)) {
                                chargeInfos.add(chargeInfo.chargeId);
                            }
                        }
                    }
                }
                // A blank NO leaves chargeInfos null, which counts as zero and opens charging
                // directly.
                int count = (chargeInfos != null) ? chargeInfos.size() : 0;
                Log.d(TAG, "count = " + count);
                if (count > 0) {
                    // The dialog and its cancel listener survive across scans, but the ok and
                    // close listeners are replaced each time because they carry this scan's NO and
                    // id list.
                    if (guiziDialog == null) {
                        guiziDialog = new ChargeGuiziDialog(this);
                        guiziDialog.setCancelListener(new GuiziCancelListener(this));
                    }
                    guiziDialog.setOkListener(new GuiziChargeDeviceListener(this, NO));
                    guiziDialog.setCloseListener(new GuiziChargeListListener(this, chargeInfos));
                    // The number of matching charges fills the format argument of the notice text.
                    String guiziText = getString(R.string.evcharge_charging_notify_guizi, chargeInfos.size());
                    guiziDialog.setContent(guiziText);
                    guiziDialog.show(getSupportFragmentManager(), "guiziCharge");
                } else {
                    openChargeActivity(NO);
                }
            }
        }
    }

    @Override
    public void onFail(int code) {
        // Negative codes are treated as network failures and any other code as an unrecognised QR
        // code; both paths schedule a scan restart after one second.
        if (code < 0) {
            //network error
            Toast.makeText(this, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            //report
            BReportClient.BReportHolder.INSTANCE.reportScanResult(this, "", false, "", "", "",
                    UserInfoManager.getInstance().getInviteText());
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(this, "", false, "", "", "",
                    UserInfoManager.getInstance().getInviteText());

        } else {
            //qrcode error
            Toast.makeText(this, R.string.evcharge_barcode_error, Toast.LENGTH_SHORT).show();
            //report
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(this, "", false, "", "", "",
                    UserInfoManager.getInstance().getInviteText());
        }
        scheduleScanRestart(1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
        // On pause the light button returns to its off icon and label, the same look
        // LightToggleListener sets when switching away from a lit torch.
        lightButton.setBackgroundResource(R.drawable.evcharge_close_light);
        lightText.setText(getResources().getString(R.string.evcharge_light));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before forwarding, so the photo entry accepts taps again whether or not the
        // permission was granted.
        scanPaused = false;
        scanManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // dismissAllowingStateLoss lets the dismissal commit while state is being saved;
        // showInputDialog later reshows the same kept instance.
        if (inputDialog != null) {
            inputDialog.dismissAllowingStateLoss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    public final void openChargeStateList() {
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateListActivity.class);
        // Opened with FLAG_ACTIVITY_NEW_TASK and charge_external set; GuiziChargeListListener
        // calls this when more than one charge is open at the device.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("charge_external", true);
        startActivity(intent);
    }

    public final void openPasswordDialog() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(CaptureNewActivity.this, PasswordDialogActivity.class);
        intent.putExtra("charge_id", chargeId);
        intent.putExtra("intent_extra_chargestate_pwd", chargePassword);
        intent.putExtra("intent_extra_chargestate_phone", chargePhone);
        // Shares request code 3542 with openStopCabinetDialog, so onActivityResult treats both
        // results alike.
        startActivityForResult(intent, 3542);
    }

    public final void openStopCabinetDialog() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // chargeId is sent only outside the rescan-from-charge-state flow.
        if (!fromChargeState) {
            intent.putExtra("charge_id", chargeId);
        }
        intent.setClass(this, StopCabinetDialogActivity.class);
        startActivityForResult(intent, 3542);
    }

    public final void openCommonlyUsed() {
        Intent intent = new Intent(this, CommonlyUsedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result clears chargeStarted, so the next showChargingDialog can send a
        // new stop-cabinet request.
        chargeStarted = false;
        // Codes 3000 and 2000 are passed to the image picker.
        if (requestCode == 3000
                || requestCode == 2000) {
            scanManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3542) {
            // Once the password or stop-cabinet screen returns, the charge-state rescan mode ends,
            // so later lookups take the normal branch of onStationNo.
            fromChargeState = false;
            // With result 4541 this screen finishes either way; stopCabinetRecord picks between
            // starting ChargeStateActivity for request 11111 with no transition animation and
            // returning the same intent as result 1008.
            if (resultCode == 4541) {
                Intent intent = new Intent(this, ChargeStateActivity.class);
                intent.putExtra("charge_id", chargeId);
                intent.putExtra("charge_external", true);
                if (stopCabinetRecord) {
                    startActivityForResult(intent, 11111);
                    overridePendingTransition(0, 0);
                } else {
                    setResult(1008, intent);
                }
                finish();
            }
        }

    }

    /**
     * 弹出图片选择框选择图片扫描
     */
    private void onScanPhotoClick(View v) {
        // Taps are ignored while a pick is pending; a tap while the picker is showing hides it
        // instead of opening another.
        if (scanPaused) {
            return;
        }
        if (scanManager.isShowing()) {
            scanManager.hide(null);
        } else {
            scanManager.pickImage(v);
            // Set only when opening, so hiding the picker does not block later taps.
            scanPaused = true;
        }
    }

    /**
     * 重启扫码
     *
     * @param delay 延时
     */
    public void scheduleScanRestart(long delay) {
        // Posts Constants.HANDLER_MESSAGE_CODE after delay milliseconds and does nothing when
        // there is no handler; every caller in these files passes 1000.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(Constants.HANDLER_MESSAGE_CODE, delay);
        }

    }

    /**
     * 扫码结果处理
     *
     * @param rawResult 扫码结果
     */
    public final void handleDecode(HmsScan rawResult) {
        Log.d(TAG, "handleDecode result = " + rawResult.showResult);
        String rawResultText = rawResult.showResult;
        // 网络判断
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(this, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        //-- Scan Sale Card
        boolean isCreatedSaleCardFlag = false;
        String code = "";
        // Text that fastjson can parse as a JSON object marks a possible sale card code; a parse
        // failure leaves the flag false.
        if (!StringUtils.isBlank(rawResultText)) {
            try {
                //解析二维码为JSON格式
                JSON.parseObject(rawResultText);
                isCreatedSaleCardFlag = true;
            } catch (Exception e) {
                //抛出异常,判定为非想要的二维码
                isCreatedSaleCardFlag = false;
            }
        }
        //判断其为购卡二维码
        if (isCreatedSaleCardFlag) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(rawResultText);
                // Only JSON with a code key opens ScanSaleCardActivity and finishes this screen;
                // other JSON continues to the URI check below, where its scheme is not http or
                // https, so it is rejected.
                if (jsonObject.has("code")) {
                    code = jsonObject.getString("code");
                    Log.d("ScanSaleCardActivity", "Capcode= " + code);
                    Intent intent = new Intent(this, ScanSaleCardActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //--End
        boolean validQRcode = !EvchargeUtils.isBlankOrNull(rawResultText);
        if (validQRcode) {
            Uri uri = Uri.parse(rawResultText);
            String scheme = (uri != null) ? uri.getScheme() : null;
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                validQRcode = false;
            }
        }
        if (validQRcode) {
            // The scanned text is stored as invite text, which onFail later puts in its reports.
            UserInfoManager.getInstance().setInviteText(rawResultText);
            StationNoPresent stationNoPresent = presenter;
            // 请求未完成时不重复请求
            if (!stationNoPresent.requesting) {
                // A scan that arrives while requesting is true is dropped with no toast and no
                // restart.
                stationNoPresent.requesting = true;
                // The response type comes from StationNoTypeToken; the request carries the raw QR
                // text and the user's token.
                Type type = new StationNoTypeToken(stationNoPresent).getType();
                RequestStationNoBean requestBean = new RequestStationNoBean();
                requestBean.setQrcode(rawResultText);
                requestBean.setToken(UserInfoManager.getInstance().getToken());
                // The request is added to the presenter's disposables, which onDestroy clears, and
                // its result goes to a StationNoCallback of that presenter.
                com.syvotia.evcharge.http.HttpDataFetcher.getInstance().requestWithTypes(stationNoPresent.disposables,
                        stationNoPresent.new StationNoCallback(), requestBean, type, null, this);
            }
        } else {
            // A rejected code shows an error, rescans after one second, and reports a failed scan
            // to both reporters with every field empty.
            Toast.makeText(this, R.string.evcharge_barcode_error, Toast.LENGTH_SHORT).show();
            scheduleScanRestart(1000);
            //report
            BReportClient.BReportHolder.INSTANCE.reportScanResult(this, "", false, "",
                    "", "", "");
            BaiduStatReporter.BaiduStatHolder.INSTANCE.reportScanResult(this, "", false, "",
                    "", "", "");
        }
    }

    /**
     * 初始化扫码布局，设置扫码窗口，获取闪光灯与输入窗口，添加监听器
     */
    public final void initViews(Bundle savedInstance) {
        captureFrame = findViewById(R.id.evcharge_capture_frameLayout);
        captureLayout = findViewById(R.id.evcharge_capture_content);
        lightButton = findViewById(R.id.evcharge_open_light);
        lightText = findViewById(R.id.evcharge_light_content);
        stationInputLayout = findViewById(R.id.evcharge_input_station);
        inputView = findViewById(R.id.evcharge_capture_input);
        commonUseLayout = findViewById(R.id.evcharge_commom_use_layout);
        commonlyUsedButton = findViewById(R.id.evcharge_open_commonlyuserd);
        captureAnimation =  findViewById(R.id.evcharge_capture_image);
        // The scan animation is loaded from the named asset and loops for as long as the screen is
        // shown.
        captureAnimation.setAnimation("evcharge_capture.json");
        captureAnimation.loop(true);
        captureAnimation.playAnimation();
        backImage = findViewById(R.id.evcharge_back_image);
        photoView = findViewById(R.id.evcharge_scan_photo);
        //--Huawei Scan
        remoteView = new  RemoteView.Builder().setContext(this).setBoundingBox(captureLayout.getCapArea()).setFormat(0).build();
        // This is the first lifecycle call the RemoteView gets, with the activity's saved state.
        remoteView.onCreate(savedInstance);
        // The LinearLayout constants have the same MATCH_PARENT value as FrameLayout's, so the
        // view fills captureFrame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        captureFrame.addView(remoteView, params);
        //--*/
        // OPPO 设备上隐藏照片扫码入口
        String[] oppoManufacturers = {"oppo"};
        // Lower-casing Build.BRAND and Build.MANUFACTURER makes the match case-insensitive; if
        // either equals a listed name the photo entry is hidden, and onCreate may still hide it
        // later for external or charge-state modes.
        boolean isOppoManufacture = Arrays.asList(oppoManufacturers).contains(Build.BRAND.toLowerCase()) || Arrays.asList(oppoManufacturers).contains(Build.MANUFACTURER.toLowerCase());
        if (isOppoManufacture) {
            photoView.setVisibility(View.GONE);
        } else {
            photoView.setVisibility(View.VISIBLE);
        }
        photoView.setOnClickListener(this::onScanPhotoClick);
        //光线控制
        lightButton.setOnClickListener(new LightToggleListener(this));
        // 输入电桩编号
        inputView.setOnClickListener(new ScanRecordClickListener(this));
        commonlyUsedButton.setOnClickListener(new LocationPermissionClickListener(this));
        // Transparent status bar, content fitted inside the system windows, black navigation bar.
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).navigationBarColor(R.color.evcharge_color_black).init();
        //back
        backImage.setOnClickListener(new CloseClickListener(this));
        //--Huawei Scan
        remoteView.setOnLightVisibleCallback(new LightVisibleListener(this));
        // Decoded camera results arrive through this callback.
        remoteView.setOnResultCallback(new ScanResultCallback(this));
    }

    public static void showOfflineDialog(CaptureNewActivity activity) {
        // Built once per activity: the cancel button leads to the hotline call dialog for
        // chargePhone and the ok button leads to the password screen; later calls only reshow it.
        if (activity.offlineDialog == null) {
            activity.offlineDialog = new MySampleDialog(activity);
            //大小设置，不设置为match_parent
            activity.offlineDialog.setHeight(165);
            activity.offlineDialog.setCustomLayoutRes(R.layout.evcharge_device_offline_scan_dialoh_layout);
            activity.offlineDialog.setCancelButton(R.string.evcharge_devices_offline_go_help, new OfflineCallHotlineListener(activity));
            activity.offlineDialog.setOkButton(R.string.evcharge_devices_see_password, new OfflinePasswordListener(activity));
        }
        activity.offlineDialog.show(activity.getSupportFragmentManager(), "showOffLineDialog");
    }

    public static void showCallDialog(CaptureNewActivity activity, String phone) {
        // The cancel listener is fixed when the dialog is created, but the ok listener and the
        // text are reset on each call so the dialer and the message use the latest phone.
        if (activity.callDialog == null) {
            activity.callDialog = new MySampleDialog(activity);
            activity.callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            //大小设置，不设置为match_parent
            activity.callDialog.setTopPadding(30);
            //cancel button
            activity.callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new CallDialogCancelListener(activity));
        }
        activity.callDialog.setOkButton(R.string.evcharge_call_sure, new CallHotlineDialListener(activity, phone));
        activity.callDialog.setDynamicText(activity.getResources().getString(R.string.evcharge_call_hotline, phone));
        activity.callDialog.show(activity.getSupportFragmentManager(), "dialog_call");
    }

    public static void showInputDialog(CaptureNewActivity activity) {
        // Builds the station number dialog once, with an EditText limited to 30 characters, key
        // input filtered by EvchargeDigitsKeyListener, and a size of 217 by 34 dp converted for
        // the current display.
        if (activity.inputDialog == null) {
            MySampleDialog.StationNumberDialog builder = new MySampleDialog.StationNumberDialog(activity);
            builder.dialog.setTitleRes(R.string.evcharge_input_number);
            builder.dialog.setCancelButton(R.string.evcharge_dialog_cancel, new DialogClearClickListener(builder));
            builder.dialog.setOkButton(R.string.evcharge_dialog_ok, new StationNumberConfirmListener(builder));
            builder.inputEditText = new EditText(builder.context);
            builder.inputEditText.setHint(R.string.evcharge_input_station_number);
            builder.inputEditText.setHintTextColor(builder.context.getResources().getColor(R.color.evcharge_gray_text));
            builder.inputEditText.setTextColor(builder.context.getResources().getColor(R.color.evcharge_black_text));
            builder.inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Padding and the top margin below are raw pixels, unlike the dp-based width and
            // height.
            builder.inputEditText.setPadding(12, 10, 0, 10);
            // E.g. at density 2.0, 217 dp gives 434 px and 34 dp gives 68 px; the int cast drops
            // any fraction.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 217.0F, builder.context.getResources().getDisplayMetrics());
            builder.inputEditText.setWidth(width);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, builder.context.getResources().getDisplayMetrics());
            builder.inputEditText.setHeight(height);
            builder.inputEditText.setBackground(builder.context.getResources().getDrawable(R.drawable.evcharge_input_background));
            builder.inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            builder.inputEditText.setKeyListener(new EvchargeDigitsKeyListener(builder));
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, // width
                    LinearLayout.LayoutParams.WRAP_CONTENT // height
            );
            linearParams.setMargins(0, 40, 0, 0);
            builder.inputEditText.setLayoutParams(linearParams);
            builder.dialog.addCustomView(builder.inputEditText);
            activity.inputDialog = builder.dialog;
        }
        activity.inputDialog.show(activity.getSupportFragmentManager(), "inputDialog");
    }

    public final void openChargeActivity(String stationCode) {
        Intent intent = new Intent();
        intent.setClass(this, ChargeActivity.class);
        // Passes the device number and stationType with FLAG_ACTIVITY_NEW_TASK; the scan screen
        // stays open unless the caller finishes it, as GuiziChargeDeviceListener does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("station_number", stationCode);
        intent.putExtra("station_type", stationType);
        startActivity(intent);
    }

    public static void showChargingDialog(CaptureNewActivity activity, long chargeId) {
        // Shows the open-cabinet dialog with its animation, then, unless chargeStarted is set,
        // sends a stop-cabinet request for the charge.
        if (activity.chargingDialog == null) {
            activity.chargingDialog = new MySampleDialog(activity);
            activity.chargingDialog.setCustomLayoutRes(R.layout.evcharge_open_cabinet_dialog_layout);
            activity.chargingDialog.setAnimationFile("start_charge.json");
            //大小设置，不设置为match_parent
            activity.chargingDialog.setHeight(213);
        }
        activity.chargingDialog.show(activity.getSupportFragmentManager(), "showChargingDialog");
        if (!activity.chargeStarted) {
            // A new presenter is created for each call and reports to the shared openCallback.
            StopCabinetPresent stopCabinetPresent = new StopCabinetPresent(activity);
            stopCabinetPresent.callback = activity.openCallback;
            // A chargeId of 0 keeps the activity's current id, e.g. the one from the charge state
            // extras; a nonzero id replaces it and is the id that gets sent.
            if (chargeId != 0) {
                activity.chargeId = chargeId;
            }
            stopCabinetPresent.stopCabinet(activity.chargeId);

        }

    }
}
