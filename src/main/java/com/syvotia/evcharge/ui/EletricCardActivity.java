/*
 * Lists the cards of one charge operator and lets the user bind new cards or unbind existing ones.
 * The operator code and short name come from the intent, and the presenter is built with three
 * callbacks before any load. Bound and unbound cards are kept in separate lists, and
 * updateCardList shows the one matching the selected tab, or the empty layout when that list is
 * empty. Binding goes through BindEicCardDialog and then binder.bindEicCard, unbinding starts from
 * the adapter's listener, and showBindError shows bind failures. Cards load only while
 * operatorCode is set: in onCreate, in onNewIntent, and after a request 11000 / result 2000 that
 * supplies a new operator and opens the bind dialog.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.EicCardListAdapter;
import com.syvotia.evcharge.base.BaseHelpActivity;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.syvotia.evcharge.presenter.EicCardPresent;
import com.syvotia.evcharge.ui.dialog.BindEicCardDialog;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定界面
 * 提供已绑定充电卡和未绑定充电卡列表
 * 绑定充电卡
 */
public class EletricCardActivity extends BaseHelpActivity {
    // 列表、切换tab、控制按钮
    public View bindTab, unbindTab, bindLine, unbindLine, bottomView;
    public RecyclerView cardList;
    public TextView bindText, unbindText, nullTextView;
    public TextView bindButton, customerButton;
    public RelativeLayout nullLayout, withNetLayout, withoutNetLayout;

    /**
     * Tag for EvchargeUtils.logDebug calls.
     */
    public String TAG = "EletricCardActivity";
    public Context context;
    //存放绑定或者未绑定的数据集
    public Boolean bindTabSelected = true;
    public List<ResultEicCardListBean> pendingCards = new ArrayList<>();
    /**
     * Shown while the bind tab is selected. unboundCards serves the other tab. updateCardList
     * hands these list objects straight to adapter.setItems.
     */
    public List<ResultEicCardListBean> boundCards = new ArrayList<>();
    public List<ResultEicCardListBean> unboundCards = new ArrayList<>();
    public ImageView nullImage;
    public TextView retryView;//重试布局
    /**
     * operatorCode null means no operator is known. It blocks loading and binding, and it sends
     * the bind button to the no-operator dialog. serviceTel is only set from an activity result,
     * so the help action can get null.
     */
    public String operatorCode, operatorShort, serviceTel;
    public EicCardListAdapter adapter;

    /**
     * Set back to null after cancel and after a confirmed bind, so the next showBindDialog builds
     * a new dialog with fresh listeners.
     */
    public BindEicCardDialog bindDialog;
    /**
     * Both dialogs are built once, on first use, and then reused. The OK button listener is
     * replaced on every show.
     */
    public MySampleDialog unbindDialog, bindErrorDialog;
    /**
     * Holds the message view attached to bindErrorDialog, so later errors update the same view
     * instead of adding a new one.
     */
    private TextView bindErrorText;
    public EicCardPresent binder;

    /**
     * getBinder and getPresenter both return binder, and getOperatorCode and getOperatorId both
     * return operatorCode.
     */
    public static EicCardListAdapter getAdapter(EletricCardActivity activity) {
        return activity.adapter;
    }

    public static EicCardPresent getBinder(EletricCardActivity activity) {
        return activity.binder;
    }

    public static EicCardPresent getPresenter(EletricCardActivity activity) {
        return activity.binder;
    }

    public static List<ResultEicCardListBean> getBoundCards(EletricCardActivity activity) {
        return activity.boundCards;
    }

    public static RecyclerView getCardList(EletricCardActivity activity) {
        return activity.cardList;
    }

    /**
     * The "confirm" accessors work on bindErrorDialog and the "input" accessors on unbindDialog.
     * Each setter stores the dialog and returns it.
     */
    public static MySampleDialog getConfirmDialog(EletricCardActivity activity) {
        return activity.bindErrorDialog;
    }

