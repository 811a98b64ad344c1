/*
 * Top-up screen: lists recharge tiers, lets the user pick a tier and payment type, and hands the
 * choice to TopUpPresenter. onCreate reads the operator name, order id and filter flag from the
 * intent, shows the quick grid and long list or, in filter mode, one grid, wires adapters and
 * listeners, then requests tiers or, in the card flow chosen by Constants.defaultRechargeFrom,
 * charge info. Static accessors expose the fields to outside code. On the expected return codes
 * onActivityResult sends a pay request for the selected tier; other results carry a pay_result
 * that opens WechatPayActivity, toasts or reloads the tiers.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.adpter.TopUpCardAdapter;
import com.syvotia.evcharge.adpter.TopUpItemListNewLongAdapter;
import com.syvotia.evcharge.adpter.TopUpItemListNewShortAdapter;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.analytics.BaiduStatReporter;
import com.syvotia.evcharge.bean.PayConfigBean;
import com.syvotia.evcharge.http.result.RechargeStrategy;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.TopUpPresenter;
import com.syvotia.evcharge.ui.view.MyGridView;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.DividerGridItemDecoration;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class TopUpActivity extends EvchargeAdActivity {
    public String TAG = "TopUpActivity";
    /**
     * Set to this activity in onCreate and null before it; used to build the presenter and the
     * pay-type adapter.
     */
    public Context mContext;

    /**
     * Created in onCreate; resetStrategies skips everything while it is still null.
     */
    public TopUpPresenter mPresenter;
    /**
     * Assigned only through setWxApi; nothing in this class creates it.
     */
    public IWXAPI mWxApi;
    /**
     * Hidden in onResume, except when that call finishes the screen for real-name handling.
     */
    public View blankView;
    public TextView mCanClickText;
    // 运营商名称
    public String mWalletName = null;
    /**
     * Read from the OPERATOR_NAME_CODE_KEY extra and passed to every presenter fetch and pay
     * request; null if the extra is absent.
     */
    public String mOrderId = null;
    /**
     * Filled only in the card flow, from the card_num extra, and sent only with
     * requestEicRecharge.
     */
    public String mCardId = null;
    // 是否显示常规列表
    public boolean mShowNormalList = true;
    // 当前选择的充值选项
    public int mSelected = 0;
    /**
     * Payment type passed with each pay request; changed through setPayType.
     */
    public int mPayType;
    /**
     * Long list of normal tiers, one per row; hidden in filter mode.
     */
    public RecyclerView mLargeList;
    /**
     * Quick tiers, two per row; hidden in filter mode.
     */
    public RecyclerView mSmallList;
    /**
     * 支付方式list
     */
    public RecyclerView mPayTypeList;
    /**
     * Filled with mFastList by showStrategies.
     */
    public TopUpItemListNewShortAdapter mSmallAdapter;
    /**
     * Filled with mNormalList by showStrategies.
     */
    public TopUpItemListNewLongAdapter mLargeAdapter;
    /**
     * Payment-type adapter whose selection events go to TopUpPayTypeSelectListener.
     */
    public PaytypeListAdapter mAdapter;
    /**
     * Starts null and is set only through setTopUpCardAdapter.
     */
    public TopUpCardAdapter mButton = null;
    /**
     * Tier grid used only in filter mode; hidden otherwise.
     */
    public MyGridView mItemGrid;
    /**
     * activity生命周期状态，onPause时置为false
     */
    public boolean mResume = false;
    /**
     * Raised in onActivityResult on the expected return codes, even with no network; the next
     * onResume clears it and sends one pay-result report.
     */
    public boolean mRefresh = false;
    /**
     * Quick tiers; when mShowNormalList is false, payment uses the entry at mSelected.
     */
    public List<RechargeStrategy> mFastList = new ArrayList<>();
    /**
     * Normal tiers; when mShowNormalList is true, payment uses the entry at mSelected.
     */
    public List<RechargeStrategy> mNormalList = new ArrayList<>();
    /**
     * Comes from the intent_electric_topup_filteler extra and defaults to false. When true, the
     * screen shows only the grid, and payment uses mFilterList at mSelectedPosition instead of
     * mSelected.
     */
    public boolean mFilteler = false;
    /**
     * 筛选列表中选择的位置
     */
    public int mSelectedPosition = 0;
    /**
     * Tiers for filter mode, indexed by mSelectedPosition when paying.
     */
    public List<RechargeStrategy> mFilterList = new ArrayList<>();
    /**
     * 支付类型列表
     */
    public List<PayConfigBean> mPayTypeTrue = new ArrayList<>();
    /**
     * 不显示高额充值列表
     */
    public boolean mShowFastOnly = false;

    public static int getPayType(TopUpActivity activity) {
        return activity.mPayType;
    }

    /**
     * Returns the field's list object itself, so later edits to that list are visible to the
     * caller, but a later setPayTypeList swaps in a different object.
     */
    public static List getPayTypeList(TopUpActivity activity) {
        return activity.mPayTypeTrue;
    }

    public static String getOrderId(TopUpActivity activity) {
        return activity.mOrderId;
    }

    public static TopUpPresenter getPresenter(TopUpActivity activity) {
        return activity.mPresenter;
    }

    public static String getCardId(TopUpActivity activity) {
        return activity.mCardId;
    }

    public static boolean isShowNormalList(TopUpActivity activity) {
        return activity.mShowNormalList;
    }

    public static int getSelected(TopUpActivity activity) {
        return activity.mSelected;
    }

    public static TopUpItemListNewLongAdapter getLargeAdapter(TopUpActivity activity) {
        return activity.mLargeAdapter;
    }

    public static TopUpItemListNewShortAdapter getSmallAdapter(TopUpActivity activity) {
        return activity.mSmallAdapter;
    }

    public static IWXAPI getWxApi(TopUpActivity activity) {
        return activity.mWxApi;
    }

    public static Context getActivityContext(TopUpActivity activity) {
        return activity.mContext;
    }

    public static String getTag(TopUpActivity activity) {
        return activity.TAG;
    }

    public static PaytypeListAdapter getPayTypeAdapter(TopUpActivity activity) {
        return activity.mAdapter;
    }

    public static TextView getCanClickText(TopUpActivity activity) {
        return activity.mCanClickText;
    }

    /**
     * 将快速充值和常规充值档位填充到列表，没有常规档位时只显示快速充值并选中第一个
     */
    public static void showStrategies(TopUpActivity activity) {
        // Quick-only mode turns on only when there are no normal tiers but some quick ones. For
        // example, 0 normal and 3 quick sets both flags and preselects quick tier 0, while 0 and 0
        // leaves the flags as they were.
        if (activity.mNormalList.size() == 0 && activity.mFastList.size() != 0) {
            activity.mShowFastOnly = true;
            activity.mShowNormalList = false;
        }
        // Both adapters are refilled on every call, even with empty lists, before the quick-only
        // preselection.
        activity.mSmallAdapter.setItems(activity.mFastList);
        activity.mLargeAdapter.setItems(activity.mNormalList);
        boolean showFastOnly = activity.mShowFastOnly;
        if (showFastOnly) {
            activity.mSmallAdapter.setSelected(0, showFastOnly);
        }
    }

    public static TopUpCardAdapter getTopUpCardAdapter(TopUpActivity activity) {
        return activity.mButton;
    }

    public static MyGridView getItemGrid(TopUpActivity activity) {
        return activity.mItemGrid;
    }

    public static boolean isResume(TopUpActivity activity) {
        return activity.mResume;
    }

    public static List getFastList(TopUpActivity activity) {
        return activity.mFastList;
    }

    public static List getNormalList(TopUpActivity activity) {
        return activity.mNormalList;
    }

    public static boolean isFilteler(TopUpActivity activity) {
        return activity.mFilteler;
    }

    public static int getSelectedPosition(TopUpActivity activity) {
        return activity.mSelectedPosition;
    }

    public static List getFilterList(TopUpActivity activity) {
        return activity.mFilterList;
    }

    /**
     * Like the other setters below, stores the value and returns it unchanged so the call can sit
     * inside an expression.
     */
    public static int setPayType(TopUpActivity activity, int payType) {
        activity.mPayType = payType;
        return payType;
    }

    public static int setSelected(TopUpActivity activity, int selected) {
        activity.mSelected = selected;
        return selected;
    }

    public static List setNormalList(TopUpActivity activity, List list) {
        activity.mNormalList = list;
        return list;
    }

    public static List setFilterList(TopUpActivity activity, List list) {
        activity.mFilterList = list;
        return list;
    }

    public static List setPayTypeList(TopUpActivity activity, List list) {
        activity.mPayTypeTrue = list;
        return list;
    }

    public static boolean setResume(TopUpActivity activity, boolean resume) {
        activity.mResume = resume;
        return resume;
    }

    public static boolean setRefresh(TopUpActivity activity, boolean refresh) {
        activity.mRefresh = refresh;
        return refresh;
    }

    public static boolean setShowNormalList(TopUpActivity activity, boolean showNormalList) {
        activity.mShowNormalList = showNormalList;
        return showNormalList;
    }

    public static List setFastList(TopUpActivity activity, List list) {
        activity.mFastList = list;
        return list;
    }

    public static int setSelectedPosition(TopUpActivity activity, int position) {
        activity.mSelectedPosition = position;
        return position;
    }

    public static IWXAPI setWxApi(TopUpActivity activity, IWXAPI wxApi) {
        activity.mWxApi = wxApi;
        return wxApi;
    }

    public static TopUpCardAdapter setTopUpCardAdapter(TopUpActivity activity, TopUpCardAdapter adapter) {
        activity.mButton = adapter;
        return adapter;
    }

    @Override
    public void refreshAd() {

    }

    @Override
    public void setupAdViews() {
        // Delegates banner display to the base class, passing null as the second argument.
        super.showBannerAd(this, null);
    }

    @Override
    public void releaseAdResources() {

    }

    @Override
    public String getBannerPositionId() {
        return "3458";
    }

    @Override
    public String getInteractionPositionId() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because the view setup below branches on mWalletName and
        // mFilteler.
        Intent intent = getIntent();
        if (intent != null) {
            mWalletName = getIntent().getStringExtra(Constants.OPERATOR_NAME_SHORT_KEY);
            mOrderId = getIntent().getStringExtra(Constants.OPERATOR_NAME_CODE_KEY);
            mFilteler = getIntent().getBooleanExtra("intent_electric_topup_filteler",false);
        }

        setContentView(R.layout.evcharge_top_up_layout);
        mContext = this;
        blankView = findViewById(R.id.blank_view);
        View topBarView = findViewById(R.id.top_bar);

        mCanClickText = findViewById(R.id.can_click_text);
        RelativeLayout topUpCard = (RelativeLayout) findViewById(R.id.top_up_card);
        TextView operatorName = (TextView) topUpCard.findViewById(R.id.operator_name);
        // Without an operator name extra, shows the name stored in preferences under
        // evcharge_user_choose_wallt_short, or empty text if none is stored.
        if (mWalletName == null){
            SharedPreferences sharedPreferences = SharedPrefsHelper.getInstance(this).getPrefs();
            operatorName.setText(sharedPreferences.getString("evcharge_user_choose_wallt_short", null));
        }else {
            operatorName.setText(mWalletName);
        }
        // A transparent highlight stops tapped links from showing a coloured background, and
        // LinkMovementMethod lets any clickable spans in the agreement text receive taps.
        mCanClickText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mCanClickText.setMovementMethod(LinkMovementMethod.getInstance());
        mCanClickText.setText(new AgreementSpanBuilder().buildLinkText(this,getString(R.string.evcharge_top_bar_click_text),
                getString(R.string.evcharge_grenn_canclick),null));
        // 高额充值列表
        mLargeList = (RecyclerView) topUpCard.findViewById(R.id.evcharge_large_item_list);
        // 快速充值列表
        mSmallList = (RecyclerView) topUpCard.findViewById(R.id.evcharge_small_item_list);
        mItemGrid = (MyGridView) topUpCard.findViewById(R.id.list);

        // Filter mode shows only the grid; otherwise both recycler lists show and the grid is
        // hidden.
        if (!mFilteler){
            mItemGrid.setVisibility(View.GONE);
        }else {
            mLargeList.setVisibility(View.GONE);
            mSmallList.setVisibility(View.GONE);
        }

        // Lays a NoUnderlineSpan over the whole text when the stored text is Spannable; any
        // exception is only printed, so setup carries on.
        try {
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (mCanClickText.getText() != null&&mCanClickText.getText() instanceof Spannable) {
                Spannable text = (Spannable) mCanClickText.getText();
                text.setSpan(noUnderlineSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPayTypeList = (RecyclerView) findViewById(R.id.evcharge_topup_paytyperecycler);
        mPayTypeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new PaytypeListAdapter(mContext);
        mAdapter.setListener(new TopUpPayTypeSelectListener(this));
        mPayTypeList.setAdapter(mAdapter);

        TextView mTitleText = (TextView) topBarView.findViewById(R.id.topbar_name);
        // Card flow: takes the card number from the card_num extra and uses the card top-up title;
        // every other source uses the user title.
        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
            mCardId = getIntent().getStringExtra("card_num");
            mTitleText.setText(getResources().getString(R.string.evcharge_eic_top_up));
        } else {
            mTitleText.setText(getResources().getString(R.string.evcharge_user_top_up));
        }
        topBarView.findViewById(R.id.topbar_image)
                .setOnClickListener(new TopUpCloseListener(this));
        findViewById(R.id.top_up_click)
                .setOnClickListener(new TopUpPayClickListener(this));
        mLargeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSmallList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mSmallList.addItemDecoration(new DividerGridItemDecoration((getResources().
                getColor(R.color.evcharge_charge_topcard_promite_white)), 8, 0, getResources().
                getColor(R.color.evcharge_charge_topcard_promite_white), 0
        ));
        mLargeList.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.evcharge_zero)));
        mSmallList.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.evcharge_zero)));
        mLargeAdapter = new TopUpItemListNewLongAdapter(this);
        mSmallAdapter = new TopUpItemListNewShortAdapter(this);

        mSmallAdapter.setOnItemClickListener(new TopUpSmallItemClickListener(this));
        mLargeAdapter.setOnItemClickListener(new TopUpItemSelectListener(this));
        mLargeList.setAdapter(mLargeAdapter);
        mSmallList.setAdapter(mSmallAdapter);

        // Both presenter listeners are attached before the first request below is issued.
        mPresenter = new TopUpPresenter(mContext);
        mPresenter.listListener = new TopUpListener(this);
        mPresenter.payListener = new TopUpCallback(this);
        // Card flow loads charge info; the user page and any other source load tier items, all
        // keyed by mOrderId.
        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER)
            mPresenter.fetchTopUpItems(mOrderId);
        else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD)
        {
            mPresenter.fetchChargeInfo(mOrderId);
        }else
            mPresenter.fetchTopUpItems(mOrderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 9876 with resultCode 9776 leads to a pay request; other result codes
        // under 9876 do nothing here.
        if (requestCode == 9876) {
            if (resultCode == 9776){
                // Set before the network check, so onResume reports a pay result even when no
                // request was sent.
                mRefresh = true;
                // No network: shows a long toast only and keeps the current selection.
                if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.evcharge_net_unavailable),Toast.LENGTH_LONG).show();
                } else {
                    // Tier choice: filter mode uses mFilterList at mSelectedPosition; otherwise
                    // mShowNormalList picks mNormalList or mFastList at mSelected. For example,
                    // filter off, mShowNormalList false and mSelected 1 send the strategy id of
                    // mFastList.get(1). The index must be valid for that list, or get throws.
                    if (!mFilteler){
                        if (mShowNormalList){
                            // In each branch the card flow calls requestEicRecharge with mCardId,
                            // and every other source calls requestPayBefore.
                            if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER)
                                mPresenter.requestPayBefore(mNormalList.get(mSelected).getStrategy_id(), mOrderId, mPayType);
                            else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD)
                            {
                                mPresenter.requestEicRecharge(mNormalList.get(mSelected).getStrategy_id(), mOrderId,mCardId, mPayType);
                            }else
                                mPresenter.requestPayBefore(mNormalList.get(mSelected).getStrategy_id(), mOrderId, mPayType);

                        }else {
                            if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER)
                                mPresenter.requestPayBefore(mFastList.get(mSelected).getStrategy_id(), mOrderId, mPayType);
                            else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD)
                            {
                                mPresenter.requestEicRecharge(mFastList.get(mSelected).getStrategy_id(), mOrderId,mCardId, mPayType);
                            }else
                                mPresenter.requestPayBefore(mFastList.get(mSelected).getStrategy_id(), mOrderId, mPayType);
                        }
                    }else {
                        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER)
                            mPresenter.requestPayBefore(mFilterList.get(mSelectedPosition).getStrategy_id(), mOrderId, mPayType);
                        else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD)
                        {
                            mPresenter.requestEicRecharge(mFilterList.get(mSelectedPosition).getStrategy_id(), mOrderId,mCardId, mPayType);
                        }else
                            mPresenter.requestPayBefore(mFilterList.get(mSelectedPosition).getStrategy_id(), mOrderId, mPayType);
                    }

                }
            }
        }else {
            // Any other requestCode: acts only when a pay_result extra is present and compares it
            // ignoring case; other values are ignored.
            if(data != null && data.hasExtra("pay_result")){
                String result = data.getExtras().getString("pay_result");
                // Success opens WechatPayActivity as single-top, finishes this screen and turns
                // off the transition animation.
                if(result.equalsIgnoreCase("success")){
                    Intent intent = new Intent();
                    intent.setClass(TopUpActivity.this, WechatPayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);

                }else if(result.equalsIgnoreCase("fail")){
                    // Failure shows a toast only; cancel also resets and reloads the tiers.
                    ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_fail));
                }else if(result.equalsIgnoreCase("cancel")){
                    ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_cancel));
                    resetStrategies();
                }
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a payFail extra that is true resets the tiers; a missing or false extra changes
        // nothing.
        if(intent.hasExtra("payFail")) {
            if (intent.getBooleanExtra("payFail",false)){
                resetStrategies();
            }
        }
    }

    /**
     * 支付取消或失败后将选择重置为第一个档位，并重新加载充值档位
     */
    public final void resetStrategies(){
        // Before the presenter exists, the whole reset is skipped, selection included.
        TopUpPresenter mPresenter = this.mPresenter;
        if (mPresenter!=null){
            // Selection returns to the first normal tier; the fetch below refills the lists, using
            // the same flow choice as onCreate.
            mSelected = 0;
            mShowNormalList = true;
            if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER)
                mPresenter.fetchTopUpItems(mOrderId);
            else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD)
            {
                mPresenter.fetchChargeInfo(mOrderId);
            }else
                mPresenter.fetchTopUpItems(mOrderId);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Cleared here but never set in onResume; only setResume sets it back to true.
        mResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending real-name flag is consumed once and closes this screen, leaving blankView as
        // it was.
        if (UserInfoManager.getInstance().isNeedRealName()) {
            UserInfoManager.getInstance().setNeedRealName(false);
            finish();
        } else {
            blankView.setVisibility(View.GONE);
        }
        // Runs once per raised mRefresh; both network branches send the same report to both
        // reporters.
        if (mRefresh){
            mRefresh = false;
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                BReportClient.BReportHolder.INSTANCE.reportPayResult(this, true, "");
                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportPayResult(this, true, "");
            } else {
                BReportClient.BReportHolder.INSTANCE.reportPayResult(this, true, "");
                BaiduStatReporter.BaiduStatHolder.INSTANCE.reportPayResult(this, true, "");
            }
        }
    }

}
