/*
 * Screen for buying discount recharge packages, with one tab for packages on sale and one for the
 * user's own packages. onCreate builds the views, creates a DiscountPresenter, fills its four
 * callback slots with objects bound to this activity, and starts both list loads. Other classes
 * read and replace the lists, selectedPackage, orderNo and the dialogs through the static helpers.
 * A payment result comes back in onActivityResult. On success it asks the presenter to confirm the
 * purchase with selectedPackage and orderNo, so both must be set before payment starts.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.syvotia.evcharge.adpter.DiscountPackageAdapter;
import com.syvotia.evcharge.adpter.DiscountUserAdapter;
import com.syvotia.evcharge.http.result.ResultDiscountChargeBean;
import com.syvotia.evcharge.http.result.ResultUserDiscountBean;
import com.syvotia.evcharge.presenter.DiscountPresenter;
import com.syvotia.evcharge.ui.dialog.DiscountBuyResultDialog;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 折扣充值界面
 */
public class DiscountChargeActivity extends EvchargeBaseActivity {

    /**
     * Set to this activity in onCreate and handed out through getActivityContext.
     */
    public Context context;
    //折扣充值数据请求
    public DiscountPresenter payOrderManager;
    //有网布局
    public RelativeLayout withNetLayout;
    //无网布局
    public RelativeLayout withoutNetLayout;
    //刷新按钮
    public TextView refreshView;
    //空数据布局
    public RelativeLayout nullLayout;
    //空数据布局图片
    public ImageView nullImage;
    //空数据布局文字
    public TextView nullTextView;
    //充值套餐tab
    public View packageTab;
    //充值套餐文字
    public TextView packageText;
    //充值套餐线条
    public View packageLine;
    //用户可用套餐tab
    public View userTab;
    //用户可用套餐文字
    public TextView userText;
    //用户可用套餐线条
    public View userLine;
    //充值套餐视图
    public View packageView;
    //用户可用套餐视图
    public View userView;
    //套餐列表
    public RecyclerView packageRecyclerView;
    //可用套餐列表
    public RecyclerView userRecyclerView;
    //套餐适配器
    public DiscountPackageAdapter packageAdapter;
    //用户套餐适配器
    public DiscountUserAdapter userAdapter;
    //备注文字
    public TextView remarkText;
    //充值套餐列表数据
    public List<ResultDiscountChargeBean> packageDataList = new ArrayList<ResultDiscountChargeBean>();
    //用户可用套餐列表
    public List<ResultUserDiscountBean> userDataList = new ArrayList<ResultUserDiscountBean>();
    //购买按钮
    public TextView buyButton;
    /**
     * Built on first use by showInstallDialog and reused after that; setInstallDialog can also
     * replace it.
     */
    public MySampleDialog installDialog;
    //安装提示框内容视图
    private TextView installContentView;
    //订单号
    public String orderNo;
    //选中的套餐
    public ResultDiscountChargeBean selectedPackage;
    //套餐购买失败弹框
    public MySampleDialog buyErrorDialog;
    //购买失败弹框内容视图
    private TextView buyErrorContentView;
    //购买结果dialog
    public DiscountBuyResultDialog buyResultDialog;
    //是否是套餐选择标签
    public Boolean isPackageTab = true;

