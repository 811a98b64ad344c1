/*
 * Shows a list of either temperature or power warnings for a charge session. The static
 * openWarningList keeps only the samples flagged for the chosen kind and turns each into a
 * StatusWarningBean with a title, a detail text and the date and time split out. It starts this
 * activity with the kind flag and the beans as intent extras. onCreate reads them back, and
 * initViews shows either a no-data view or a RecyclerView of rows. In the list case, a reminder
 * row also opens ChargeWarningCheckActivity.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChargeStatusWarningListAdapter;
import com.syvotia.evcharge.bean.StatusWarningBean;
import com.syvotia.evcharge.http.result.ChargeEvaluateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeWarningListActivity extends EvchargeBaseActivity {

    public static final String TAG = "ChargeWarningListActivity";

    /**
     * Defaults to true here, but onCreate replaces it with the "is_temp" extra, which itself
     * defaults to false.
     */
    public boolean isTemp = true;

    public View noDataView;
    public RecyclerView recyclerView;
    public RelativeLayout reminderLayout;

    public ChargeStatusWarningListAdapter adapter;
    public List<StatusWarningBean> warningList;

    private void onBackClick(View view) {
        this.finish();
    }

    private void onCheckExplainClick(View view) {
        startActivity(new Intent(this, ChargeWarningCheckActivity.class));
    }

    public final void initViews(){
        ((TextView)findViewById(R.id.topbar_name)).setText(isTemp ? "高温告警列表" : "功率异常告警列表");//设置头部
        ImageView topBarImage = findViewById(R.id.topbar_image);
        topBarImage.setOnClickListener(v -> onBackClick(v));

        noDataView = findViewById(R.id.warning_list_no_data);
        recyclerView = findViewById(R.id.warning_recycler_view);
        reminderLayout = findViewById(R.id.warning_list_remind);


        // A missing or empty list shows only the no-data view; the reminder stays hidden and gets
        // no click listener.
        if(warningList == null || warningList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
        }else {
            adapter = new ChargeStatusWarningListAdapter(warningList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // In this branch the size is above zero, so these resolve to hiding the no-data view
            // and showing the list.
            noDataView.setVisibility(warningList.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(warningList.size() > 0 ? View.VISIBLE : View.GONE);

            reminderLayout.setOnClickListener(v -> onCheckExplainClick(v));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_warning_list_layout);

        Intent intent = getIntent();
        if(intent != null) {
            // These keys must match the ones written in openWarningList.
            isTemp = intent.getBooleanExtra("is_temp", false);
            warningList  = intent.getParcelableArrayListExtra("data_list");
            Log.d(TAG, "handleIntent, temp = "+ isTemp + ", data = "+ warningList);
        }
        initViews();
    }

    public static void openWarningList(Context context, boolean isTemp, List<ChargeEvaluateInfoBean> listData) {
        // A null context returns without building or starting anything.
        if(context == null) {
            return;
        }

        ArrayList<StatusWarningBean> warningList = new ArrayList<>();
        for(ChargeEvaluateInfoBean evaluateInfoBean : listData) {
            // Only samples whose flag for the requested kind equals 1 become rows, and they keep
            // the input order.
            boolean isWaring = isTemp ? evaluateInfoBean.getTemperature_warn() == 1 : evaluateInfoBean.getPower_warn() == 1;
            if(isWaring) {
                //创建告警实体
                boolean isPower = !isTemp;
                StatusWarningBean beanWarning = new StatusWarningBean();
                String dateTime = evaluateInfoBean.getCreate_at();
                String date = "";
                String time = "";
                // create_at is split on spaces: the first part becomes the date and the second the
                // time. A value with no space, or an empty one, leaves both empty.
                if(!TextUtils.isEmpty(dateTime) && dateTime.contains(" ")) {
                    String[] split = dateTime.split(" ");
                    date = split[0];
                    time = split[1];
                }
                beanWarning.setType(isPower ? StatusWarningBean.StatusWarningType.STATUS_WARNING_TYPE_POWER : StatusWarningBean.StatusWarningType.STATUS_WARNING_TYPE_TEMP);//类型
                beanWarning.setTitle(isPower ? "功率异常" : "高温告警");//标题
                // The temperature is cast to int, so fractional degrees are truncated in the
                // detail text.
                beanWarning.setDetail(isPower ? String.format("功率%d W", evaluateInfoBean.getPower()) : (String.format("温度%d ℃",  (int)evaluateInfoBean.getTemperature())));//描述
                beanWarning.setDate(date);//日期
                beanWarning.setTime(time);//时间
                //添加
                warningList.add(beanWarning);
            }
        }

        Intent intent = new Intent(context, ChargeWarningListActivity.class);
        intent.putExtra("is_temp", isTemp);
        // putParcelableArrayListExtra requires StatusWarningBean to be Parcelable, and onCreate
        // reads the list back under the same key.
        intent.putParcelableArrayListExtra("data_list", warningList);
        context.startActivity(intent);
    }
}
