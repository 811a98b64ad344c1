/*
 * Shows a paged list of coin records, asking the presenter for the first page when the view is
 * created and for each later page when the list is scrolled to its end. The presenter answers
 * through onRecordLoaded or showEmpty, which clear mLoading; onRecordLoaded also grows the list
 * and advances the page. Together, hasMore and mLoading decide whether another request may start.
 */
package com.syvotia.welfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.withdrawrecord.bean.CoinsRecordBean;
import com.syvotia.welfare.withdrawrecord.bean.CoinsRecordContact;
import com.syvotia.welfare.withdrawrecord.bean.CoinsRecordItemBean;
import com.syvotia.welfare.withdrawrecord.bean.CoinsRecordPresenter;
import com.syvotia.welfare.withdrawrecord.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class CoinsRecordFragment extends Fragment implements CoinsRecordContact.ViewCallback {

    public static final String TAG = "r0";
    // 页码
    public int page = 1;
    // 一页多少条
    public static final int PAGE_SIZE = 20;
    public static final int MAX_PAGE_SIZE = 100;
    // 保存已加载的页码
    public HashMap<Integer, Boolean> mPageLoaded = new HashMap<>();
    // 总数量
    public int totalCount;
    // 是否还有更多
    public boolean hasMore;
    // 是否有请求未返回
    private boolean mLoading;
    public List<CoinsRecordItemBean> itemList;
    public CoinsRecordAdapter adapter;

    public RecyclerView recyclerView;
    public ViewGroup noDataContainer;
    public CoinsRecordPresenter mPresenter;
    public BaseFragment.CallBackValue callBack;
    public long mCreateTime = 0L;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement BaseFragment.CallBackValue, or this cast throws
        // ClassCastException; the reference is dropped again in onDetach.
        callBack = (BaseFragment.CallBackValue) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welfare_fragment_money_income, container, false);
        mPresenter = new CoinsRecordPresenter(getActivity().getApplicationContext(), this);
        // Resetting the page and the loaded-page map makes a recreated view start again from page
        // one; mLoading is set so the scroll listener cannot ask for a page while the first
        // request is pending.
        page = 1;
        mPageLoaded.clear();
        mLoading = true;
        mPresenter.queryCoinsRecord(page, PAGE_SIZE);
        initView(view);
        mCreateTime = System.currentTimeMillis();
        return view;
    }

    private void initView(View view) {
        noDataContainer = view.findViewById(R.id.no_data_container);
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager lam = new LinearLayoutManager(getActivity());
        lam.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lam);
        adapter = new CoinsRecordAdapter(getActivity().getApplicationContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottomReached() {
                // hasMore stays false until the first response arrives, and mLoading blocks a
                // second request for the same page while one is in flight.
                if (hasMore && !mLoading) {
                    mLoading = true;
                    // Posting defers the query until the current scroll callback has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.queryCoinsRecord(page, PAGE_SIZE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Since page is advanced right after it is stored, this is false for page 1 on the first
     * response of a fresh view.
     */
    private boolean isPageLoaded() {
        Boolean loaded = mPageLoaded.get(page);
        return loaded != null && loaded;
    }

    @Override
    public void showEmpty() {
        mLoading = false;
        // An empty reply after rows are shown leaves the list and hasMore unchanged and does not
        // advance page, so reaching the bottom again retries the same page.
        if (itemList != null && itemList.size() > 0) {
            return;
        }
        hasMore = false;
        noDataContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordLoaded(CoinsRecordBean bean) {
        mLoading = false;
        noDataContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        totalCount = bean.total;
        WelfareLog.logDebugWithTag(TAG, "updateCoinsRecord mPage = " + page);
        // The first page of a fresh view replaces itemList and hands it to the adapter; each later
        // page is appended to itemList, and notifyDataSetChanged below redraws it.
        if (!isPageLoaded() && page == 1) {
            itemList = bean.items;
            adapter.setRecords(itemList);
        } else {
            itemList.addAll(bean.items);
        }
        mPageLoaded.put(page, true);
        page++;
        WelfareLog.logDebugWithTag(TAG, "mItemList size = " + itemList.size());
        adapter.notifyDataSetChanged();
        int curCount = itemList.size();
        // For example, with total 45 and page size 20: 20 rows after page 1 and 40 after page 2
        // keep hasMore true, and 45 after page 3 stop paging.
        hasMore = totalCount > curCount;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
    }
}
