/*
 * Fills the lottery record screen from a fetched list. It switches between the empty view and the
 * list, groups records by the text before the first space of their creation time, hands the titles
 * and groups to the expandable adapter and expands every group. Errors show the empty view, and a
 * toast for the network code.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.LotteryExpandableAdapter;
import com.syvotia.evcharge.http.result.ResultLotteryListBean;
import com.syvotia.evcharge.presenter.LotteryRecordPresent;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordCallback implements LotteryRecordPresent.LotteryRecordView {
    public final LotteryRecordActivity activity;

    public LotteryRecordCallback(LotteryRecordActivity activity) {
        this.activity = activity;
    }

    public void onLotteryRecords(ResultLotteryListBean body)
    {
        if(body!=null) {
            List<ResultLotteryListBean.LotteryBean> lotteryList = body.getLottery_record();
            // An empty list shows the empty view and returns before any grouping.
            if (0 == lotteryList.size()) {
                LotteryRecordActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                LotteryRecordActivity.getListView(activity).setVisibility(View.GONE);
                return;
            } else {
                LotteryRecordActivity.getEmptyView(activity).setVisibility(View.GONE);
                LotteryRecordActivity.getListView(activity).setVisibility(View.VISIBLE);
            }
            // The group key is the part of create_at before the first space; for example, a value
            // "X 10:00" gives the key "X".
            for (ResultLotteryListBean.LotteryBean data : lotteryList) {
                //创建对应的分组
                String group = data.getCreate_at().split(" ")[0];
                // Titles keep first-seen order and skip duplicates because the shared list is
                // checked before each add. Titles and groups are appended to the activity's lists,
                // which this method never clears.
                if (group != null && !LotteryRecordActivity.getGroupTitles(activity).contains(group))
                    LotteryRecordActivity.getGroupTitles(activity).add(group);
            }
            // 分组
            for (String groupName : (List<String>) LotteryRecordActivity.getGroupTitles(activity)) {
                // Each title gets the records that share its key, so group i in the lottery groups
                // lines up with title i.
                List<ResultLotteryListBean.LotteryBean> tempLotteryList = new ArrayList<>();
                for (ResultLotteryListBean.LotteryBean data : lotteryList) {
                    if (data.getCreate_at().split(" ")[0].equals(groupName))
                        tempLotteryList.add(data);
                }
                LotteryRecordActivity.getLotteryGroups(activity).add(tempLotteryList);
            }
            LotteryExpandableAdapter adapter = LotteryRecordActivity.getAdapter(activity);
            // The adapter is pointed at the activity's own lists and then refreshed.
            adapter.groups = LotteryRecordActivity.getGroupTitles(activity);
            adapter.children = LotteryRecordActivity.getLotteryGroups(activity);
            adapter.notifyDataSetChanged();
            // Every group is expanded so all records are visible at once.
            for (int i = 0; i < LotteryRecordActivity.getGroupTitles(activity).size(); i++) {
                LotteryRecordActivity.getListView(activity).expandGroup(i);
            }
        }
    }

    public void onError(String code, String msg)
    {
        // Only the code "-1000" shows the network-unavailable toast.
        if(code.equals("-1000")) {
            Toast.makeText(LotteryRecordActivity.getContext(activity), activity.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_SHORT).show();
        }
        // Any error shows the empty view; the list view's visibility is left as it was.
        LotteryRecordActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
    }
}
