/*
 * Feeds an ExpandableListView with lottery records grouped under date-string headers. Index i of
 * groups is a header label, and index i of children holds the records shown under it. Both lists
 * are public fields that this class never assigns, so a caller must set them before the list is
 * shown; while either is null its count is zero. Every call inflates a fresh row and never reuses
 * convertView.
 */
package com.syvotia.evcharge.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultLotteryListBean;

import java.util.List;

public class LotteryExpandableAdapter extends BaseExpandableListAdapter {

    public List<String> groups;
    public List<List<ResultLotteryListBean.LotteryBean>> children;
    public Context context;

    public LotteryExpandableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A non-null children list is indexed by group position, so it must have an entry for
        // every group in groups.
        return children == null ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, and hasStableIds reports them as unstable, so an ID only names
        // a row within the current data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Overwrites the shared context with the parent's, which getChildView then uses for
        // inflation and strings.
        context = parent.getContext();
        View view = LayoutInflater.from(context).
                inflate(R.layout.evcharge_item_lottery_parent, null, false);
        TextView tvDate = view.findViewById(R.id.evcharge_item_lottery_parent_date);
        tvDate.setText(groups.get(groupPosition));
        return view;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.evcharge_item_lottery_children, null, false);
        TextView tvType = view.findViewById(R.id.evcharge_item_lottery_children_type);
        TextView tvQuantity = view.findViewById(R.id.evcharge_item_lottery_children_quantity);
        TextView tvTime = view.findViewById(R.id.evcharge_item_lottery_children_time);
        TextView tvAmount = view.findViewById(R.id.evcharge_item_lottery_children_amount);
        View vLine = view.findViewById(R.id.evcharge_item_lottery_children_line);
        ResultLotteryListBean.LotteryBean bean = children.get(groupPosition).get(childPosition);
        // The divider under a record is hidden only for the last child of its group.
        vLine.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // Shows only the second space-separated token of create_at, the time part, so the value
        // must contain a space or indexing [1] throws.
        tvTime.setText(context.getResources().getString(R.string.evcharge_lottery_get_time,
                bean.getCreate_at().split(" ")[1]));
        // Type 1 shows the quantity as "+N", plus an extra line with the amount divided by 100, so
        // an amount of 250 shows "≈2.5" followed by the yuan string.
        if (bean.getType() == 1) {
            tvType.setText(context.getResources().getString(R.string.evcharge_lottery_coin));
            tvQuantity.setText("+" + bean.getLottery_quantity());
            tvAmount.setVisibility(View.VISIBLE);
            tvAmount.setText("≈" + bean.getAmount() / 100f +
                    context.getString(R.string.evcharge_luck_record_yuan));
        } else if (bean.getType() == 2) {
            tvType.setText(context.getResources().getString(R.string.evcharge_lottery_coupon));
            tvQuantity.setText(bean.getAmount() / 100f +
                    context.getString(R.string.evcharge_luck_record_yuan));
            tvAmount.setVisibility(View.GONE);
        } else if (bean.getType() == 3) {
            tvType.setText(context.getResources().getString(R.string.evcharge_lottery_cash));
            tvQuantity.setText(bean.getAmount() / 100f +
                    context.getString(R.string.evcharge_luck_record_yuan));
            tvAmount.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
