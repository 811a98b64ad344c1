/*
 * Scans codes through the camera and turns an http or https result into a station lookup. onCreate
 * wires the back, manual-input and torch buttons and builds the inactivity timer, light manager
 * and StationPresenter. onResume then creates a fresh CameraManager and either opens the camera at
 * once or waits for surfaceCreated, and onPause tears down the handler, sensor listener and camera
 * again. handleDecode receives decoded results, stores an accepted URL in AppSession and sends at
 * most one station request at a time; failures come back through onRequestError, and a found
 * station through startChargeActivity.
 */
package com.syvotia.evcharge.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.StringUtils;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestStationNoBean;
import com.syvotia.evcharge.manager.AppSession;
import com.syvotia.evcharge.presenter.StationNoTypeToken;
import com.syvotia.evcharge.presenter.StationPresenter;
import com.syvotia.evcharge.report.ReportHelper;
import com.syvotia.evcharge.report.ReportSession;
import com.syvotia.evcharge.ui.capture.CaptureLayout;
import com.syvotia.evcharge.zxingtool.AmbientLightManager;
import com.syvotia.evcharge.zxingtool.CaptureActivityHandler;
import com.syvotia.evcharge.zxingtool.CaptureIntentParser;
import com.syvotia.evcharge.zxingtool.FinishOnCancelListener;
import com.syvotia.evcharge.zxingtool.InactivityTimer;
import com.syvotia.evcharge.zxingtool.IntentHelper;
import com.syvotia.evcharge.zxingtool.camera.CameraManager;
import com.syvotia.evcharge.zxingtool.camera.FrontLightMode;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, StationPresenter.StationView {

    public static final String TAG = CaptureActivity.class.getSimpleName();

    public AmbientLightManager ambientLightManager;
    public CameraManager cameraManager;
    public CaptureActivityHandler captureHandler;
    /**
     * True only between surfaceCreated and surfaceDestroyed. onResume reads it to choose between
     * opening the camera directly and waiting for the callback, and onPause removes the callback
     * only while it is false.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;

    public View backImage;
    public View inputView;
    public LottieAnimationView captureAnimation;

    /**
     * Tracks the torch icon state; it flips with each toggleTorch call and is not reset when
     * onResume replaces the CameraManager.
     */
    public boolean torchEnabled = false;

    public StationPresenter presenter;

    public SurfaceView surfaceView;
    public CaptureLayout captureLayout;
    /**
     * Built on the first tap of the input view and reused on every later tap.
     */
    public MySampleDialog inputDialog;

    /**
     * Returns the decode handler, which is null before the camera first opens and again after each
     * onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from timing out while the user lines up a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.evcharge_capture_activity);

        captureAnimation = (LottieAnimationView) findViewById(R.id.evcharge_capture_image);
        captureAnimation.setAnimation("evcharge_capture.json");
        captureAnimation.loop(true);
        captureAnimation.playAnimation();

        hasSurface = false;

        backImage = findViewById(R.id.evcharge_back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputView = findViewById(R.id.evcharge_capture_input);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends report event code 3 with the current session id on every tap, including
                // taps that only reopen an existing dialog.
                ReportHelper.ReportTracker.ReportEventSender.sendEvent(CaptureActivity.this, ReportSession.getInstance().getSessionId(), 3);
                if (inputDialog == null) {
                    MySampleDialog.SampleDialogBuilder builder = new MySampleDialog.SampleDialogBuilder(CaptureActivity.this);
                    builder.dialog.setTitleRes(R.string.evcharge_input_number);
                    builder.dialog.setCancelButton(R.string.evcharge_dialog_cancel, new CancelClickListener2(builder));
                    builder.dialog.setOkButton(R.string.evcharge_dialog_ok, new ConfirmClickListener(builder));
                    // Station number input field
                    builder.editText = new EditText(builder.context);
                    builder.editText.setHint(R.string.evcharge_input_station_number);
                    builder.editText.setHintTextColor(builder.context.getResources().getColor(R.color.evcharge_gray_text));
                    builder.editText.setTextColor(builder.context.getResources().getColor(R.color.evcharge_black_text));
                    builder.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                    builder.editText.setPadding(12, 10, 0, 10);
                    // Converts 217 dp by 34 dp to pixels for the current density; at a density of
                    // 2.0 the field is 434 by 68 px.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 217.0F, builder.context.getResources().getDisplayMetrics());
                    builder.editText.setWidth(width);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, builder.context.getResources().getDisplayMetrics());
                    builder.editText.setHeight(height);
                    builder.editText.setBackground(builder.context.getResources().getDrawable(R.drawable.evcharge_input_background));
                    // Limits the typed station number to 30 characters.
                    builder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    builder.editText.setKeyListener(new StationNumberKeyListener(builder));
                    builder.dialog.addCustomView(builder.editText);
                    inputDialog = builder.dialog;
                }
                inputDialog.show(getSupportFragmentManager(), "inputDialog");
            }
        });

        final View openLightView = findViewById(R.id.evcharge_open_light);
        openLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends report event code 4 on every torch tap, even when no camera exists yet.
                ReportHelper.ReportTracker.ReportEventSender.sendEvent(CaptureActivity.this, ReportSession.getInstance().getSessionId(), 4);

                // cameraManager is null only before the first onResume, because onPause closes the
                // driver but keeps the object.
                if (cameraManager != null) {
                    if (torchEnabled) {
                        torchEnabled = false;
                        openLightView.setBackgroundResource(R.drawable.evcharge_close_light);
                    } else {
                        torchEnabled = true;
                        openLightView.setBackgroundResource(R.drawable.evcharge_open_light);
                    }
                    cameraManager.toggleTorch();
                }

            }
        });
        captureLayout = (CaptureLayout) findViewById(R.id.evcharge_capture_content);

        // Both helpers are created once here. onResume and onPause only resume, pause or
        // re-register them, and onDestroy shuts down the timer.
        inactivityTimer = new InactivityTimer(this);

        ambientLightManager = new AmbientLightManager(this);

        // Makes the status bar transparent and the navigation bar black while the content still
        // fits inside the system windows.
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarColor(R.color.evcharge_color_black);
        immersionBar.init();

        presenter = new StationPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quitting and nulling the handler makes initCamera2 build a new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.pause();
        // Stop listening to the light sensor
        if (ambientLightManager.lightSensor != null) {
            ((SensorManager) ambientLightManager.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(ambientLightManager);
            // Clearing both references lets onResume attach the new CameraManager; it registers
            // the sensor again only when the front light preference is AUTO.
            ambientLightManager.cameraManager = null;
            ambientLightManager.lightSensor = null;
        }
        // Closes the camera on every pause; onResume then replaces the CameraManager with a new
        // instance.
        cameraManager.closeDriver();
        // If no surface was ever created the callback is still installed, so it is removed here to
        // keep a late surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is made on each resume. The light manager is pointed at it before
        // the sensor is registered, so light readings act on the current instance.
        cameraManager = new CameraManager(getApplication());
        inactivityTimer.resume();
        ambientLightManager.cameraManager = cameraManager;
        // Listen to the light sensor only when the front light is in automatic mode
        if (FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(ambientLightManager.context)) == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) ambientLightManager.context.getSystemService(Context.SENSOR_SERVICE);
            ambientLightManager.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            Sensor lightSensor = ambientLightManager.lightSensor;
            if (lightSensor != null) {
                sensorManager.registerListener(ambientLightManager, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        Intent intent = getIntent();
        CaptureIntentParser.parse(intent);
        IntentHelper.handle(intent);
        // surfaceView is assigned only here, so onPause depends on onResume having run first.
        surfaceView = (SurfaceView) findViewById(R.id.evcharge_capture_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dismisses the input dialog before the fragment state is written, so the dialog is not
        // saved with it; the state-loss variant tolerates a commit this late in the lifecycle.
        if (inputDialog != null) {
            inputDialog.dismissAllowingStateLoss();
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the camera on the given surface, creates the decode handler if it is missing and sizes
     * the framing area. If the camera is already open it only logs a warning and returns. An
     * IOException or a RuntimeException shows an empty AlertDialog, and cancelling that dialog
     * finishes the activity.
     */
    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager);
            }
            updateFramingRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setOnCancelListener(new FinishOnCancelListener(this));
            builder.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setOnCancelListener(new FinishOnCancelListener(this));
            builder.show();
        }
    }

    /**
     * Sets the camera's framing size to the width and height of the CaptureLayout capture area.
     * For example, a rect with left 100, top 300, right 700 and bottom 900 gives a 600 by 600
     * frame, while an empty or inverted rect leaves the framing unchanged.
     */
    public void updateFramingRect() {
        List<Rect> rects = new ArrayList<>();
        Rect cropRect = captureLayout.getCapArea();
        if (cropRect.right > cropRect.left && cropRect.bottom > cropRect.top)
            cameraManager.setManualFramingRect(cropRect.right - cropRect.left, cropRect.bottom - cropRect.top);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged, and initCamera2 below then throws IllegalStateException
        // for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first callback after a surface destruction opens the camera; repeated callbacks
        // while hasSurface is true are ignored.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a fresh surfaceCreated.
        hasSurface = false;
    }

    public void handleDecode(final Result rawResult) {
        // Every decode counts as activity for the inactivity timer, whether it is accepted or
        // rejected.
        inactivityTimer.onActivity();
        Log.d(TAG, "handleDecode result = " + rawResult);
        String result = rawResult.getText();
        if (!StringUtils.isEmpty(result)) {
            Uri myUri = Uri.parse(result);
            // Only http or https URIs are treated as station codes; empty text, a scheme-less
            // string such as 12345, or any other scheme falls through to the error toast.
            if (myUri != null && myUri.getScheme() != null && (myUri.getScheme().equals("http") || myUri.getScheme().equals("https"))) {
                // Stored in the session so that onRequestError can attach it to the failure
                // report.
                AppSession.getInstance().scanUrl = result;
                StationPresenter presenter = this.presenter;
                // Query the station only if no request is already running
                if (!presenter.requesting) {
                    Type type = new StationNoTypeToken(presenter).getType();
                    // The request carries the raw QR text and the session token; requesting is set
                    // right after sending, so a second decode during the call sends nothing.
                    RequestStationNoBean bean = new RequestStationNoBean();
                    bean.setQrcode(result);
                    bean.setToken(AppSession.getInstance().token);
                    HttpDataFetcher.getInstance().requestWithTypes(null, presenter.new StationCallback(null), bean, type, null, presenter.context);
                    presenter.requesting = true;
                }
                // Returns without restarting the preview, whether or not a request was sent.
                return;
            }
        }

        // A rejected scan shows an error, retries decoding after 1000 ms and sends a failure
        // report with empty fields.
        Toast.makeText(this, R.string.evcharge_barcode_error, Toast.LENGTH_SHORT).show();
        restartPreviewAfterDelay(1000);

        ReportHelper.ReportTracker.ReportEventSender.sendEvent(CaptureActivity.this, "", false, "", "", "", "");

    }

    /**
     * Does nothing when there is no handler, for example after onPause.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            // Message that makes the handler resume decoding
            captureHandler.sendEmptyMessageDelayed(65541, delayMS);
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onRequestError(int errorCode) {
        // Negative codes show the network message and zero or positive codes show the barcode
        // message; both send a failure report with the scanned URL, then decoding retries after
        // 1000 ms.
        if (errorCode < 0) {
            Toast.makeText(CaptureActivity.this, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            ReportHelper.ReportTracker.ReportEventSender.sendEvent(CaptureActivity.this, "", false, "", "", "", AppSession.getInstance().scanUrl);

        } else {
            Toast.makeText(CaptureActivity.this, R.string.evcharge_barcode_error, Toast.LENGTH_SHORT).show();
            ReportHelper.ReportTracker.ReportEventSender.sendEvent(CaptureActivity.this, "", false, "", "", "", AppSession.getInstance().scanUrl);
        }
        restartPreviewAfterDelay(1000);
    }

    @Override
    public void startChargeActivity(String stationNumber) {
        Intent intent = new Intent();
        intent.setClass(this, ChargeActivity.class);
        // Passes the station number as the station_number extra; this activity is not finished, so
        // it stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("station_number", stationNumber);
        startActivity(intent);
    }


}
