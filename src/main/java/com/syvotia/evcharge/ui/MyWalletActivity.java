/*
 * Lists the wallets kept in the shared UserInfoManager singleton and lets the user pick one, top
 * it up or open its details. onCreate builds the list or an empty state, onResume asks
 * MyWalletPresenter to load wallets, and showWallets rebuilds the adapter when they arrive. A row
 * tap writes the chosen wallet's short name and code through SharedPrefsHelper and, if the adapter
 * has an action queued, hands it to onWalletAction. That method posts a delayed message, which the
 * handler turns into an Intent. The tap, the adapter and the handler all index the same shared
 * walletList by position, so a change to that list between tap and launch sends a different
 * wallet.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.WalletListAdapter;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.MyWalletPresenter;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

/**
 * Shows the wallets held in UserInfoManager; tapping a row stores it as the preferred wallet, and
 * top-up or detail actions open their page 200 ms later through the handler.
 */
public class MyWalletActivity extends EvchargeBaseActivity implements MyWalletPresenter.WalletView, WalletListAdapter.WalletActionListener {
       public ListView listView;
       public WalletListAdapter adapter;
       public View emptyView;
       public MyWalletPresenter presenter;
       /**
        * Row chosen by the last onWalletAction call. The handler reads it only when the delayed
        * message fires, so a second action within 200 ms replaces it for both queued messages.
        */
       public int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.evcharge_my_wallet_layout);

        View tobar = findViewById(R.id.top_bar);
        TextView title = tobar.findViewById(R.id.topbar_name);
        title.setText(getResources().getString(R.string.evcharge_user_my_wallet));
        tobar.findViewById(R.id.topbar_image)
                .setOnClickListener(new BackClickListener(this));

        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.null_layout);


        // 仅初始化列表，数据由Presenter加载
        if (UserInfoManager.getInstance().walletList != null) {
            // The adapter and the item listener are set up only when the shared list exists.
            // Otherwise adapter stays null and rows cannot be tapped until showWallets runs.
            adapter = new WalletListAdapter(this, UserInfoManager.getInstance().walletList);
            adapter.listener = this;
            listView.setOnItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            //没有钱包
            emptyView.setVisibility(View.VISIBLE);

            ImageView iv_null = findViewById(R.id.null_image);
            TextView tv_null = findViewById(R.id.null_textView);

            // The empty state uses the no-network/no-data wallet artwork and text. showWallets
            // hides it again once a list is present.
            iv_null.setBackground(getResources().getDrawable(R.drawable.evcharge_no_network_or_no_data_wallet));
            tv_null.setText(getText(R.string.evcharge_nulldata_or_without_network_wallets));
        }

        // 初始化MVP Presenter，后续加载操作在MVP中进行
        presenter = new MyWalletPresenter(this);
        // Callbacks from the presenter reach this activity through this field.
        presenter.view = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        UserInfoManager.getInstance().setWalletListener(null, this);
        // Drops pending top-up or detail messages, so a tap made just before leaving does not
        // start an activity from a destroyed one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

        // 触发Presenter加载操作
        if (presenter == null) {
            presenter = new MyWalletPresenter(this);
        }
        // Loads on every resume, not only the first, so returning from top-up or details refreshes
        // the list through showWallets.
        presenter.loadWallets();
    }

    // ========== MVP View 回调 ==========
    @Override
    public void showWallets(List<UserWalletResultItemBean> wallets) {
        // 显示钱包列表并隐藏空状态提示
        if (UserInfoManager.getInstance().walletList != null) {
            // The wallets argument is not read; the adapter is rebuilt from UserInfoManager's
            // list, so the result must already be stored there. A fresh adapter also drops any
            // selectedPosition or pending action held by the old one.
            emptyView.setVisibility(View.GONE);
            adapter = new WalletListAdapter(this, UserInfoManager.getInstance().walletList);
            adapter.listener = this;
            listView.setOnItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {

    }

    // ========== 点击事件处理 ==========
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // adapter is non-null here because this listener is only attached together with an
            // adapter.
            WalletListAdapter walletAdapter = adapter;
            Log.d(walletAdapter.tag, "position = " + position);
            // The position indexes the UserInfoManager wallets directly, so the adapter must show that same
            // list in the same order.
            walletAdapter.selectedPosition = position;

            // 更新本地preference里面首选的钱包
            SharedPrefsHelper.getInstance(walletAdapter.context).putString("evcharge_user_choose_wallt_short", UserInfoManager.getInstance().walletList.get(position).getOperation_short());
            SharedPrefsHelper.getInstance(walletAdapter.context).putString("evcharge_user_choose_wallt_code", UserInfoManager.getInstance().walletList.get(position).getOperation_code());

            // 执行列表项上挂起的操作
            if (walletAdapter.hasPendingAction) {
                // Type 1 means top-up and 0 means details, matching onWalletAction, and the
                // listener is this activity. Any other type leaves hasPendingAction set. Example:
                // a queued type 1 on row 2 stores wallet 2 as preferred, then opens TopUpActivity
                // for wallet 2 after 200 ms.
                int actionType = walletAdapter.pendingActionType;
                if (actionType == 1) {
                    walletAdapter.listener.onWalletAction(walletAdapter.selectedPosition, 1);
                    walletAdapter.hasPendingAction = false;
                } else if (actionType == 0) {
                    walletAdapter.listener.onWalletAction(walletAdapter.selectedPosition, 0);
                    walletAdapter.hasPendingAction = false;
                }
            }
            // Redraws the rows so the new selectedPosition shows.
            adapter.notifyDataSetChanged();
        }
    };

    // ========== 钱包操作回调 ==========
    @Override
    public void onWalletAction(int pos, int actionType) {
        selectedPosition = pos;
        Message message = new Message();
        // Only top-up checks connectivity: with no network it shows a toast and posts nothing. Any
        // type other than 1 goes to details without a check.
        if(actionType == 1) {

            // 跳转充值页
            if(!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.evcharge_net_unavailable),
                        Toast.LENGTH_LONG).show();
                return;
            }
            message.what = 1;
            handler.sendMessageDelayed(message, 200);
        }else {

            // 跳转钱包详情页
            message.what = 2;
            handler.sendMessageDelayed(message, 200);
        }
    }

    // ========== Handler消息处理 ==========
    public android.os.Handler handler = new android.os.Handler() {
        // Runs on the thread that created the activity. what 1 opens TopUpActivity and 2 opens
        // WalletDetailsActivity, each given the selected wallet's operation code; other values do
        // nothing.
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    // 跳转充值页
                    intent.setClass(MyWalletActivity.this, TopUpActivity.class);
                    // SINGLE_TOP reuses the target if it is already on top, and
                    // overridePendingTransition(0, 0) removes the switch animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, UserInfoManager.getInstance().walletList.get(selectedPosition).getOperation_code());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    break;
                case 2:
                    // 跳转钱包详情页
                    intent.setClass(MyWalletActivity.this, WalletDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, UserInfoManager.getInstance().walletList.get(selectedPosition).getOperation_code());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    };

}
