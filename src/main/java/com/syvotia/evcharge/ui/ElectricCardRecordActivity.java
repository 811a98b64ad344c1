/*
 * Shows the charge records of one card, picked by the operator and card number in the launch
 * intent. onCreate shows either the online or the offline layout, based on network availability,
 * then initRecordList builds a presenter whose view callback gets the results and sets up a
 * pull-to-refresh that runs the same query again. The listener and callback objects hold this
 * activity and reach its fields through the static accessors. Selecting a record either returns it
 * as this screen's result or opens the charge state screen. A result with request code 1008 and
 * result code 1007 reloads through the repository keyed by queryId.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ElectricCardRecordAdapter;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ElectricCardRecordPresenter;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 充电记录界面
 * 提供历史充电记录列表
 */
public class ElectricCardRecordActivity extends EvchargeBaseActivity implements ElectricCardRecordAdapter.RecordSelectionListener{
    public String operator;//运营商
    public String cardNumber;//充电卡号
    public static final String TAG = ElectricCardRecordActivity.class.getSimpleName();
    public Context context;
    /**
     * Read from the "by_feedback" extra in onCreate and false when that extra is missing. Helper
     * classes read it through isFromFeedback.
     */
    public boolean fromFeedback = false;//是否由反馈界面跳转过来的

    public TextView nullTextView;
    public ImageView nullImage;
    public RelativeLayout nullLayout;
    public TextView retryView;//重试布局
    public RelativeLayout withNetLayout;
    public RelativeLayout withoutNetLayout;
    public ElectricCardRecordPresenter recordLoader;
    public ListView refreshLayout;
    public RefreshLayout refreshLayoutView;
    public ElectricCardRecordAdapter adapter;
    /**
     * Only a value above zero lets refreshRecords call the repository. At 0 or below,
     * refreshRecords just switches layouts.
     */
    public long queryId;
    /**
     * Passed to EvchargeUtils.checkChargeCost when a 1008/1007 result arrives while the user
     * session is not valid.
     */
    public ChargeRecordInfoBean selectedRecord;

    /**
     * These three are built during construction, before onCreate has found any view. They get the
     * activity itself, so any view they reach must be read later, not captured here.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ElectricCardRecordItemClickListener(this);
    public ChargeDataRepository.RepositoryCallback queryCallback = new ChargeRecordLoadListener(this);
    public ElectricCardRecordAdapter.RecordCallback itemListener = new ElectricCardRecordItemListener(this);

    /**
     * Each static accessor returns the field as it stands at call time. The view fields and the
     * adapter are null until onCreate or assignAdapter has set them.
     */
    public static ElectricCardRecordAdapter getAdapter(ElectricCardRecordActivity activity) {
        return activity.adapter;
    }

