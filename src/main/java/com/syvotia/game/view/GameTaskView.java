/*
 * Shows a vertical list of game task cards through a RecyclerView and GameTaskAdapter.
 * Construction inflates the layout, registers with the shared GameTaskManager as its data
 * listener, fills the adapter from the cached game config, and then requests a fresh module
 * config. The manager pushes card lists through updateData, which forwards them to the adapter.
 * Attaching and detaching keep the manager's listener pointed at the live view.
 */
package com.syvotia.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.game.R;
import com.syvotia.game.adapter.GameTaskAdapter;
import com.syvotia.game.config.response.GameCard;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.syvotia.report.BReport;

import app.game.GameManager;
import app.game.core.task.TaskViewCallback;
import game.task.GameTaskManager;

import java.util.ArrayList;
import java.util.List;

public class GameTaskView  extends LinearLayout implements GameTaskManager.TaskDataListener, TaskViewCallback {
    public RecyclerView mRecyclerView;
    /**
     * Starts empty so the adapter has a list even when no config is cached.
     */
    public List<GameCard> mGameCardList = new ArrayList<>();
    public GameTaskAdapter mTaskAdapter;
    public GameTaskManager mGameTaskManager;
    /**
     * Holds the application context rather than the view's context, and this is used for the
     * config request and reporting.
     */
    public Context mContext;

    public GameTaskView(Context context) {
        this(context, null);
    }

    public GameTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so init runs once per instance. The four-argument
     * LinearLayout constructor needs API 21.
     */
    public GameTaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化列表
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.game_task_layout, this, true);
        //初始化taskManager
        mGameTaskManager = GameTaskManager.getSharedInstance();
        // The manager is a shared instance, so this replaces any earlier listener. Detaching
        // clears it again while this view is still the registered one.
        mGameTaskManager.setDataListener(this);
        mContext = context.getApplicationContext();
        initView(this);
        updateConfig(mContext);
        BReport.get().onEvent(mContext, 10, "Game_TaskCreate");
    }

    /**
     * Uses whatever game config is already cached. A null config leaves the empty list in place
     * until the manager pushes data.
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.game_task_layout_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        GameConfigResponseBean configResposneBean = GameManager.getGameConfig();
        if (configResposneBean != null) {
            mGameCardList = configResposneBean.getGameCards();
        }
        mTaskAdapter = new GameTaskAdapter(mGameCardList,view.getContext());
        mRecyclerView.setAdapter(mTaskAdapter);
    }

    private void updateConfig(Context context) {
        GameManager.requestModuleConfig(context, new ConfigUpdateCallback(this));
    }

    @Override
    public boolean hasTasks() {
        if(mGameTaskManager != null) {
            return mGameTaskManager.hasGameTasks();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mGameTaskManager != null) {
            mGameTaskManager.setDataListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mGameTaskManager != null && GameTaskManager.getDataListener(mGameTaskManager) == this) {
            mGameTaskManager.setDataListener(null);
        }
    }

    @Override
    public void updateData( List<GameCard> gameCards) {
        mTaskAdapter.updateCards(gameCards);
    }
}