    public static MySampleDialog getInputDialog(EletricCardActivity activity) {
        return activity.unbindDialog;
    }

    public static RelativeLayout getNullLayout(EletricCardActivity activity) {
        return activity.nullLayout;
    }

    public static String getOperatorCode(EletricCardActivity activity) {
        return activity.operatorCode;
    }

    public static String getOperatorId(EletricCardActivity activity) {
        return activity.operatorCode;
    }

    public static RelativeLayout getWithNetLayout(EletricCardActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(EletricCardActivity activity) {
        return activity.withoutNetLayout;
    }

    public static MySampleDialog setConfirmDialog(EletricCardActivity activity, MySampleDialog bindErrorDialog) {
        activity.bindErrorDialog = bindErrorDialog;
        return bindErrorDialog;
    }

    public static MySampleDialog setInputDialog(EletricCardActivity activity, MySampleDialog unbindDialog) {
        activity.unbindDialog = unbindDialog;
        return unbindDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_eletric_card);
        context = this;
        // initViews must run first: it reads operatorCode from the intent, which the check below
        // relies on, and it creates the adapter.
        initViews();
        binder = new EicCardPresent(context);
        // The three callbacks are attached before loadEicCards so the presenter has a receiver for
        // each kind of answer.
        binder.view = new EletricCardCallback(this);
        binder.cardListView = new EletricCardBindCallback(this);
        binder.cardDetailView = new ElectricCardCallback(this);
        if (operatorCode != null) {
            binder.loadEicCards(operatorCode);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EvchargeUtils.logDebug(TAG, "onNewIntent");
        // binder is checked too, so cards reload only once onCreate has built the presenter. The
        // same path runs when the record screen navigates back with CLEAR_TOP | SINGLE_TOP.
        if (operatorCode != null && binder != null) {
            binder.loadEicCards(operatorCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras default to "", so afterwards operatorCode is "" rather than null and
        // later null checks pass. This path updates the adapter and opens the bind dialog but does
        // not reload the card list.
        if (requestCode == 11000 && resultCode == 2000) {
            Bundle bundle = data.getExtras();
            operatorCode = bundle.getString("OperatorCode", "");
            operatorShort = bundle.getString("OperatorShort", "");
            adapter.setOperator(operatorCode);
            adapter.setOwnerName(operatorShort);
            serviceTel = bundle.getString("service_tel", "");
            showBindDialog();
        }
    }

    /**
     * 初始化控件数据
     */
    public final void initViews() {
        // Both values are null when the intent lacks these extras.
        operatorShort = getIntent().getStringExtra("OperatorShort");
        operatorCode = getIntent().getStringExtra("OperatorCode");
        withNetLayout = (RelativeLayout) findViewById(R.id.with_netlayout);
        withoutNetLayout = (RelativeLayout) findViewById(R.id.without_net_layout);
        retryView = (TextView) this.findViewById(R.id.relash_view);
        retryView.setOnClickListener(new EletricCardNetworkClickListener(this));
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        nullImage = (ImageView) nullLayout.findViewById(R.id.null_image);
        nullTextView = (TextView) nullLayout.findViewById(R.id.null_textView);
        nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_icon_empty_normal));
        nullTextView.setText(R.string.evcharge_nodata_electriccard);
        bindTab = findViewById(R.id.evcharge_eletric_card_bindtab);
        bindText = (TextView) findViewById(R.id.evcharge_eletric_card_bindtext);
        bindLine = findViewById(R.id.evcharge_eletric_card_bindline);
        unbindTab = findViewById(R.id.evcharge_eletric_card_unbindtab);
        unbindText = (TextView) findViewById(R.id.evcharge_eletric_card_unbindtext);
        unbindLine = findViewById(R.id.evcharge_eletric_card_unbindline);
        bottomView = findViewById(R.id.evcharge_eletric_card_bottomview);
        bindTab.setOnClickListener(v -> this.onBindTabClick(v));
        unbindTab.setOnClickListener(v -> this.onUnbindTabClick(v));
        cardList = (RecyclerView) findViewById(R.id.evcharge_eletric_card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // getDimension returns pixels as a float, and the cast truncates it, so 10.5 becomes 10.
        int spacingInPixels = (int) getResources().getDimension(R.dimen.evcharge_station_list_space);
        cardList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        adapter = new EicCardListAdapter(context);
        // The adapter gets an operator only when the intent supplied one. Otherwise
        // onActivityResult sets it later.
        if (operatorCode != null) {
            adapter.setOwnerName(operatorShort);
            adapter.setOperator(operatorCode);
        }
        cardList.setAdapter(adapter);
        bindButton = findViewById(R.id.evcharge_eletric_card_bind);
        bindButton.setOnClickListener(v -> this.onBindButtonClick(v));
        customerButton = findViewById(R.id.evcharge_eletric_card_customer);
        customerButton.setOnClickListener(v -> this.onCustomerClick(v));
        // 判断是否有网络
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            // Online with no operator, the empty layout replaces the list. Offline, the empty
            // layout is left as the XML declares it.
            if (operatorCode == null) {
                nullLayout.setVisibility(View.VISIBLE);
                cardList.setVisibility(View.GONE);
            }
        }
        initTopBar();
        // The adapter reports a card number, and the unbind confirmation for that card opens.
        adapter.setListener((cardNo) -> this.showUnbindDialog(cardNo));
    }

    /**
     * 设置不同tab状态下的显示情况
     */
    public final void updateCardList() {
        // The cast requires the list's parent to be a RelativeLayout. The params are changed and
        // then set back so the new bottom margin takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardList.getLayoutParams();
        if (bindTabSelected) {
            // With an empty list the adapter keeps its earlier items, and only the list's
            // visibility changes.
            if (boundCards.size() > 0) {
                adapter.setItems(boundCards);
                cardList.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
            } else {
                cardList.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
            }
            // On the bind tab the bottom buttons are visible and the list keeps the larger margin,
            // so its last item sits above them. The unbind tab hides those buttons and uses the
            // smaller margin.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.evcharge_dp_size_100);
            cardList.setLayoutParams(params);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            if (unboundCards.size() > 0) {
                adapter.setItems(unboundCards);
                cardList.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
            } else {
                cardList.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
            }
            bottomView.setVisibility(View.GONE);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.evcharge_dp_size_18);
            cardList.setLayoutParams(params);
        }
    }

