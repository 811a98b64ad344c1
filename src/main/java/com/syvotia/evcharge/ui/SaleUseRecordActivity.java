/*
 * Shows the use records of one coupon in a ListView. onCreate reads the coupon id from the intent,
 * colors the navigation and status bars and shows the network or no-network layout for the current
 * connection. It also prepares the empty-state image and text, wires the retry and back controls,
 * and asks a SaleUseRecordPresenter, whose view is a SaleUseRecordCallback, to load records for
 * that id. Static getters and setters let the helper classes reach the layouts, list, adapter and
 * item listener, and refreshPage repeats the connection check and reloads for the same id.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.SaleRecordAdapter;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.presenter.SaleUseRecordPresenter;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class SaleUseRecordActivity extends EvchargeBaseActivity {
    public static final String TAG = SaleUseRecordActivity.class.getSimpleName();
    public SaleRecordAdapter adapter;
    public ListView listView;
    public RelativeLayout withoutNetLayout;//无网布局
    public RelativeLayout withNetLayout;//有网布局
    public RelativeLayout nullLayout;//有网且没有数据的页面
    public ImageView nullImage;
    public TextView nullText;
    public TextView retryText;//重试文本
    /**
     * Stays 0 when the intent is null or lacks "intent_filter_coupon_id"; only onCreate reads it.
     */
    public int couponId = 0; //优惠券id

    public SaleUseRecordPresenter presenter;
    /**
     * Created during field initialisation, before onCreate runs; the shown code hands it out only
     * through getItemListener.
     */
    public SaleRecordAdapter.SaleRecordCallback itemListener = new SaleUseRecordItemListener(this);

    public static RelativeLayout getNullLayout(SaleUseRecordActivity activity) {
        return activity.nullLayout;
    }

    public static RelativeLayout getWithNetLayout(SaleUseRecordActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(SaleUseRecordActivity activity) {
        return activity.withoutNetLayout;
    }

    public static SaleRecordAdapter getAdapter(SaleUseRecordActivity activity) {
        return activity.adapter;
    }

    public static SaleRecordAdapter.SaleRecordCallback getItemListener(SaleUseRecordActivity activity) {
        return activity.itemListener;
    }

    public static ListView getListView(SaleUseRecordActivity activity) {
        return activity.listView;
    }

    public static void refreshPageOf(SaleUseRecordActivity activity) {
        activity.refreshPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_sale_use_record_layout);
        EvchargeUtils.setNavigationBarColor(this,getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(this, R.color.evcharge_transparent);
        //找到id
        Intent data = getIntent();
        if(data != null) {
            couponId = data.getIntExtra("intent_filter_coupon_id",0);
        }
        withNetLayout = findViewById(R.id.with_netlayout);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        }else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        retryText = findViewById(R.id.relash_view);
        retryText.setOnClickListener(new SaleUseRecordRefreshListener(this));
        nullLayout = findViewById(R.id.null_layout);
        nullImage = nullLayout.findViewById(R.id.null_image);
        nullText = nullLayout.findViewById(R.id.null_textView);
        // The empty-state image and text are set here, but this method does not change that
        // layout's visibility.
        nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        nullText.setText(R.string.evcharge_nulldata_or_without_network_sale_record);
        // The list gets no adapter in onCreate; the adapter field stays null until setAdapter is
        // called.
        listView = findViewById(R.id.list);

        //初始化和设置title
        View top_bar = findViewById(R.id.top_bar);
        TextView tv_title = top_bar.findViewById(R.id.topbar_name);
        tv_title.setText(getResources().getString(R.string.evcharge_title_sale_record_title));
        View backView = top_bar.findViewById(R.id.topbar_image);
        backView.setOnClickListener(new SaleUseRecordFinishClickListener(this));
        presenter = new SaleUseRecordPresenter(this);
        // The presenter's view is assigned before loadChargeRecords, so the callback is in place
        // when the first load starts.
        presenter.chargeRecordView = new SaleUseRecordCallback(this);
        presenter.loadChargeRecords(couponId);
    }

    /**
     * Only calls super, so a new intent does not update couponId and the page keeps the id read in
     * onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores only the adapter field and returns it; the ListView itself is not changed here.
     */
    public static SaleRecordAdapter setAdapter(SaleUseRecordActivity activity, SaleRecordAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * Offline, the list layout gives way to the no-network layout, no request is made and the
     * empty-state layout is untouched. Online, the load for couponId starts first and then the
     * layouts are swapped. For example, couponId 0 is sent as is when the intent carried no id.
     */
    public final void refreshPage(){
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        }else{
            presenter.loadChargeRecords(couponId);
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
    }
}