    //供同包回调类访问的静态方法
    public static RelativeLayout getWithNetLayout(DiscountChargeActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(DiscountChargeActivity activity) {
        return activity.withoutNetLayout;
    }

    public static RelativeLayout getNullLayout(DiscountChargeActivity activity) {
        return activity.nullLayout;
    }

    /**
     * Lists are returned as raw types, so callers cast the elements. Because the setters below can
     * swap in a new list instance, always read the field again instead of keeping a saved
     * reference.
     */
    public static List getUserDataList(DiscountChargeActivity activity) {
        return activity.userDataList;
    }

    public static DiscountUserAdapter getUserAdapter(DiscountChargeActivity activity) {
        return activity.userAdapter;
    }

    public static Context getActivityContext(DiscountChargeActivity activity) {
        return activity.context;
    }

    public static MySampleDialog getInstallDialog(DiscountChargeActivity activity) {
        return activity.installDialog;
    }

    public static DiscountPresenter getPayOrderManager(DiscountChargeActivity activity) {
        return activity.payOrderManager;
    }

    public static MySampleDialog getBuyErrorDialog(DiscountChargeActivity activity) {
        return activity.buyErrorDialog;
    }

    public static List getPackageDataList(DiscountChargeActivity activity) {
        return activity.packageDataList;
    }

    public static ResultDiscountChargeBean getSelectedPackage(DiscountChargeActivity activity) {
        return activity.selectedPackage;
    }

    public static DiscountPackageAdapter getPackageAdapter(DiscountChargeActivity activity) {
        return activity.packageAdapter;
    }

    public static TextView getRemarkText(DiscountChargeActivity activity) {
        return activity.remarkText;
    }

    /**
     * Starts true, becomes true in onPackageTabClick and false in onUserTabClick.
     */
    public static Boolean getIsPackageTab(DiscountChargeActivity activity) {
        return activity.isPackageTab;
    }

    public static View getPackageView(DiscountChargeActivity activity) {
        return activity.packageView;
    }

    public static View getUserView(DiscountChargeActivity activity) {
        return activity.userView;
    }

    /**
     * Each setter writes the field and returns the value it was given, so a caller can assign and
     * use it in one expression. Only the field changes; the adapters keep whatever data they were
     * last given.
     */
    public static List setUserDataList(DiscountChargeActivity activity, List userDataList) {
        activity.userDataList = userDataList;
        return userDataList;
    }

    /**
     * The open* wrappers forward to the instance show methods, which build a dialog on first use
     * and reuse it afterwards.
     */
    public static void openInstallDialog(DiscountChargeActivity activity, String message) {
        activity.showInstallDialog(message);
    }

    public static void openBuyErrorDialog(DiscountChargeActivity activity, String msg) {
        activity.showBuyErrorDialog(msg);
    }

    public static String setOrderNo(DiscountChargeActivity activity, String orderNo) {
        activity.orderNo = orderNo;
        return orderNo;
    }

    public static MySampleDialog setBuyErrorDialog(DiscountChargeActivity activity, MySampleDialog buyErrorDialog) {
        activity.buyErrorDialog = buyErrorDialog;
        return buyErrorDialog;
    }

    public static void openBuyResultDialog(DiscountChargeActivity activity, String price, String packageName) {
        activity.showBuyResultDialog(price, packageName);
    }

    public static List setPackageDataList(DiscountChargeActivity activity, List packageDataList) {
        activity.packageDataList = packageDataList;
        return packageDataList;
    }

    public static MySampleDialog setInstallDialog(DiscountChargeActivity activity, MySampleDialog installDialog) {
        activity.installDialog = installDialog;
        return installDialog;
    }

    public static void applyTabColors(DiscountChargeActivity activity, Boolean isTab) {
        activity.updateTabColors(isTab);
    }

    public static ResultDiscountChargeBean setSelectedPackage(DiscountChargeActivity activity, ResultDiscountChargeBean bean) {
        activity.selectedPackage = bean;
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Any returned Intent with a pay_result is read
        // as a payment result; a null Intent, or one without it, does nothing.
        if (data != null && data.hasExtra("pay_result")) {
            String payResult = data.getExtras().getString("pay_result");
            // The match ignores case, so SUCCESS and success behave the same; any other value is
            // ignored without a message.
            if (payResult.equalsIgnoreCase("success")) {
                // Both selectedPackage and orderNo must already be set here, since the package id
                // and order number are passed straight to the presenter.
                payOrderManager.buyDiscountResult(selectedPackage.getId(), orderNo);
            } else if (payResult.equalsIgnoreCase("fail")) {
                ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_fail));
            } else if (payResult.equalsIgnoreCase("cancel")) {
                ToastUtils.showLong(getResources().getString(R.string.evcharge_pay_cancel));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_discount_charge);
        // context is assigned before initViews because the two adapters created there are built
        // with it.
        context = DiscountChargeActivity.this;
        initViews();
        // The presenter is created after initViews, so the views, adapters and lists already exist
        // when its loads begin.
        payOrderManager = new DiscountPresenter(context);
        // All four presenter slots are filled before either load is started below.
        payOrderManager.chargeView = new DiscountChargeCallback(this);
        payOrderManager.userDiscountView = new DiscountChargeErrorCallback(this);
        payOrderManager.buyView = new DiscountChargePayListener(this);
        payOrderManager.buyResultView = new DiscountBuyCallback(this);

        // Both lists are requested on creation; later, onBuyResultClosed reloads only the user
        // list.
        payOrderManager.loadDiscountCharge();
        payOrderManager.loadUserDiscount();
    }

