/*
 * Shows messages in a RecyclerView where each row is a horizontal scroll view that can be scrolled
 * sideways to reveal a delete view. Binding sets the read marker and restores each row's scroll
 * offset from the message's hasLeft flag. It then wires click, swipe and delete listeners that
 * receive this adapter and the row's position. openChargeState opens ChargeStateActivity for a
 * message when the network is available and otherwise shows a toast. The message list is set from
 * outside and read back through getMessages or the static getMessageList.
 */
package com.syvotia.evcharge.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.view.MyHorizontalScrollView;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.List;

/**
 * 消息列表的适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter {

    public Context context;

    public MessageCallback callback;

    /**
     * Null until setMessages is called, and while null getItemCount reports 0.
     */
    public List<MessageBean> messages;


    public MessageListAdapter(Context context, MessageCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * Static wrapper around openChargeState that takes the adapter as an argument.
     */
    public static void startChargeState(MessageListAdapter adapter, long id, int type, boolean isChargeExternal, String time) {
        adapter.openChargeState(id, type, isChargeExternal, time);
    }

    @Override
    public int getItemCount() {
        if (null == messages) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Skips positions outside the list, including negative ones such as
        // RecyclerView.NO_POSITION (-1).
        if (position >= messages.size() || position < 0) return;
        MessageBean bean = messages.get(position);
        MyViewHolder viewHolder = ((MyViewHolder) holder);

        // 更新消息的已读未读状态
        if (bean.getMessage_status() != 0){
            viewHolder.statusView.setVisibility(View.GONE);
        }else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        }

        View content = viewHolder.itemView.findViewById(R.id.evcharge_message_container);
        // 设置消息的点击事件
        content.setOnClickListener(new MessageItemClickListener(this, bean, position, viewHolder));

        // 设置消息的左滑事件
        content.setOnTouchListener(new MessageSwipeTouchListener(this, position));
        // The cast requires the root of the row layout to be a MyHorizontalScrollView.
        MyHorizontalScrollView scrollView = (MyHorizontalScrollView) viewHolder.itemView;
        // The offset is set on every bind because rows are recycled; without the reset to 0, a
        // reused row would keep the scroll offset of the message it showed before.
        if (messages.get(position).isHasLeft()) {
            scrollView.scrollTo(1000, 0);
        }else {
            scrollView.scrollTo(0, 0);
        }
        // The position is fixed when the row is bound, so after messages change the rows must be
        // rebound for these listeners to index the right item.
        viewHolder.itemView.setOnTouchListener(new MessageSwipeScrollTouchListener(this, scrollView, viewHolder, position));

        // 设置消息的删除事件
        viewHolder.deleteView.setOnClickListener(new MessageDetailClickListener(this, bean));
        viewHolder.dateTime.setText(bean.getCreate_time());
        viewHolder.state.setText(bean.getMessage_title());
        viewHolder.content.setText(bean.getMessage_detail());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.evcharge_message_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(root);
        return viewHolder;
    }

    /**
     * Static accessor for the callback given at construction.
     */
    public static MessageCallback getCallback(MessageListAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Declares no methods of its own.
     */
    public interface MessageCallback{
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView content;
        public TextView state;
        public TextView dateTime;
        public View statusView;
        public View deleteView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView img = itemView.findViewById(R.id.evcharge_message_img);
            content = itemView.findViewById(R.id.evcharge_message_content);
            state = itemView.findViewById(R.id.evcharge_message_state);
            dateTime = itemView.findViewById(R.id.evcharge_message_date_time);
            statusView = itemView.findViewById(R.id.evcharge_message_status);
            deleteView = itemView.findViewById(R.id.evcharge_message_delete);
        }
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter to refresh the rows.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }



    public static List getMessageList(MessageListAdapter adapter) {
        return adapter.messages;
    }

    /**
     * 打开充电详细页面
     */
    public final void openChargeState(long id, int type, boolean isChargeExternal, String time) {
        // The network check uses EasyHttp's global context, while the toast and the activity start
        // use this adapter's context.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, context.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.context, ChargeStateActivity.class);
        // setFlags replaces any flags already on the intent with NEW_TASK, which startActivity
        // needs when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("charge_id", id);
        // The type argument is sent under the message_id key.
        intent.putExtra("message_id", type);
        intent.putExtra("evcharge.intent.GET_TIME", time);
        // charge_external is put only when false; when true the extra is absent, and
        // ChargeStateActivity falls back to its own default.
        if (!isChargeExternal) {
            intent.putExtra("charge_external", false);
        }
        context.startActivity(intent);
    }
}