    /**
     * 顶部标题栏
     */
    public final void initTopBar() {
        View topbar = findViewById(R.id.top_bar);
        TextView title = topbar.findViewById(R.id.topbar_name);
        title.setText(getResources().getString(R.string.evcharge_user_electric_card));
        topbar.findViewById(R.id.topbar_image).setOnClickListener(v -> this.onTopBarBack(v));
    }

    /**
     * 添加充电卡窗口
     */
    public final void showBindDialog() {
        // The dialog and its listeners are made only when no dialog is held. The operator name is
        // set on every show, because onActivityResult can change it.
        if (bindDialog == null) {
            bindDialog = new BindEicCardDialog(this);
            bindDialog.setCancelListener((v) -> this.onBindDialogCancel(v));
            bindDialog.setSureListener((v) -> this.onBindDialogConfirm(v));
        }
        bindDialog.setOperatorName(operatorShort);
        bindDialog.show(getSupportFragmentManager(), "bindCard");
    }

    /**
     * 解绑充电卡对话框
     */
    private void showUnbindDialog(String cardNo) {
        // The cancel listener is fixed when the dialog is first built. The OK listener is rebuilt
        // on every call with the current cardNo, so confirming unbinds the card that was just
        // tapped.
        TextView text = new TextView(this);
        if (unbindDialog == null) {
            unbindDialog = new MySampleDialog(this);
            text.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setGravity(Gravity.CENTER);
            text.setLineSpacing(0, 1.2f);
            unbindDialog.setTopMargin(50);
            unbindDialog.addCustomView(text);
            unbindDialog.setHeight(148);
            unbindDialog.setCancelButton(R.string.evcharge_dialog_cancel, new EletricCardCloseListener(this));
        }
        unbindDialog.setOkButton(R.string.evcharge_dialog_ok2, new EletricCardSubmitListener(this, cardNo));
        text.setText(getResources().getString(R.string.evcharge_eiccard_unbind));
        unbindDialog.show(getSupportFragmentManager(), "unbind");
    }