    public final void showInstallDialog(String message) {
        // The dialog and its text view are built once and reused on later calls.
        if (installDialog == null || installContentView == null) {
            installContentView = new TextView(this);
        }
        TextView mContentView = installContentView;
        // Styling, the custom view and the cancel button are set up only when the dialog is newly
        // created.
        if (installDialog == null) {
            installDialog = new MySampleDialog(this);
            mContentView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mContentView.setGravity(Gravity.CENTER);
            mContentView.setLineSpacing(0, 1.2f);
            installDialog.setTopPadding(35);
            installDialog.addCustomView(mContentView);
            installDialog.setHeight(160);
            installDialog.setCancelButton(R.string.evcharge_dialog_cancel, new DiscountDismissListener(this));
        }
        // The OK listener is replaced on every call, while the cancel listener is set only once,
        // when the dialog is built.
        installDialog.setOkButton(R.string.evcharge_unipay_install, new DiscountUnionPayListener(this));
        // The text is set on each call, so a reused dialog shows the latest message.
        mContentView.setText(message);
        // This dialog and the buy-error dialog are both shown under the fragment tag uninstall.
        installDialog.show(getSupportFragmentManager(), "uninstall");
    }

    //显示提示框
    public final void showBuyErrorDialog(String msg) {
        if (buyErrorDialog == null || buyErrorContentView == null) {
            buyErrorContentView = new TextView(this);
        }
        TextView mContentView = buyErrorContentView;
        if (buyErrorDialog == null) {
            buyErrorDialog = new MySampleDialog(this);
            mContentView.setTextColor(getResources().getColor(R.color.evcharge_black_text));
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mContentView.setGravity(Gravity.CENTER);
            mContentView.setLineSpacing(0, 1.2f);
            // Unlike the install dialog, this text view gets 40 px of side padding, and the dialog
            // height is 150 instead of 160.
            mContentView.setPadding(40,0,40,0);
            buyErrorDialog.setTopPadding(35);
            buyErrorDialog.addCustomView(mContentView);
            buyErrorDialog.setHeight(150);
            // The labels are crossed: the cancel slot shows the string named ..._ok, and the OK
            // slot below shows the one named ..._cancel.
            buyErrorDialog.setCancelButton(R.string.evcharge_discount_charge_buy_error_ok, new DismissDiscountListener(this));
        }
        // As in showInstallDialog, the OK listener is attached anew on every call.
        buyErrorDialog.setOkButton(R.string.evcharge_discount_charge_buy_error_cancel, new DiscountDialogCloseListener(this));
        mContentView.setText(msg);
        buyErrorDialog.show(getSupportFragmentManager(), "uninstall");
    }

