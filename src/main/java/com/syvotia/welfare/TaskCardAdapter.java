/*
 * MultiType binder that inflates one card row per TaskCards item and binds it through
 * TaskCardViewHolder, passing every card the same expanded flag.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syvotia.welfare.bean.TaskCards;

public class TaskCardAdapter extends me.drakeet.multitype.ItemViewBinder<TaskCards, TaskCardViewHolder> {

    public Context context;
    public boolean isExpanded = false;


    public TaskCardAdapter(Context context){
        this.context = context;
    }


    @Override
    @NonNull
    public TaskCardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.welfare_item_list, parent, false);

        // Each holder gets the adapter's context for its nested list and its string lookups.
        return new TaskCardViewHolder(inflate, context);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskCardViewHolder holder, @NonNull TaskCards item) {
        holder.bind(item, isExpanded);
    }

    /**
     * Only stores the flag; rows already bound keep the old value until they are bound again.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
