/*
 * Shows withdrawal records in a paged list, requesting PAGE_SIZE items at a time. The presenter is
 * asked for page 1 when the view is created, and for mPage each time the list is scrolled to the
 * bottom while more records remain. Its callbacks either show the empty view or add the page to
 * the list. mPage, mPageLoaded, mHasMore and mTotal hold the paging state shared between the
 * scroll listener and onRecordsLoaded.
 */
package com.syvotia.welfare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.withdrawrecord.bean.WithDrawRecordBean;
import com.syvotia.welfare.withdrawrecord.bean.WithDrawRecordContact;
import com.syvotia.welfare.withdrawrecord.bean.WithDrawRecordPresenter;
import com.syvotia.welfare.withdrawrecord.bean.WithdrawRecordItemBean;

import java.util.HashMap;
import java.util.List;

public class WithdrawRecordFragment extends Fragment implements WithDrawRecordContact.RecordView {
    public static final String TAG = "u0";
    public static final int PAGE_SIZE = 20;

    public WithdrawRecordAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public List<WithdrawRecordItemBean> mItemList;

    public WithDrawRecordPresenter mPresenter;
    /**
     * Next page to request; starts at 1 and advances after each loaded page.
     */
    public int mPage = 1;
    public int mTotal;
    public boolean mHasMore;
    /**
     * Marks the pages already received, keyed by page number.
     */
    public HashMap<Integer, Boolean> mPageLoaded = new HashMap<>();
    public View mEmptyView;

    private boolean isPageLoaded() {
        Boolean loaded = mPageLoaded.get(mPage);
        return loaded == null ? false : loaded;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public WithdrawRecordFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welfare_fragment_money_income, container, false);
        mPresenter = new WithDrawRecordPresenter(getActivity().getApplicationContext(), this);
        initViews(view);

        // Resets paging each time the view is recreated, so the first result replaces any old
        // list.
        mPage = 1;
        mPageLoaded.clear();
        mPresenter.queryWithDrawRecord(mPage, PAGE_SIZE);
        return view;
    }

    private void initViews(View view) {
        mEmptyView = view.findViewById(R.id.no_data_container);
        mRecyclerView = view.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new WithdrawRecordAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottomReached() {
                if (mHasMore) {
                    // Cleared before posting, so further bottom events do nothing until
                    // onRecordsLoaded decides again whether more pages exist.
                    mHasMore = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.queryWithDrawRecord(mPage, PAGE_SIZE);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void showEmpty() {
        // The empty view appears only when no records are loaded; it also stops further page
        // requests.
        if (mItemList != null && mItemList.size() > 0) {
            return;
        }

        mHasMore = false;
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordsLoaded(WithDrawRecordBean bean) {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mTotal = bean.total;
        WelfareLog.logDebugWithTag(TAG, StringBuilderUtils.newBuilder("updateWithRecord mPage = ").append(mPage).toString());
        // The first result for page 1 replaces the list and hands it to the adapter. Later pages
        // are appended to that same list before notifyDataSetChanged.
        if (!isPageLoaded() && mPage == 1) {
            mItemList = bean.items;
            mAdapter.setRecords(mItemList);
        } else {
            mItemList.addAll(bean.items);
        }

        mPageLoaded.put(mPage, true);
        ++mPage;
        WelfareLog.logDebugWithTag(TAG, StringBuilderUtils.newBuilder("mItemList size = ").append(mItemList.size()).toString());
        mAdapter.notifyDataSetChanged();
        // Example: with a total of 45, the pages give 20, 40 and 45 items. mHasMore stays true
        // after pages 1 and 2 and turns false after page 3.
        if (mTotal <= mItemList.size()) {
            mHasMore = false;
        } else {
            mHasMore = true;
        }
    }
}
