/*
 * Feeds a RecyclerView with one head row followed by one row per game card, and nests a list of
 * that card's tasks inside each card row using the inner ChildAdapter. The outer adapter keeps its
 * own copy of the cards and replaces it wholesale in updateCards. Each card row creates its nested
 * adapter on first bind and reuses it with new tasks when the holder is recycled. Each task button
 * gets a TaskButtonClickListener, which reaches the task list, context, game id and task API
 * through the static accessors here. TaskReceiveCallback later reuses setButtonState to mark a
 * claimed task as received.
 */
package com.syvotia.game.adapter;

import game.task.GameTaskApi;
import app.game.util.DisplayUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.game.config.response.GameCard;
import com.syvotia.game.config.response.GameTaskInfo;
import com.syvotia.game.task.GameTaskApiImpl;

import java.util.ArrayList;
import java.util.List;

public class GameTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "GameTaskAdapter";
    public Context context;
    /**
     * The adapter's own list is filled by the constructor and updateCards and is never reassigned,
     * so it is never null.
     */
    public List<GameCard> cards;

    public GameTaskApi taskApi;

    /**
     * Null cards leave the list empty, so only the head row shows. The task API singleton is
     * fetched once here, and the click listener reads it through getTaskApi.
     */
    public GameTaskAdapter( List<GameCard> cards, Context context) {
        this.context = context;
        this.cards = new ArrayList<>();
        if (cards != null) {
            this.cards.clear();
            this.cards.addAll(cards);
        }
        taskApi = GameTaskApiImpl.getInstance();
    }


    /**
     * View types are chosen only by position: the head is always row 0, and every later row is a
     * card.
     */
    public static final int VIEW_TYPE_HEAD = 101;

    public static final int VIEW_TYPE_TITLE = 102;



    @Override
    public int getItemViewType(int position) {
        // With no cards, getItemCount returns 1 and that single row is the head. Otherwise row 0
        // is the head, and rows 1..n show cards 0..n-1.
        int count = getItemCount();
        if (count == 1) {
            return VIEW_TYPE_HEAD;
        }

        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_TITLE;
    }

    // One extra row for the head title.
    @Override
    public int getItemCount() {
        // Both branches give cards.size() + 1: no cards gives 1 row, and 3 cards give 4 rows.
        if (cards.isEmpty()) {
            return 1;
        }
        return cards.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BLog.d(TAG, "onBindViewHolder: position=" + position + " viewHolder=" + holder.getClass().getSimpleName());
        if (holder instanceof HeadViewHolder) {
            // The head row has nothing to bind.
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Shifts the row position by one to skip the head, so position 3 binds cards.get(2).
            // An out-of-range index returns early and leaves the holder's earlier content
            // unchanged.
            int index = position - 1;
            int size = cards == null ? 0 : cards.size();
            BLog.d(TAG, "onBindViewHolder: index=" + index + "," + "size=" + size);
            if (index >= size || index < 0) {
                return;
            }
            GameCard gameCard = cards.get(index);
            if (gameCard == null) {
                return;
            }
            String gameIcon = gameCard.getGameIcon();
            String taskNum = gameCard.getTaskNum();
            String gameId = gameCard.getGameId();
            List<GameTaskInfo> tasks = gameCard.getTasks();
            // Clearing the image when there is no icon keeps a recycled holder from showing the
            // previous card's icon. The empty task text below does the same for the count.
            if (!TextUtils.isEmpty(gameIcon)) {
                com.bumptech.glide.Glide.with(context).load(gameIcon).into(
                        titleViewHolder.iconView);

            } else {
                com.bumptech.glide.Glide.with(context).clear(titleViewHolder.iconView);
            }
            titleViewHolder.nameView.setText(gameCard.getGameName());
            if (!TextUtils.isEmpty(taskNum)) {
                // Appends the task count to a localized prefix, so a count of "4" becomes the
                // prefix followed by 4.
                titleViewHolder.tasksView.setText(context.getResources().getString(R.string.game_task_title_tv_tasknum) +
                        taskNum);
            } else {
                titleViewHolder.tasksView.setText("");
            }
            // Cards with no tasks get an empty nested list.
            if (tasks == null || tasks.isEmpty()) {
                // Detaching the nested adapter hides rows left over from an earlier card. The next
                // bind with tasks then finds no adapter and builds a fresh ChildAdapter.
                titleViewHolder.tasksRecycler.setAdapter(null);
                return;
            }
            // On a recycled holder the existing nested adapter is kept: updateTasks swaps in this
            // card's tasks and game id, and notifyDataSetChanged redraws every task row.
            ChildAdapter adapter = (ChildAdapter) titleViewHolder.tasksRecycler.getAdapter();
            if (adapter == null) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setAutoMeasureEnabled(true);
                titleViewHolder.tasksRecycler.setLayoutManager(layoutManager);
                // The nested adapter stores the card's task list reference as given, so it reads
                // the same GameTaskInfo objects the card holds.
                ChildAdapter childAdapter = new ChildAdapter((ArrayList) tasks, context, gameId);
                titleViewHolder.tasksRecycler.setAdapter(childAdapter);
            } else {
                adapter.updateTasks(tasks, gameId);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_task_list_layout_headtitle,
                    parent, false);
            TextView head = view.findViewById(R.id.game_task_list_head);
            // The head text is filled once here with the reward unit from DisplayUtils, because
            // binding does nothing for the head.
            head.setText(context.getString(R.string.game_task_list_headtitle_tip, DisplayUtils.getRewardUnit(context)));
            return new HeadViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_task_list_layout_title_main,
                parent, false);
        return new TitleViewHolder(view);
    }



    /**
     * A null argument is ignored and the current cards stay. Otherwise the contents are replaced
     * and every row, including the head, is redrawn.
     */
    public void updateCards(List<GameCard> cards) {
        if (cards != null) {
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {


        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView tasksView;
        public RecyclerView tasksRecycler;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.game_task_layout_title_icon);
            nameView = itemView.findViewById(R.id.game_task_layout_title_tv_name);
            tasksView = itemView.findViewById(R.id.game_task_layout_title_tv_tasks);
            tasksRecycler = itemView.findViewById(R.id.game_task_list_recyclerview);
        }
    }

    /**
     * Static accessor that TaskButtonClickListener uses to reach the task API through a
     * ChildAdapter's outer adapter.
     */
    public static GameTaskApi getTaskApi(GameTaskAdapter adapter) {
        return adapter.taskApi;
    }

    /**
     * A non-static inner class, so each instance is tied to the outer adapter that created it,
     * which outerAdapter exposes.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        public static final String CHILD_TAG = "ChildAdapter";
        public List<GameTaskInfo> tasks;
        public Context context;
        public String gameId;

        // Enclosing adapter, reached from the click listener.
        final GameTaskAdapter outerAdapter = GameTaskAdapter.this;

        public ChildAdapter(List<GameTaskInfo> tasks, Context context, String gameId) {
            this.context = context;
            this.tasks = tasks;
            this.gameId = gameId;
        }

        /**
         * A null or empty list is ignored and the previous tasks and game id stay. The outer bind
         * never passes those, because it detaches the adapter first.
         */
        public void updateTasks(List<GameTaskInfo> tasks, String gameId) {
            if (tasks == null || tasks.isEmpty()) {
                return;
            }
            this.gameId = gameId;
            this.tasks = tasks;
        }

        @Override
        public int getItemCount() {
            // Depends on tasks being non-null. The outer bind only creates or updates this adapter
            // with a non-empty list.
            return tasks.size();
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_task_list_layout_itme,
                    parent, false);

            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
            BLog.d(CHILD_TAG, "onBindViewHolder: position=" + position);
            GameTaskInfo gameTaskInfo = tasks.get(position);
            BLog.d(CHILD_TAG, "onBindViewHolder: gameTaskInfo" + position + "=" + gameTaskInfo);
            if (gameTaskInfo == null) {
                return;
            }
            holder.nameView.setText(gameTaskInfo.getMainTitle());
            holder.coinsView.setText(context.getResources().getString(R.string.game_task_list_item_x)
                    + gameTaskInfo.getCoin());
            // The bar's maximum is the task limit, and the text is capped at that limit: progress
            // 7 with limit 5 shows "5/5", while progress 2 with limit 5 shows "2/5".
            int limits = gameTaskInfo.getLimits();
            holder.progressBar.setMax(limits);
            int progress = gameTaskInfo.getProgress();
            holder.progressBar.setProgress(progress);
            if (progress >= limits) {
                holder.progressText.setText(limits + "/" + limits);
            } else {
                holder.progressText.setText(progress + "/" + limits);
            }
            // The server-provided title is set first and then replaced by setButtonState for
            // statuses 0, 1 and 2. Any other status keeps this title and whatever background and
            // enabled state the recycled holder had.
            holder.actionButton.setText(gameTaskInfo.getButtonTitle());
            // The listener keeps this bind-time position and holder, and looks the task up in the
            // current list only when clicked.
            holder.actionButton.setOnClickListener(
                    new TaskButtonClickListener(this, position, holder));
            int status = tasks.get(position).getStatus();
            if (status == 0) {
                setButtonState(holder, R.string.game_task_btn_start, R.drawable.game_task_btn_bg, true);
            } else if (status == 1) {
                setButtonState(holder, R.string.game_task_btn_receive, R.drawable.game_task_btn_bg2, true);
            } else if (status == 2) {
                setButtonState(holder, R.string.game_task_btn_received, R.drawable.game_task_btn_bg, false);
            }

        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView coinsView;
            public ProgressBar progressBar;
            public Button actionButton;
            public TextView progressText;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.game_task_layout_time_tv_name);
                coinsView = itemView.findViewById(R.id.game_task_layout_time_tv_coins);
                progressBar = itemView.findViewById(R.id.game_task_layout_time_progressbar);
                actionButton = itemView.findViewById(R.id.game_task_layout_time_bt);
                progressText = itemView.findViewById(R.id.game_task_layout_time_pb_tv);
            }
        }

        /**
         * Sets background, label and enabled state together. The "receive" label also forces the
         * bar and text to full, for example "5/5", whatever the real progress is.
         */
        private void setButtonState(@NonNull ChildViewHolder holder, int stringRes, int bgRes, boolean enabled) {
            holder.actionButton.setBackground(context.getDrawable(bgRes));
            holder.actionButton.setText(stringRes);
            holder.actionButton.setEnabled(enabled);
            if (stringRes == R.string.game_task_btn_receive) {
                int max = holder.progressBar.getMax();
                holder.progressBar.setProgress(max);
                holder.progressText.setText(max + "/" + max);
            }
        }


        /**
         * Static accessors used by TaskButtonClickListener and TaskReceiveCallback. getTasks
         * returns a raw List, so callers cast each element to GameTaskInfo.
         */
        public static List getTasks(ChildAdapter adapter) {
            return adapter.tasks;
        }

        public static Context getContext(ChildAdapter adapter) {
            return adapter.context;
        }

        public static String getGameId(ChildAdapter adapter) {
            return adapter.gameId;
        }

        /**
         * Gives TaskReceiveCallback access to the private setButtonState.
         */
        public static void updateButtonState(ChildAdapter adapter, ChildViewHolder holder, int stringRes, int bgRes, boolean enabled) {
            adapter.setButtonState(holder, stringRes, bgRes, enabled);
        }
    }


}