    public static Context getContext(ElectricCardRecordActivity activity) {
        return activity.context;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(ElectricCardRecordActivity activity) {
        return activity.itemClickListener;
    }

    public static ElectricCardRecordAdapter.RecordCallback getItemListener(ElectricCardRecordActivity activity) {
        return activity.itemListener;
    }

    public static ListView getListView(ElectricCardRecordActivity activity) {
        return activity.refreshLayout;
    }

    public static RelativeLayout getNullLayout(ElectricCardRecordActivity activity) {
        return activity.nullLayout;
    }

    public static RefreshLayout getRefreshLayout(ElectricCardRecordActivity activity) {
        return activity.refreshLayoutView;
    }

    public static RelativeLayout getWithNetLayout(ElectricCardRecordActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(ElectricCardRecordActivity activity) {
        return activity.withoutNetLayout;
    }

    public static boolean isFromFeedback(ElectricCardRecordActivity activity) {
        return activity.fromFeedback;
    }

    /**
     * Stores the adapter and returns that same instance, so a caller can assign it and use it in
     * one expression.
     */
    public static ElectricCardRecordAdapter assignAdapter(ElectricCardRecordActivity activity, ElectricCardRecordAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_recharge_record_layout);
        // Kept so the back navigation intent and getContext can use the activity as a Context.
        context = this;
        Intent intent = getIntent();
        // With no intent or no extras, operator and cardNumber stay null and are still passed to
        // queryChargeRecords.
        if (intent != null) {
            operator = intent.getStringExtra("intent_filter_chargecard_operator");
            cardNumber = intent.getStringExtra("intent_filter_chargecard_num");
            fromFeedback = intent.getBooleanExtra("by_feedback", false);
        }
        withNetLayout = (RelativeLayout) findViewById(R.id.with_netlayout);
        withoutNetLayout = (RelativeLayout) findViewById(R.id.without_net_layout);
        // Network state is checked with the HTTP library's context. Exactly one of the two layouts
        // ends up visible.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        retryView = (TextView) this.findViewById(R.id.relash_view);
        retryView.setOnClickListener(new ElectricCardRefreshClickListener(this));
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        nullImage = (ImageView)  nullLayout.findViewById(R.id.null_image);
        nullTextView = (TextView) nullLayout.findViewById(R.id.null_textView);
        nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        nullTextView.setText(R.string.evcharge_nulldata_or_without_network_charge);
        refreshLayout = (ListView) findViewById(R.id.list);
        View topbar = findViewById(R.id.top_bar);
        TextView title = (TextView)topbar.findViewById(R.id.topbar_name);
        title.setText(getResources().getString(R.string.evcharge_user_wallet_elect_card_record));
        topbar.findViewById(R.id.topbar_image).setOnClickListener(new ElectricCardBackClickListener(this));
        // Must run after the extras are read, because initRecordList starts a query at once with
        // operator and cardNumber.
        initRecordList();
    }

    /**
     * Repeats the online/offline switch from onCreate. Only when online and queryId is positive
     * does it ask ChargeDataRepository for data, and the answer goes to queryCallback.
     */
    public final void refreshRecords() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            if (queryId > 0) {
                ChargeDataRepository.getInstance(this).fetchWithCallback(queryCallback, queryId);
            }
        }
    }

    public final void initRecordList() {
        // The view callback has to be attached before queryChargeRecords, or the presenter has no
        // receiver for the result.
        recordLoader = new ElectricCardRecordPresenter(this);
        recordLoader.view = new ElectricCardRecordCallback(this);
        recordLoader.queryChargeRecords(operator, cardNumber);
        refreshLayoutView = (RefreshLayout) this.findViewById(R.id.evcharge_charge_record_refreshLayout);
        // Only pull-down refresh is active. The footer is set, but load-more stays disabled.
        refreshLayoutView.setEnableLoadMore(false);
        refreshLayoutView.setRefreshHeader(new ClassicsHeader(this));
        refreshLayoutView.setRefreshFooter(new ClassicsFooter(this));
        refreshLayoutView.setOnRefreshListener(layout -> this.onRefresh(layout));
        // autoRefresh plays the header animation and, in SmartRefreshLayout, calls the refresh
        // listener, which calls queryChargeRecords with the same arguments as the call above.
        refreshLayoutView.autoRefresh();
    }

    /**
     * The layout argument is ignored. Every refresh repeats the query with the operator and card
     * number from the launch intent.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        recordLoader.queryChargeRecords(operator, cardNumber);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the card list screen is started with CLEAR_TOP |
        // SINGLE_TOP. If an instance already exists, the activities above it are cleared and it
        // gets the intent through onNewIntent, where EletricCardActivity reloads its cards.
        super.onBackPressed();
        Intent backIntent = new Intent();
        backIntent.setClass(context, EletricCardActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(backIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新记录
        if (requestCode == 1008 && resultCode == 1007) {
            // The cost check runs only when the session is no longer valid. The records are
            // reloaded either way.
            if (!UserInfoManager.getInstance().isSessionValid()) {
                EvchargeUtils.checkChargeCost(selectedRecord, this);
            }
            refreshRecords();
        }
    }

    @Override
    public void onRecordSelected(ChargeRecordInfoBean record, boolean itemClick, boolean click) {
        if (itemClick) {
            Intent intent = new Intent();
            intent.putExtra("bean", record);
            setResult(1, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ChargeStateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("intent_filter_chargecard_operator", operator);
            intent.putExtra("intent_filter_chargecard_num", cardNumber);
            intent.putExtra("charge_info", record);
            intent.putExtra("charge_external", true);
            startActivityForResult(intent, 11111);
            // Passing 0 for both animations opens the charge state screen with no transition.
            overridePendingTransition(0, 0);
        }
    }
}
