/*
 * Shows the records of one wallet, switching between a list, an empty-data layout and a no-network
 * layout. onCreate takes the wallet from the intent extras, wires the reload, back and
 * operator-dropdown listeners, and asks WalletRecordPresent for that wallet's records; results
 * come back through showRecords or onLoadFailed. Choosing another operator calls
 * onOperatorSelected, which loads that wallet and keeps its ID for later reloads. The static
 * accessors let other classes reach this activity's private views and popup.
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
import com.syvotia.evcharge.adpter.WalletRecordAdapter;
import com.syvotia.evcharge.http.result.WalletRecordResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.WalletRecordPresent;
import com.syvotia.evcharge.ui.view.WalletPopWindow;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

public class WalletDetailsActivity extends EvchargeBaseActivity implements WalletRecordPresent.WalletRecordView, WalletPopWindow.OperatorSelectListener {
    private WalletRecordPresent presenter;
    private WalletRecordAdapter adapter;
    private ListView listView;
    private RelativeLayout nullLayout;
    private RelativeLayout withNetLayout;
    private RelativeLayout withoutNetLayout;
    private TextView reloadView;
    private ImageView nullImage;
    private TextView nullTextView;
    private WalletDetailsActivity self;
    private WalletPopWindow popup;
    private TextView operatorName;
    /**
     * Both stay null when the intent lacks the extras; a null walletName falls back to the short
     * name saved in preferences.
     */
    private String walletName = null;
    private String walletId = null;
    private ImageView deleteImage;

    /**
     * Goes through loadRecords, which rechecks the network, so a reload while offline only
     * switches to the no-network layout.
     */
    public static void reload(WalletDetailsActivity activity) {
        activity.loadRecords();
    }

    public static ImageView getDeleteImage(WalletDetailsActivity activity) {
        return activity.deleteImage;
    }

    public static WalletPopWindow getPopup(WalletDetailsActivity activity) {
        return activity.popup;
    }

    /**
     * Returns the self field, which onCreate sets to the activity itself.
     */
    public static WalletDetailsActivity getSelf(WalletDetailsActivity activity) {
        return activity.self;
    }

    public static TextView getOperatorName(WalletDetailsActivity activity) {
        return activity.operatorName;
    }

    public static WalletPopWindow setPopup(WalletDetailsActivity activity, WalletPopWindow popup) {
        activity.popup = popup;
        return popup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_wallet_details_layout);

        if (getIntent() != null) {
            walletName = getIntent().getStringExtra(Constants.OPERATOR_NAME_SHORT_KEY);
            walletId = getIntent().getStringExtra(Constants.OPERATOR_NAME_CODE_KEY);
        }
        self = this;
        withNetLayout = (RelativeLayout) findViewById(R.id.with_netlayout);
        withoutNetLayout = (RelativeLayout) findViewById(R.id.without_net_layout);
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);
        nullImage = (ImageView) nullLayout.findViewById(R.id.null_image);
        nullTextView = (TextView) nullLayout.findViewById(R.id.null_textView);
        nullImage.setBackground(getResources()
                .getDrawable(R.drawable.evcharge_no_network_or_no_data_recharge));
        nullTextView.setText(R.string.evcharge_nulldata_or_without_network_wallet);


        // This choice reflects network state at creation only; loadRecords and showRecords check
        // it again later.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        reloadView = (TextView) findViewById(R.id.relash_view);
        reloadView.setOnClickListener(new WalletDetailsClickListener(this));

        listView = (ListView) findViewById(R.id.list);
        View toplayout = findViewById(R.id.top_bar);

        TextView topbarname = (TextView) toplayout.findViewById(R.id.topbar_name);

        topbarname.setText(getResources().getString(R.string.evcharge_user_wallet_details));
        View topbarimage = toplayout.findViewById(R.id.topbar_image);
        topbarimage.setOnClickListener(new WalletDetailsBackListener(this));

        View rightclick = toplayout.findViewById(R.id.top_bar_right_click);
        // The operator switch is made visible only when location is enabled; otherwise it keeps
        // the visibility the layout gives it.
        if (UserInfoManager.getInstance().isLocationEnabled()) {
            rightclick.setVisibility(View.VISIBLE);
        }
        operatorName = (TextView) rightclick.findViewById(R.id.operator_name);

        if (walletName == null) {
            operatorName.setText(SharedPrefsHelper.getInstance(this)
                    .getPrefs().getString("evcharge_user_choose_wallt_short", null));
        } else {
            operatorName.setText(walletName);
        }
        deleteImage = (ImageView) rightclick.findViewById(R.id.delete_image);

        rightclick.setOnClickListener(new WalletDropdownClickListener(this));
        // The view is assigned before the first query so results can reach showRecords or
        // onLoadFailed; walletId may still be null here.
        presenter = new WalletRecordPresent(this);
        presenter.view = this;
        presenter.loadRecords(walletId);

    }

    /**
     * Offline, the empty-data layout is hidden as well, so only the no-network layout shows.
     */
    private void loadRecords() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            presenter.loadRecords(walletId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void showRecords(List<WalletRecordResultBean> records) {
        // The network is checked again when results arrive, so records that return after the
        // connection drops are not shown.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            nullLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
            return;
        }
        nullLayout.setVisibility(View.GONE);
        withoutNetLayout.setVisibility(View.GONE);
        withNetLayout.setVisibility(View.VISIBLE);

        // Null and empty lists are treated alike and show the empty-data layout; otherwise a new
        // adapter is built from the list on every call.
        if (records == null || records.size() == 0) {
            nullLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            //填充数据
            adapter = new WalletRecordAdapter(this, records);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            nullLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void onLoadFailed() {
        // Only the empty-data layout and the list change here, so the with-network and no-network
        // layouts keep their current visibility.
        nullLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    /**
     * The chosen wallet is loaded directly and stored in walletId, so a later reload() queries
     * that wallet.
     */
    @Override
    public void onOperatorSelected(String mWalletId, String mOperatorName) {
        if (presenter == null) {
            presenter = new WalletRecordPresent(this);
        }
        // Resets the dropdown arrow drawable once a choice is made.
        deleteImage.setBackground(getDrawable(R.drawable.evcharge_topbar_sj_down));
        operatorName.setText(mOperatorName);
        walletId = mWalletId;
        presenter.loadRecords(mWalletId);
    }

}
