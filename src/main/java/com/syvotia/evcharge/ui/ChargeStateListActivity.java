/*
 * Lists the charge records for the charges that ChargeStateManager currently tracks, fetched by
 * ChargeRecordPresent with ChargeStateListCallback as its receiver, and shows a no-network layout
 * instead when the device is offline. loadRecords does all fetching and is called from onCreate,
 * from refreshRecords, after returning from a record's detail screen, and from onResume when
 * needRefresh is set. Tapping a record opens ChargeStateActivity for result 11111; on return the
 * list is cleared and fetched again. Listener and callback classes are built with this activity
 * and reach its views, list and handler through the static accessors, and back opens the main
 * module path.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChargeStateListAdapter;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresent;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.ui.view.WalletPopWindow;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeStateListActivity extends EvchargeBaseActivity implements ChargeStateListAdapter.OnRecordActionListener, WalletPopWindow.OperatorSelectListener {

    public ListView listView;
    public ChargeRecordPresent presenter;
    public TextView nullTextView;
    public ImageView nullImageView;
    public ChargeStateListAdapter adapter;
    public RelativeLayout nullLayout;
    public RelativeLayout withNetLayout;
    public TextView relashView;
    public RelativeLayout withoutNetLayout;
    /**
     * One list instance that updateRecords clears and refills rather than replaces; null until the
     * first update.
     */
    public List<ChargeRecordInfoBean> records;

    public String TAG = "ChargeStateListActivity";
    public boolean fromFeedback = false;
    /**
     * Set true only around the reload in onActivityResult, and checked by onResume to decide
     * whether to load.
     */
    public boolean needRefresh = false;
    /**
     * True only during the clear-and-refill inside updateRecords.
     */
    public boolean updatingRecords = false;
    public AdapterView.OnItemClickListener itemClickListener = new ChargeStateItemClickListener(this);
    public Handler handler = new Handler();
    public final Runnable timeoutTask = new ChargeStateListRefreshTask(this);
    public ChargeStateListActivity self;
    public WalletPopWindow dialog;
    public TextView operatorNameView;
    public ImageView deleteImageView;

    public static RelativeLayout getNullLayout(ChargeStateListActivity activity) {
        return activity.nullLayout;
    }

    public static RelativeLayout getWithNetLayout(ChargeStateListActivity activity) {
        return activity.withNetLayout;
    }

    public static List<ChargeRecordInfoBean> getRecords(ChargeStateListActivity activity) {
        return activity.records;
    }

    public static void refreshRecords(ChargeStateListActivity activity) {
        activity.loadRecords();
    }

    public static ImageView getDeleteImageView(ChargeStateListActivity activity) {
        return activity.deleteImageView;
    }

    public static WalletPopWindow getDialog(ChargeStateListActivity activity) {
        return activity.dialog;
    }

    public static TextView getOperatorNameView(ChargeStateListActivity activity) {
        return activity.operatorNameView;
    }

    public static void openMain(ChargeStateListActivity activity) {
        activity.navigateToMain();
    }

    public static Handler getHandler(ChargeStateListActivity activity) {
        return activity.handler;
    }

    public static Runnable getTimeoutTask(ChargeStateListActivity activity) {
        return activity.timeoutTask;
    }

    public static RelativeLayout getWithoutNetLayout(ChargeStateListActivity activity) {
        return activity.withoutNetLayout;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(ChargeStateListActivity activity) {
        return activity.itemClickListener;
    }

    public static ListView getListView(ChargeStateListActivity activity) {
        return activity.listView;
    }

    public static ChargeStateListAdapter getAdapter(ChargeStateListActivity activity) {
        return activity.adapter;
    }

    public static ChargeStateListActivity getSelf(ChargeStateListActivity activity) {
        return activity.self;
    }

    public static boolean isFromFeedback(ChargeStateListActivity activity) {
        return activity.fromFeedback;
    }

    public static boolean isUpdatingRecords(ChargeStateListActivity activity) {
        return activity.updatingRecords;
    }

    public static WalletPopWindow setDialog(ChargeStateListActivity activity, WalletPopWindow dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static ChargeStateListAdapter setAdapter(ChargeStateListActivity activity, ChargeStateListAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_recharge_record_layout);
        self = this;

        Intent intent = getIntent();
        if (intent != null) {
            Log.d(TAG, "hasCircle = " + fromFeedback);
            // Defaults to false when the extra is missing.
            fromFeedback = intent.getBooleanExtra("by_feedback", false);
        }
        // 无网络布局
        withNetLayout = (RelativeLayout) findViewById(R.id.with_netlayout);
        withoutNetLayout = (RelativeLayout) findViewById(R.id.without_net_layout);
        // Same connectivity switch as in loadRecords, which repeats it so each reload re-checks
        // the network.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        relashView = (TextView) findViewById(R.id.relash_view);
        relashView.setOnClickListener(new ChargeStateListLoadClickListener(this));
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        nullImageView = (ImageView) nullLayout.findViewById(R.id.null_image);
        nullTextView = (TextView) nullLayout.findViewById(R.id.null_textView);
        nullImageView.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        nullTextView.setText(R.string.evcharge_nulldata_or_without_network_charge);
        listView = (ListView) findViewById(R.id.list);
        View view = findViewById(R.id.top_bar);
        ((TextView) view.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_user_recharge_order));
        view.findViewById(R.id.topbar_image).setOnClickListener(new ChargeStateListCloseClickListener(this));
        View rightClick = view.findViewById(R.id.top_bar_right_click);
        // The right-hand control is made visible only when UserInfoManager reports location
        // enabled; otherwise it keeps its layout visibility.
        if (UserInfoManager.getInstance().isLocationEnabled()) {
            rightClick.setVisibility(View.VISIBLE);
        }
        operatorNameView = (TextView) rightClick.findViewById(R.id.operator_name);
        // 初始化运营商名称
        String operate = SharedPrefsHelper.getInstance(ChargeStateListActivity.this).getPrefs().getString("evcharge_user_choose_wallt_short", null);
        // The text comes from the stored short name, null if none was saved, but the view is
        // hidden just below together with the delete icon.
        operatorNameView.setText(operate);

        deleteImageView = (ImageView) rightClick.findViewById(R.id.delete_image);
        operatorNameView.setVisibility(View.GONE);
        deleteImageView.setVisibility(View.GONE);
        rightClick.setOnClickListener(new ChargeStateDropdownListener(this));
        ((ImageView)findViewById(R.id.topbar_image)).setOnClickListener(new ChargeStateListCloseListener(this));
        presenter = new ChargeRecordPresent(this);
        // The callback is attached before the first loadRecords call below, so the presenter
        // already has it when that request is made.
        presenter.chargeRecordView = new ChargeStateListCallback(this);
        loadRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Removing timeoutTask keeps a pending post from running after the activity is
            // destroyed.
            handler.removeCallbacks(timeoutTask);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111 is the request code used in onRecordChanged, so this runs when the detail screen
        // returns, whatever its result code.
        if (requestCode == 11111) {
            needRefresh = true;
            // records is null until the first updateRecords call, so a return before any data
            // arrived has nothing to clear.
            if (null != records) {
                records.clear();
                adapter.notifyDataSetChanged();
            }

            loadRecords();
            // needRefresh is cleared right after the load, so the onResume that follows this
            // callback does not load a second time.
            needRefresh = false;
        }
    }

    @Override
    public void onResume() {
        // The flag is reset before loading, so each flagged resume makes one request, and it
        // happens before the parent's onResume.
        if (needRefresh) {
            needRefresh = false;

            loadRecords();
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToMain();
    }

    public final void loadRecords() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            // 充电记录状态更新
            int size = ChargeStateManager.getInstance().getCurrentChargeInfos().size();
            long [] temps = new long[size];
            for (int i = 0; i < size; i++) {
                ChargeStateManager.ChargeInfo info = ChargeStateManager.getInstance().getCurrentChargeInfos().get(i);
                long idT = info.chargeId;
                Log.d(TAG, "request id " + idT);
                temps[i] = idT;
            }
            // Example: tracked ids 101 and 205 give temps {101, 205}, and the call passes 101 as
            // the first id plus the whole array; with no tracked charges the screen closes instead
            // of showing an empty list.
            if (size > 0) {
                presenter.loadChargeRecords(temps[0], null, false, null, temps);
            } else {
                finish();
            }
        }
    }

    public final void navigateToMain() {
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
    }

    /**
     * list must be non-null, since addAll would throw; the return value is the activity's own
     * list, not the argument.
     */
    public static List<ChargeRecordInfoBean> updateRecords(ChargeStateListActivity activity, List<ChargeRecordInfoBean> list) {
        activity.updatingRecords = true;
        if (activity.records == null) {
            activity.records = new ArrayList<>();
        }
        activity.records.clear();
        activity.records.addAll(list);
        activity.updatingRecords = false;
        return activity.records;
    }

    @Override
    public void onRecordChanged(ChargeRecordInfoBean bean, boolean isFeedback, boolean isCurrentCharging) {
        int state = 0;
        // Finds the tracked charge whose id equals the tapped record's and maps its state; state
        // stays 0 when none matches and appears only in the log line below.
        for (int i = 0; i < ChargeStateManager.getInstance().getCurrentChargeInfos().size(); i++) {
            ChargeStateManager.ChargeInfo info = ChargeStateManager.getInstance().getCurrentChargeInfos().get(i);
            long idT = info.chargeId;
            if (idT == bean.getCharge_record_id()) {
                state = ChargingNotifyHelper.mapChargeStatus(ChargeStateManager.getInstance().getCurrentChargeInfos().get(i).state);
                break;
            }
        }

        Log.d(TAG, "isFeedback = " + isFeedback + " state = " + state + " ID = " + bean.getCharge_record_id());
        Intent intent = new Intent();
        intent.setClass(ChargeStateListActivity.this, ChargeStateActivity.class);
        // Request code 11111 ties the return to onActivityResult, which reloads the list;
        // overridePendingTransition(0, 0) switches without animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("charge_id", bean.getCharge_record_id());
        // charge_id identifies the record to show, and charge_external is set to true for every
        // launch from this screen.
        intent.putExtra("charge_external", true);
        startActivityForResult(intent, 11111);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onOperatorSelected(String walltCode, String walltName) {
    }
}