    /**
     * Both tab handlers set the flag first, because updateTabState and updateCardList read it to
     * pick colours and data.
     */
    private void onBindTabClick(View v) {
        bindTabSelected = true;
        updateTabState(bindTabSelected);
        updateCardList();
    }

    private void onUnbindTabClick(View v) {
        bindTabSelected = false;
        updateTabState(bindTabSelected);
        updateCardList();
    }

    /**
     * true highlights the bind text and shows its underline. false does the same for the unbind
     * side. Only one underline is ever visible.
     */
    public final void updateTabState(Boolean selected) {
        bindText.setTextColor(selected ? getResources().getColor(R.color.evcharge_status_line_temp_color) :
                getResources().getColor(R.color.evcharge_charge_title_color));
        unbindText.setTextColor(selected ? getResources().getColor(R.color.evcharge_charge_title_color) :
                getResources().getColor(R.color.evcharge_status_line_temp_color));
        bindLine.setVisibility(selected ? View.VISIBLE : View.GONE);
        unbindLine.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    private void onBindButtonClick(View v) {
        // With no operator, showNoOperatorDialog is given the scanner prompt and the cancel label
        // instead of the bind dialog.
        if (operatorCode == null) {
            String tip = getResources().getString(R.string.evcharge_eiccard_noopertor);
            showNoOperatorDialog(tip, R.string.evcharge_go_scanner_toast, R.string.evcharge_dialog_cancel);
        } else {
            showBindDialog();
        }
    }

    private void onCustomerClick(View v) {
        // operatorCode and serviceTel can be null here. serviceTel stays null unless an activity
        // result set it.
        showHelpForOperator(operatorCode, serviceTel);
    }

    private void onBindDialogCancel(View v) {
        bindDialog.dismiss();
        bindDialog = null;
    }

    /**
     * Empty input leaves the dialog open and shows a toast. Otherwise the dialog is dismissed, the
     * bind request is sent with the current operator, and the reference is dropped.
     */
    private void onBindDialogConfirm(View v) {
        String number = bindDialog.getInputNumber();
        if (!TextUtils.isEmpty(number)) {
            bindDialog.dismiss();
            binder.bindEicCard(number, operatorCode);
            bindDialog = null;
        } else {
            ToastUtils.showShort(getResources().getString(R.string.evcharge_empty_eiccardnum));
        }
    }

    private void onTopBarBack(View v) {
        finish();
    }

    /**
     * The held TextView is reused only when both the dialog and bindErrorText exist. On first use
     * the dialog is built, and its cancel slot gets the go-to-help label with
     * EletricCardConfirmListener.
     */
    public final void showBindError(String msg) {
        TextView text = (bindErrorDialog == null || bindErrorText == null) ? new TextView(this) : bindErrorText;
        if (bindErrorDialog == null) {
            bindErrorDialog = new MySampleDialog(this);
            text.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setGravity(Gravity.CENTER);
            text.setLineSpacing(0, 1.2f);
            bindErrorDialog.addCustomView(text);
            bindErrorText = text;
            bindErrorDialog.setHeight(160);
            bindErrorDialog.setCancelButton(R.string.evcharge_devices_offline_go_help, new EletricCardConfirmListener(this));
        }
        // The OK slot gets the re-enter label with EletricCardCancelListener, replaced on every
        // show.
        bindErrorDialog.setOkButton(R.string.evcharge_eiccard_reinput, new EletricCardCancelListener(this));
        text.setText(msg);
        bindErrorDialog.show(getSupportFragmentManager(), "binderror");
    }
}
