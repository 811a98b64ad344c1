/*
 * Shows the detail list for one charging card, identified by an operator name and a card number
 * read from the launching Intent. onCreate chooses between the network and no-network layouts,
 * wires the refresh and back buttons, then creates an ElectricCardDetailPresenter with an
 * ElectricCardDetailsCallback and starts the first load. Other classes in the package reach the
 * views, the adapter and refreshData through the static helpers. cardAdapter is never created in
 * this class and is supplied only through setCardAdapter.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ElectcardDetailAdapter;
import com.syvotia.evcharge.presenter.ElectricCardDetailPresenter;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

/**
 * 电卡明细界面
 */
public class ElectricCardDetailsActivity extends EvchargeBaseActivity {
    //有网布局
    public RelativeLayout withNetLayout;
    //无网布局
    public RelativeLayout withoutNetLayout;
    //刷新view
    public TextView refreshView;
    //空数据布局
    public RelativeLayout nullLayout;
    //空数据布局图片
    public ImageView nullImage;
    //空数据布局文字
    public TextView nullTextView;
    //明细列表
    public ListView listView;
    /**
     * Stays null until setCardAdapter assigns it.
     */
    public ElectcardDetailAdapter cardAdapter;
    //卡号
    public String cardNumber;
    //运营商
    public String operatorName;
    /**
     * Created in onCreate; refreshData checks it for null before reloading.
     */
    public ElectricCardDetailPresenter cardHelper;

    //供同包回调类访问的静态方法
    public static RelativeLayout getNullLayout(ElectricCardDetailsActivity activity) {
        return activity.nullLayout;
    }

    public static RelativeLayout getWithNetLayout(ElectricCardDetailsActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(ElectricCardDetailsActivity activity) {
        return activity.withoutNetLayout;
    }

    public static ElectcardDetailAdapter getCardAdapter(ElectricCardDetailsActivity activity) {
        return activity.cardAdapter;
    }

    public static ListView getListView(ElectricCardDetailsActivity activity) {
        return activity.listView;
    }

    /**
     * Static wrapper so that classes in the same package can rerun refreshData.
     */
    public static void requestRefresh(ElectricCardDetailsActivity activity) {
        activity.refreshData();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_wallet_details_layout);
        // Only the Intent itself is checked. A missing extra leaves operatorName or cardNumber
        // null, and that value is passed to the presenter as it is.
        if(getIntent() != null) {
            operatorName = getIntent().getStringExtra("intent_filter_chargecard_operator");
            cardNumber = getIntent().getStringExtra("intent_filter_chargecard_num");
        }
        withNetLayout = findViewById(R.id.with_netlayout);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        nullLayout = findViewById(R.id.null_layout);
        nullImage = nullLayout.findViewById(R.id.null_image);
        nullTextView = nullLayout.findViewById(R.id.null_textView);
        nullImage.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        nullTextView.setText(R.string.evcharge_no_electric_wallet_detail);
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        refreshView = findViewById(R.id.relash_view);
        refreshView.setOnClickListener(new CardDetailsClickListener(this));
        listView = findViewById(R.id.list);
        View topBarView = findViewById(R.id.top_bar);
        TextView topbarName = topBarView.findViewById(R.id.topbar_name);
        topbarName.setText(getResources().getString(R.string.evcharge_user_wallet_elect_card_detail));
        topBarView.findViewById(R.id.topbar_image).setOnClickListener(new ElectricCardBackListener(this));
        cardHelper = new ElectricCardDetailPresenter(ElectricCardDetailsActivity.this);
        cardHelper.cardDetailView = new ElectricCardDetailsCallback(this);
        // The first load starts whatever the network check above found.
        cardHelper.loadCardDetail(operatorName, cardNumber);

    }

    public static ElectcardDetailAdapter setCardAdapter(ElectricCardDetailsActivity activity, ElectcardDetailAdapter adapter) {
        activity.cardAdapter = adapter;
        return adapter;
    }

    public final void refreshData() {
        // When offline, the empty layout is hidden too, so only the no-network view shows. When
        // online, the layouts are swapped back and the list reloads with the same operator and
        // card number.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            // cardHelper is null only if this runs before onCreate has created it.
            if (cardHelper != null) {
                cardHelper.loadCardDetail(operatorName, cardNumber);
            }
        }
    }
}
