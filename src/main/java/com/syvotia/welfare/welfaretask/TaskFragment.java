package com.syvotia.welfare.welfaretask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.task.account.RootAccountBean;
import com.syvotia.welfare.R;
import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.TaskCardAdapter;
import com.syvotia.welfare.listener.OnTaskListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.TaskBasicPresenter;
import com.syvotia.welfare.InteractionAdManager;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

@Keep
public class TaskFragment extends BaseFragment implements View.OnClickListener,
        InteractionAdManager.CoinUpdateListener, InteractionAdManager.SignUpdateListener {

    public static String TAG = "TaskFragment";

    public View mRootView;
    public RecyclerView mRecyclerView;

    public MultiTypeAdapter mAdapter;
    public TaskCardAdapter welfareItemBinder;

    public TaskBasicPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached and returned again on later view creations, so one-time
        // setup is guarded by its tag below.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.welfare_task_fragment_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag marks that the list and adapter are already set up on the cached root view. This
        // keeps them from being rebuilt twice.
        if (mRootView.getTag() == null) {
            mRootView.setTag(TAG);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.welfare_task_recyclerview);
            // Exceptions and errors thrown during child layout are caught and only printed, so a
            // bad layout pass does not crash the screen.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            };

            mPresenter = new TaskBasicPresenter(getContext());

            mRecyclerView.setLayoutManager(layoutManager);

            mAdapter = new MultiTypeAdapter();
            welfareItemBinder = new TaskCardAdapter(getContext());
            mAdapter.register(TaskCards.class, welfareItemBinder);

            // The adapter gets an empty list before it is attached, so it has items to count
            // before the first load returns.
            mAdapter.setItems(new ArrayList());
            mRecyclerView.setAdapter(mAdapter);
            // Change animations are turned off so full refreshes do not cross-fade every card. The
            // cast assumes the animator is a SimpleItemAnimator.
            if (mRecyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        // Added with every view, as onDestroyView removes them.
        InteractionAdManager.getInstance(getContext()).addSignUpdateListener(this);
        InteractionAdManager.getInstance(getContext()).addCoinUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tasks are reloaded on every resume, so changes made on other screens show up when the
        // user returns.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These unregister the listeners added in onViewCreated, so the manager does not call into
        // a fragment that has no view.
        InteractionAdManager.getInstance(getContext()).removeSignUpdateListener(this);
        InteractionAdManager.getInstance(getContext()).removeCoinUpdateListener(this);
    }

    private void initData() {
        loadTaskData();
    }

    private void loadTaskData() {
        mPresenter.queryModuleTask(new OnTaskListener() {
            @Override
            public void onLoadAccount(boolean success, RootAccountBean rootAccountBean) {

            }

            @Override
            public void onLoadTask(boolean success, boolean fromCache, final TaskRootBean rootBean) {
                if (getActivity() != null) {
                    // Views are changed only on the UI thread. Results that arrive after the
                    // fragment has detached from its activity are dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null result leaves the current list unchanged, while an empty
                                // card list hides the list.
                                if (rootBean == null) {
                                    return;
                                }
                                ArrayList<TaskCards> cards = rootBean.getTaskCards();
                                if (cards != null && cards.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mAdapter.setItems(cards);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("queryModuleTask error is "), TAG);
                            }
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notifyCoinUpdate(SignResult signResult) {

    }

    @Override
    public void notifySignUpdate(SignRootBean signRootBean) {

    }

    @Override
    public void forceUpdateAllTask(final ArrayList<TaskCards> cards) {
        // Updates are skipped once the activity is finishing or destroyed, because its views may
        // no longer be usable.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (cards != null && cards.size() > 0) {
                            WelfareLog.logInfoWithTag(TAG, "forceUpdateAllTask success");
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setItems(cards);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        StringBuilderUtils.logException(e, StringBuilderUtils.newBuilder("forceUpdateAllTask error is "), TAG);
                    }
                }
            });
        }
    }
}