    public final void initViews() {
        initTopBar();
        withNetLayout = findViewById(R.id.with_netlayout);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        refreshView = findViewById(R.id.relash_view);
        refreshView.setOnClickListener(new DiscountRefreshClickListener(this));


        nullLayout= findViewById(R.id.null_layout);
        nullImage = nullLayout.findViewById(R.id.null_image);
        nullTextView = nullLayout.findViewById(R.id.null_textView);
        nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_icon_empty_normal));
        nullTextView.setText(R.string.evcharge_discount_charge_empty);
        // Network state is checked only once here, so exactly one of the two layouts is visible at
        // start. The refresh view's listener handles any later change.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }

        packageTab = findViewById(R.id.evcharge_discount_charge_packagetab);
        packageText = findViewById(R.id.evcharge_discount_charge_packagetext);
        packageLine = findViewById(R.id.evcharge_discount_charge_packageline);
        userTab = findViewById(R.id.evcharge_discount_charge_usertab);
        userText = findViewById(R.id.evcharge_discount_charge_usertext);
        userLine = findViewById(R.id.evcharge_discount_charge_userline);
        packageView = findViewById(R.id.evcharge_discount_charge_packageview);
        userView = findViewById(R.id.evcharge_discount_charge_userview);

        packageTab.setOnClickListener(v -> onPackageTabClick(v));

        userTab.setOnClickListener(v -> onUserTabClick(v));


        packageRecyclerView = findViewById(R.id.evcharge_discount_charge_package_list);
        // Both lists scroll vertically and share one item spacing. getDimension returns pixels as
        // a float, and the int cast drops the fraction.
        packageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        packageRecyclerView.addItemDecoration(new SpacesItemDecoration((int)getResources().getDimension(R.dimen.evcharge_station_list_space)));
        userRecyclerView = findViewById(R.id.evcharge_discount_charge_user_list);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        userRecyclerView.addItemDecoration(new SpacesItemDecoration((int)getResources().getDimension(R.dimen.evcharge_station_list_space)));

        // Both adapters are built with the context field, which onCreate set before calling this
        // method.
        packageAdapter = new DiscountPackageAdapter(context);
        userAdapter = new DiscountUserAdapter(context);
        packageRecyclerView.setAdapter(packageAdapter);
        userRecyclerView.setAdapter(userAdapter);
        remarkText = findViewById(R.id.evcharge_discount_charge_remark);
        buyButton = findViewById(R.id.evcharge_discount_charge_buy);
        // Only the package list gets an item click listener here; the user list gets none.
        packageAdapter.setOnItemClickListener(new DiscountChargeItemClickListener(this));

        buyButton.setOnClickListener(new DiscountBuyClickListener(this));

    }


    //点击顶部返回
    private void onBackClick(View v) {
        finish();
    }

    private void onPackageTabClick(View v) {
        // Stores which tab was clicked last, so it can be read back through getIsPackageTab.
        isPackageTab = true;
        updateTabColors(isPackageTab);
        // The package view is shown only when the list is non-null and non-empty. Otherwise both
        // views are hidden and the shared empty layout is shown. For example, a list of size 0
        // shows nullLayout with the discount-charge empty text set in initViews.
        if(packageDataList!= null && packageDataList.size() > 0){
            packageView.setVisibility(View.VISIBLE);
            userView.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
        }else {
            packageView.setVisibility(View.GONE);
            userView.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onUserTabClick(View v) {
        isPackageTab = false;
        updateTabColors(isPackageTab);
        // Same rule as the package tab, applied to userDataList; both tabs share one empty layout
        // and one message.
        if(userDataList!= null && userDataList.size() > 0){
            packageView.setVisibility(View.GONE);
            userView.setVisibility(View.VISIBLE);
            nullLayout.setVisibility(View.GONE);
        }else {
            packageView.setVisibility(View.GONE);
            userView.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTabColors(Boolean isTab){
        // true marks the package tab as active: its text gets the status_line_temp color and its
        // underline shows, while the user tab gets the title color and no underline; false swaps
        // the two. A null argument throws when it is unboxed.
        packageText.setTextColor(isTab? getResources().getColor(R.color.evcharge_status_line_temp_color) : getResources().getColor(R.color.evcharge_charge_title_color));
        userText.setTextColor(isTab? getResources().getColor(R.color.evcharge_charge_title_color) : getResources().getColor(R.color.evcharge_status_line_temp_color));
        packageLine.setVisibility(isTab? View.VISIBLE : View.GONE);
        userLine.setVisibility(isTab? View.GONE : View.VISIBLE);
    }

    public final void initTopBar() {
        View topBarView = findViewById(R.id.top_bar);
        TextView topbarName = topBarView.findViewById(R.id.topbar_name);
        topbarName.setText(getResources().getString(R.string.evcharge_discount_charge_title));
        // The back image calls onBackClick, which only finishes the activity.
        topBarView.findViewById(R.id.topbar_image).setOnClickListener(v -> onBackClick(v));
    }

    //显示套餐购买结果
    public final void showBuyResultDialog(String price, String packageName) {
        // The dialog is built lazily and kept until onBuyResultClosed clears it, so each purchase
        // after a close gets a new dialog with a new check listener.
        if (buyResultDialog == null) {
            buyResultDialog = new DiscountBuyResultDialog(context);
            buyResultDialog.setCheckListener(v -> onBuyResultClosed(v));
        }
        buyResultDialog.setTotalPrice(price);
        buyResultDialog.setPackageName(packageName);
        buyResultDialog.show(getSupportFragmentManager(), "bindCard");
    }

    //支付结果弹框关闭按钮
    private void onBuyResultClosed(View v) {
        // After a purchase the user list is reloaded and the screen switches to the user tab, so
        // the new package can appear there.
        payOrderManager.loadUserDiscount();
        updateTabColors(false);
        packageView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
        nullLayout.setVisibility(View.GONE);
        buyResultDialog.dismiss();
        // Dropping the reference makes the next showBuyResultDialog call build a new dialog.
        buyResultDialog = null;
    }

}
