/*
 * Row holder for one task card: a title, a remaining-days label and a nested vertical list of the
 * card's tasks driven by its own WelfareItemAdapter. bind filters the tasks, passes the card and
 * the expanded flag to the nested adapter and then refreshes it.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.welfaretask.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskCardViewHolder extends ViewHolder<TaskCards> implements View.OnClickListener{

    public RecyclerView cardRecycler;

    public TextView titleView;

    public TextView overdueDaysView;

    public WelfareItemAdapter taskAdapter;

    public Context context;

    public TaskCardViewHolder(@NonNull View itemView, Context context) {
        super(itemView);

        taskAdapter = new WelfareItemAdapter(context);
        cardRecycler = (RecyclerView) itemView.findViewById(R.id.welfare_card_layout_recycler);
        titleView = (TextView) itemView.findViewById(R.id.welfare_card_layout_title);
        overdueDaysView = (TextView) itemView.findViewById(R.id.welfare_over_days_layout);

        this.context = context;
        // Layout failures in the nested list, Errors included, are caught and printed, so one
        // failed layout pass does not spread to the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        };

        cardRecycler.setLayoutManager(layoutManager);

        cardRecycler.setAdapter(taskAdapter);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(TaskCards taskCards, boolean isExpanded) {

        // For cards of type 1, drop the tasks whose status is 2
        if (1 == taskCards.getCardType()) {
            // Removal goes through the iterator of the list that getTasks returns, which avoids
            // ConcurrentModificationException during the loop; tasks with status 2 are gone before
            // updateCards receives the card.
            ArrayList<Tasks> tempTasks = taskCards.getTasks();
            if(tempTasks.size() > 0){
                Iterator<Tasks> iterator = tempTasks.iterator();
                while(iterator.hasNext()){
                    if(2 == iterator.next().getStatus()){
                        iterator.remove();
                    }
                }
            }
        }

        titleView.setText(taskCards.getCardTitle());
        taskAdapter.updateCards(taskCards, isExpanded);

        String format = context.getString(R.string.welfare_over_days);
        // The resource string is a format pattern filled with the card's remaining days.
        String formatted = String.format(format, taskCards.getRemainDays());

        overdueDaysView.setText(formatted);
        // Card type 2 hides the remaining-days label and every other type shows it. Both branches
        // are needed because a recycled row keeps the visibility set for its previous card.
        if(taskCards.getCardType() == 2){
            overdueDaysView.setVisibility(View.GONE);
        }else{
            overdueDaysView.setVisibility(View.VISIBLE);
        }

        // Refreshes the nested list after updateCards has replaced its data.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }
}
