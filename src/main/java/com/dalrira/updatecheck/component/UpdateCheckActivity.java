/*
 * Shows the update dialog, either as a checking screen while UpdateCheckController looks for an
 * update or as update details when started with a DownloadInfo extra. The controller receives this
 * activity's UpdateCheckListener in onCreate, either directly or through checkUpdate, and
 * onDestroy clears it. The listener's tasks post back through mainHandler to set downloadInfo,
 * call showUpdateInfo or call updateProgress. Button clicks report "1" or "0" to the controller
 * before closing, and a forced update blocks the back key.
 */
package com.dalrira.updatecheck.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrira.updatecheck.R;
import com.dalrira.updatecheck.callback.CheckCallback;
import com.dalrira.updatecheck.component.weight.QkProgressView;
import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.SizeFormatter;
import com.dalrira.updatecheck.UpdateCheckController;

import java.io.File;

public class UpdateCheckActivity extends Activity implements View.OnClickListener{
    /**
     * Built on the main looper so the listener's tasks can touch views from whatever thread the
     * controller calls back on.
     */
    Handler mainHandler;
    /**
     * The update now shown; it is saved in onSaveInstanceState, and onNewIntent compares its task
     * id to skip showing the same update again.
     */
    DownloadInfo downloadInfo;
    private RelativeLayout checkingLayout;
    private RelativeLayout topLayout;
    private RelativeLayout updateInfoLayout;
    private RelativeLayout downloadingLayout;
    private TextView percentText;
    private ProgressBar progressBar;
    private CheckCallback listener;
    /**
     * Set only by applyUpdateState for a forced update and never reset, so every back press is
     * swallowed from then on.
     */
    private boolean forceUpdate;



    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close animation replaces the default exit transition.
        overridePendingTransition(0, R.anim.updatecheck_window_close);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_update){
            // The download needs a network, so without one only a toast appears and the dialog
            // stays open.
            if(!AppUtils.isNetworkConnected(UpdateCheckActivity.this)){
                AppUtils.showToast(getApplicationContext(),getResources().getString(R.string
                                .updatecheck_network_error));
                return;
            }
            AppUtils.showToast(getApplicationContext(),getResources().getString(R.string
                            .updatecheck_update_background));
            // The download is not started in this class; the controller is told the user asked for
            // it, "1" is reported and the dialog closes.
            UpdateCheckController.getInstance().setDownloadByUser(true);
            UpdateCheckController.getInstance().reportUpdateResult("1");
            finish();
        }
        if(view.getId() == R.id.btn_install){
            UpdateCheckController.getInstance().installApk();
            finish();
        }
        // Cancel and the close icon both report "0"; iv_check_close closes the checking screen
        // without reporting anything.
        if(view.getId() == R.id.btn_cancel || view.getId() == R.id.iv_close){
            UpdateCheckController.getInstance().reportUpdateResult("0");
            finish();
        }
        if(view.getId() == R.id.iv_check_close){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatecheck_activity);
        mainHandler = new Handler(getMainLooper());
        checkingLayout = findViewById(R.id.ic_checking);
        topLayout = findViewById(R.id.rl_top);
        updateInfoLayout = findViewById(R.id.rl_update_info);
        downloadingLayout = findViewById(R.id.downloading_layout);
        // The range is 0 to 100 so updateProgress can pass percentages straight through.
        progressBar  = downloadingLayout.findViewById(R.id.web_load_progressbar);
        progressBar.setMax(100);
        percentText  = downloadingLayout.findViewById(R.id.update_loading_percent);
        QkProgressView mCircleProgressbar = findViewById(R.id.progressview);
        mCircleProgressbar.setType(1);
        mCircleProgressbar.setStrokeSize(69888);
        mCircleProgressbar.setAutoStart(true);
        // Created first because both branches below give it to the controller.
        listener = new UpdateCheckListener(this);
        DownloadInfo info = null;
        Intent intent = getIntent();
        // The intent extra takes precedence, and saved state is read only when the intent has
        // none.
        if(intent != null && intent.hasExtra("download_info")){
            info = (DownloadInfo) intent.getSerializableExtra("download_info");
        }
        if(info == null &&  null != savedInstanceState && savedInstanceState.containsKey("download_info")){
            info = (DownloadInfo) savedInstanceState.getSerializable("download_info");
        }
        // With info, the details appear at once and the controller keeps the listener for download
        // state and progress. Without it, a new check runs and UpdateResultTask shows the details
        // later or finishes the activity.
        if(info != null){
            downloadInfo = info;
            showUpdateInfo(downloadInfo);
            UpdateCheckController.getInstance().setCheckCallback(listener);
            UpdateCheckController.getInstance().setCheckFromUser(true);
        }else {
            requestUpdateCheck();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the controller's reference to this listener and resets the from-user flag that
        // onCreate set.
        listener = null;
        UpdateCheckController.getInstance().setCheckCallback(null);
        UpdateCheckController.getInstance().setCheckFromUser(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(forceUpdate){
                // Consuming back means a forced update can't be dismissed with the back key.
                return true;
            }
            // Backing out of visible update details counts as a decline and reports "0" like
            // cancel does; leaving the checking screen reports nothing.
            if(updateInfoLayout.getVisibility() == View.VISIBLE) {
                UpdateCheckController.getInstance().reportUpdateResult("0");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DownloadInfo info = null;
        if(intent != null && intent.hasExtra("download_info")){
            info = (DownloadInfo) intent.getSerializableExtra("download_info");
        }
        if(info == null){
            return;
        }
        // A relaunch for the same task id leaves the views as they are; a different task id
        // replaces downloadInfo and rebuilds them.
        if(downloadInfo != null && downloadInfo.getTaskId() == info.getTaskId()){
            return;
        }
        downloadInfo = info;
        showUpdateInfo(downloadInfo);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This may store null while a check is still running; containsKey is then true but the
        // value is null, so onCreate falls back to requestUpdateCheck.
        outState.putSerializable("download_info", downloadInfo);
    }

    /**
     * Fills in version, size and change notes, then lets applyUpdateState set buttons, poster and
     * layout visibility. It is called from onCreate, onNewIntent and UpdateResultTask, all of
     * which run on the main thread.
     */
    final void showUpdateInfo(DownloadInfo info){
        TextView vt = findViewById(R.id.tv_version);
        vt.setText(getResources().getString(R.string.updatecheck_versionname_tip) + info.getVersionName());
        TextView st = findViewById(R.id.tv_size);
        st.setText(getResources().getString(R.string.updatecheck_size) + SizeFormatter.formatSize(info.getFileSize()));
        String content = info.getUpdateContent();
        // Requires non-null content; "|" separates lines, so "Fix a|Add b" shows the heading, then
        // "Fix a" and "Add b" each on its own line.
        String[] array = content.split("\\|");
        int i = array.length;
        String contanttip = getResources().getString(R.string.updatecheck_content_tip);
        StringBuilder builder = new StringBuilder(contanttip);
        for(String c : array){
            builder.append("\n");
            builder.append(c);
        }
        SpannableString ss = new SpannableString(builder.toString());
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Only the heading's characters, from 0 to its length, are bold; the appended lines stay
        // normal.
        ss.setSpan(span, 0, contanttip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView dt = findViewById(R.id.tv_detail);
        dt.setText(ss);
        // Lets a long list of changes scroll inside the TextView.
        dt.setMovementMethod(ScrollingMovementMethod.getInstance());
        applyUpdateState(info);
    }

    private void requestUpdateCheck(){
        // With no network nothing can be checked, so a toast is shown and the activity closes at
        // once.
        if(!AppUtils.isNetworkConnected(this)){
            AppUtils.showToast(this.getApplicationContext(),
                    this.getResources().getString(R.string.updatecheck_network_error));
            finish();
            return;
        }
        // The result returns through listener.onCheckResult, which posts UpdateResultTask.
        UpdateCheckController.getInstance().checkUpdate(listener, true);
    }

    private void applyUpdateState(DownloadInfo info) {
        /**
         * setting down btn and tip by network type
         */
        int network = AppUtils.getNetworkType(this.getApplicationContext());
        // Network type 2 switches the button and tip to the updatecheck_update and
        // updatecheck_data_tip strings, 0 hides the tip, and other values keep the layout
        // defaults.
        if(network == 2){
            ((Button)findViewById(R.id.btn_update)).setText(R.string.updatecheck_update);
            ((TextView)findViewById(R.id.tv_wifi_tip)).setText(R.string.updatecheck_data_tip);
        }else if(network == 0){
            ((TextView)findViewById(R.id.tv_wifi_tip)).setVisibility(View.GONE);
        }
        // Type 1 only sets the title and type 2 also swaps cancel for the close icon. Type 3
        // replaces the built-in poster and title with the controller's bitmap, and type 4 does
        // both. Other values keep the defaults.
        switch (info.getUpdateType()){
            case 1:
                if(!TextUtils.isEmpty(info.getTitle())) {
                    ((TextView) findViewById(R.id.tv_title)).setText(info.getTitle());
                }
                break;
            case 2:
                ((Button)findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.iv_close)).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(info.getTitle())) {
                    ((TextView) findViewById(R.id.tv_title)).setText(info.getTitle());
                }
                break;
            case 3:
                Bitmap bitmap = UpdateCheckController.getInstance().getBitmap();
                // With no bitmap the built-in poster and title stay visible.
                if(bitmap != null) {
                    ((ImageView) findViewById(R.id.iv_poster_online)).setImageBitmap(bitmap);
                    ((ImageView)findViewById(R.id.iv_poster_online)).setVisibility(View.VISIBLE);
                    ((ImageView)findViewById(R.id.iv_poster)).setVisibility(View.GONE);
                    ((TextView)findViewById(R.id.tv_title)).setVisibility(View.GONE);
                }
                break;
           case 4:
               ((Button)findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
               ((ImageView)findViewById(R.id.iv_close)).setVisibility(View.VISIBLE);
               Bitmap poster = UpdateCheckController.getInstance().getBitmap();
               if(poster != null) {
                   ((ImageView) findViewById(R.id.iv_poster_online)).setImageBitmap(poster);
                   ((ImageView) findViewById(R.id.iv_poster_online)).setVisibility(View.VISIBLE);
                   ((ImageView) findViewById(R.id.iv_poster)).setVisibility(View.GONE);
                   ((TextView) findViewById(R.id.tv_title)).setVisibility(View.GONE);
               }
                break;
        }
        /**
         * has download apk,show tip and change btn text
         */
        if(AppUtils.isApkDownloaded(new File(info.getFilePath()), info.getFileHash())){
            ((Button)findViewById(R.id.btn_update)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.btn_install)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_wifi_tip)).setVisibility(View.GONE);
        }

        /**
         * force update ,must show update info and update ly
         * remove cancel btn and close icon
         */
        if(info.isForceUpdate()){
            // Comes after the type switch so a forced update hides close even when type 2 or 4
            // made it visible.
            forceUpdate = true;
            ((Button)findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.iv_close)).setVisibility(View.GONE);
        }
        // The checking layout is hidden only after every view above has been configured.
        topLayout.setVisibility(View.VISIBLE);
        updateInfoLayout.setVisibility(View.VISIBLE);
        checkingLayout.setVisibility(View.GONE);
    }

    void updateProgress(int progress){
        // Repeated values are skipped, so two reports of 42 update the bar and text only once.
        if(progress != progressBar.getProgress()) {
            progressBar.setProgress(progress);
            percentText.setText(progress + "%");
        }
    }

}
