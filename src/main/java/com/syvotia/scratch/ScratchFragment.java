/*
 * Runs the scratch-card screen: a header with the coin total and its money value, a scrolling
 * winners banner, and a RecyclerView of cards that can fall back to an empty state or a
 * network-error state. The fragment is the view for the ScratchPresenterImpl created in onAttach,
 * and it asks that presenter for data through refreshConfig, loadWinners and onComplete. Tapping a
 * card calls startScratchActivity, which records mRemoveItemPos and opens ScratchActivty; on the
 * next onResume, mScroll2MinePostion removes that card and may auto-scratch the card that takes
 * its place. Coin totals come from the repository or from broadcasts handled by
 * RewardVideoReceiver, and are shown either directly or counted up by updateHeadAnim. Receivers,
 * the handler and listeners are set up in onAttach, onCreate and onCreateView and released in
 * onDetach and onDestroy.
 */
package com.syvotia.scratch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.activate.TraceExecutor;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.scratch.adapter.DialogListAdapter;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.analytics.ScratchAttribute;
import com.syvotia.scratch.bean.CoinBean;
import com.syvotia.scratch.bean.TimePoint;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.ui.ScratchActivty;
import com.syvotia.scratch.ui.card.NewGotCoinTipDialog;
import com.syvotia.scratch.ui.scrollrecyclerview.CustomLinearLayoutManager;
import com.syvotia.scratch.ui.scrollrecyclerview.CustomRelativeLayoutView;
import com.syvotia.scratch.view.ScratchCoinView;
import com.syvotia.scratch.view.ScratchWaveView;
import com.syvotia.scratch.view.TextBannerView;
import com.syvotia.wrapper.BKManagerSdk;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can reach the fragment by route.
 */
@Route(path = "/scratch/Scratch")
public class ScratchFragment extends BaseFragment implements ScratchContract, View.OnClickListener {

    /**
     * Bundle key under which mRemoveItemPos is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String BUNDLE_REMOVE_POS = "remove_pos";

    public ViewGroup mRootGroup;
    /**
     * mDiamondTotalNumView and mDiamondTotalView are bound to the same view id in onCreateView, so
     * both fields name one TextView. The count is written through the first and its width is read
     * through the second.
     */
    public TextView mDiamondTotalNumView, mMoneyTotalView, mDiamondTotalView;
    public LottieAnimationView mNoLoginView;
    public TextView mEarnMoreBtn, mFreshNetBtn, mNoDataTips, mNoDataSuccessTips, mCountDownTextView, mNextDescTextView;
    public ImageView mDiamondMoneyIcon, mNoDataImg;
    public View mDiamondLayout;

    public RecyclerView mRecyclerView;
    public LinearLayout mNoDataView;
    public LoginProxy.ILoginStateChangedListener mLoginStateChangedListener;
    public WelfareAdapter mAdapter;
    public WelfareScrollListener mOnScrollListener;
    public CustomLinearLayoutManager mLayoutManager;

    public ScratchBaseDialog mDialog;
    public ScratchCustomDialog mListDialog;

    /**
     * Set through setPresenter. Several methods cast it to ScratchPresenterImpl to reach
     * refreshConfig, loadWinners and timePoints.
     */
    public ScratchPresenter mScratchPresenter;

    public TextBannerView mTextBannerView;
    public CountDownTimer mCountDownTimer;

    public CustomRelativeLayoutView mMaskView;

    public volatile boolean isResumedFlag;

    public RewardVideoReceiver mRewardReceiver;
    public NetworkReceiver mNetWorkReceiver;
    public ConnectivityManager mConnectivityManager;
    /**
     * 主要为了server返回无消息提示时区别处理
     */
    public boolean mEmptyRetry = false;
    /**
     * Created in onAttach and bound to that thread's looper; set to null in onDestroy after its
     * pending callbacks are removed.
     */
    public Handler mHandler;
    /**
     * Posted from onResume. It drops the card that was opened last and, where allowed, schedules
     * an auto-scratch of the card that moves into its place.
     */
    public Runnable mScroll2MinePostion = new Runnable() {
        @Override
        public void run() {
            int removePos = mRemoveItemPos;
            //移除刮开的item，并设置自动触发下一张刮卡
            if (removePos != -1 && mAdapter != null) {
                // The adapter's list is changed in place and the removal is notified so the remove
                // animation plays. The range change rebinds the later items; for example, with 5
                // cards and removePos 2, the old index 3 moves to 2 and items 2 to 4 rebind.
                List<Welfare> welfareList = mAdapter.welfares;
                if (welfareList != null && welfareList.size() > removePos) {
                    mAdapter.welfares.remove(removePos);
                    mAdapter.notifyItemRemoved(removePos);
                    mAdapter.notifyItemRangeChanged(removePos, mAdapter.getItemCount());
                    ScratchFragmentCallback callback = (ScratchFragmentCallback) mAdapter.bannerListener;
                    ScratchFragment fragment = callback.fragment;
                    fragment.mCurrentDisplayPosition = removePos;
                    // Auto-scratch needs three things: a card now sits at removePos, it has
                    // autoScratch 1 and type 1, and autoScr was set by a reward broadcast.
                    // mAutoScratch then opens the card at mCurrentDisplayPosition, which was just
                    // set to removePos, 500 ms later.
                    if (removePos < fragment.mAdapter.getItemCount()
                            && fragment.mAdapter.welfares.get(removePos).autoScratch == 1
                            && fragment.mAdapter.welfares.get(removePos).type == 1) {
                        if (fragment.autoScr) {
                            fragment.mHandler.postDelayed(fragment.mAutoScratch, 500);
                        }
                    }
                }
                // Cleared so that a later resume does not remove another card for the same launch.
                mRemoveItemPos = -1;
            }
            // The scroll listener is added again on every resume because onStop removes it.
            if (mRecyclerView != null && mAdapter != null && mOnScrollListener != null) {
                mRecyclerView.addOnScrollListener(mOnScrollListener);
                // Clamps the pending position to the last index; -1 means there is nothing to
                // scroll to.
                if (mRemoveItemPos >= mAdapter.getItemCount()) {
                    mRemoveItemPos = mAdapter.getItemCount() - 1;
                }

                if (mRemoveItemPos != -1) {
                    mRecyclerView.smoothScrollToPosition(mRemoveItemPos);
                }
            }
        }
    };

    /**
     * Posted by NetworkReceiver about one second after a connectivity change. It picks between the
     * card list, the empty state and the network-error state.
     */
    public Runnable mCheckNetworkTask = new Runnable() {
        @Override
        public void run() {
            if (mConnectivityManager == null) {
                return;
            }
            // getActiveNetworkInfo returns null when no network is active, and that case falls
            // into the error branch below.
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                    // 网络正常，没有item，无刮卡记录
                    mFreshNetBtn.setVisibility(View.INVISIBLE);
                    mEarnMoreBtn.setVisibility(View.INVISIBLE);
                    mNoDataImg.setVisibility(View.INVISIBLE);
                    mNoDataTips.setText(R.string.scratch_no_data_tips);
                } else {
                    // 有相应数据
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    mFreshNetBtn.setVisibility(View.VISIBLE);
                    mEarnMoreBtn.setVisibility(View.VISIBLE);
                }

                // Once the network is back, the banner winners are reloaded, but only for a
                // logged-in user.
                if (LoginProxy.hasLogin(getContext()) && mScratchPresenter != null) {
                    ((ScratchPresenterImpl) mScratchPresenter).loadWinners();
                }

            } else {
                // 网络异常
                mRecyclerView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                mNoDataImg.setVisibility(View.VISIBLE);
                mNoDataImg.setBackground(getResources().getDrawable(R.drawable.scratch_no_network));
                mNoDataTips.setText(R.string.scratch_net_exception_text);
                mFreshNetBtn.setVisibility(View.VISIBLE);
                mNoDataSuccessTips.setVisibility(View.GONE);
                mEarnMoreBtn.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 刮一张后跳转
     */
    public int mRemoveItemPos = -1;

    public volatile int mLastWelfareId;
    public volatile int mLastWelfareType;
    public volatile int mLastWelfarePos;

    /**
     * 用于判断是否重复打开同一张刮卡
     */
    public int mLastClickedWelfareId = -1;

    /**
     * Index of the card that mAutoScratch opens; set when a scratched card is removed.
     */
    public int mCurrentDisplayPosition;
    /**
     * Last known coin total. It is sent to ScratchActivty as total_coin and overwritten by reward
     * broadcasts. A value of 0 makes onResume fetch from the repository again.
     */
    public int mTotalCoin;
    /**
     * Start point handed to the coin-flight animation.
     */
    public int[] startP = new int[2];
    /**
     * Width of the coin count view, measured again after each coin text update and passed to the
     * coin-flight animation.
     */
    public int mDiamondWidth = 0;

    /**
     * Time of the last card launch, used to ignore launches that come less than 1500 ms apart.
     */
    public long mCrtClickTime = 0L;

    /**
     * Lets showWelfares send the tab event only for the first non-empty list.
     */
    public volatile boolean isFirstWelfareShow = true;

    private final static String TAG = "ScratchFragment";

    /**
     * Takes the welfare id from the adapter's item id and the type from the view type at that
     * position. It is scheduled by mScroll2MinePostion and removed in onDestroy.
     */
    public Runnable mAutoScratch = new Runnable() {
        @Override
        public void run() {
            int pos = mCurrentDisplayPosition;
            int welfareId = (int) mAdapter.getItemId(pos);
            int type = mAdapter.getItemViewType(pos);
            startScratchActivity(welfareId, type, pos);
        }
    };

    /**
     * Loads the user's coins. When addCoin is positive the header counts up from total minus
     * addCoin and coins fly in; otherwise the total is shown directly.
     */
    public final void fetchMineCoin(final int addCoin) {
        CachedScratchRepository repository = ScratchUtils.createRepository(getActivity());
        Context context = getContext();
        ScratchDataSource.CoinCallback callback = new ScratchDataSource.CoinCallback() {

            @Override
            public void onError(String msg) {
                // On failure the header shows zero coins.
                ScratchLog.logError(TAG, "getMineCoin fail: " + msg);
                CoinBean bean = new CoinBean();
                bean.setCoinRemain(0);
                bean.setExRate(ScratchManager.ScratchManagerHolder.instance.getTimeout());
                updateCoinOnUi(bean);
            }

            @Override
            public void onCoinLoaded(CoinBean bean) {
                ScratchLog.logError(TAG, bean.getTotalRemainCoin() + " <-total--add-> " + addCoin);
                // Stored for later launches and for onResume. For example, a total of 1500 with
                // addCoin 300 counts up from 1200 to 1500.
                mTotalCoin = bean.getTotalRemainCoin();
                if (addCoin > 0) {
                    updateHeadAnim(bean, addCoin);
                    playCoinAnima();
                } else {
                    updateCoinOnUi(bean);
                }
            }
        };
        repository.dataSource.loadMyCoin(context, callback);
    }

    @Override
    public void setPresenter(WelfareView presenter) {
        this.mScratchPresenter = presenter;
    }

    /**
     * A non-empty list replaces the adapter data. An empty list first triggers one config refresh,
     * and only a second empty result in a row shows the no-card state. For example, empty then
     * empty shows the state, while empty then three cards shows the cards.
     */
    @Override
    public void showWelfares(List<Welfare> list) {
        ScratchLog.logChunked(TAG, "mAdapter = " + mAdapter + "  list.size: " + list.size() + " mEmptyRetry " + mEmptyRetry);
        if (mAdapter != null && list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            // The adapter now shares this list object, so removing card 119 below also removes it
            // from the adapter's data.
            mAdapter.welfares = list;
            mAdapter.notifyDataSetChanged();
            // id 为 119 的卡片从列表中移除，并记录小说提示状态
            if (list.get(0) != null && list.get(0).getId() == 119) {
                list.remove(list.get(0));
                // novel_tip_complete is false when card 119 came first and true otherwise; commit
                // writes synchronously.
                getActivity().getSharedPreferences("scratch", Context.MODE_PRIVATE).edit().putBoolean("novel_tip_complete", false).commit();
            } else {
                getActivity().getSharedPreferences("scratch", Context.MODE_PRIVATE).edit().putBoolean("novel_tip_complete", true).commit();
            }

            if (isFirstWelfareShow && mAdapter != null && mAdapter.getItemCount() > 0) {
                // Sends tab event 4 with the card count.
                ModuleNavigation.getInstance().dispatchTabEvent(4, mAdapter.getItemCount());
                isFirstWelfareShow = false;
            }
        } else {
            // mEmptyRetry being true means a refresh was already attempted after the previous
            // empty result.
            if (mEmptyRetry) {
                mEmptyRetry = false;
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);

                    mNoDataView.setVisibility(View.VISIBLE);
                    mNoDataImg.setVisibility(View.VISIBLE);
                    mNoDataImg.setImageResource(R.drawable.scratch_no_card);
                    mNoDataImg.setBackground(null);
                    mNoDataTips.setText(R.string.scratch_no_data_tips);
                    mNoDataSuccessTips.setVisibility(View.GONE);
                    mFreshNetBtn.setVisibility(View.INVISIBLE);
                    mEarnMoreBtn.setVisibility(View.INVISIBLE);

                    mEarnMoreBtn.setOnClickListener(this);
                }
            } else {
                // On the first empty result the flag is set and the presenter reloads its config;
                // the next showWelfares call decides what is shown.
                mEmptyRetry = true;
                ((ScratchPresenterImpl) mScratchPresenter).refreshConfig();
            }
        }
    }

    @Override
    public void loadBannerData(List<User> list) {
        // Skipped when the banner view has not been created yet.
        if (mTextBannerView != null) {
            // 顶部
            mTextBannerView.setDatasWithDrawableIcon(list, 18, Color.WHITE, "#FFFF5612",
                    3);
        }
    }

    /**
     * Shows the total without animation by running a CoinUpdateRunnable on the UI thread. It does
     * nothing while the fragment has no activity.
     */
    public final void updateCoinOnUi(final CoinBean bean) {
        final int totalCoin = bean.getTotalRemainCoin();

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new CoinUpdateRunnable(this, totalCoin, bean));

    }

    /**
     * Used for reward broadcasts and on resume. A positive addCoin counts the number up and starts
     * the coin flight; zero or less shows the total directly. An exception from the coin view is
     * swallowed, so the count animation still runs.
     */
    public final void updateCoinView(CoinBean bean, final int addCoin) {
        ScratchLog.logWarning(TAG, "updateCoinView " + bean.getTotalRemainCoin() + "   " + addCoin);

        if (addCoin > 0) {
            updateHeadAnim(bean, addCoin);
            try {
                new ScratchCoinView(getActivity()).startCoinAnimator(mRootGroup, startP, mDiamondWidth, 1000);
            } catch (Exception e) {
                // 动画失败时忽略
            }
        } else {
            updateCoinOnUi(bean);
        }

    }

    /**
     * Runs only the coin-flight animation, sized by startP and mDiamondWidth, for 1000 ms.
     */
    public final void playCoinAnima() {
        try {
            new ScratchCoinView(getActivity()).startCoinAnimator(mRootGroup, startP, mDiamondWidth, 1000);
        } catch (Exception e) {
            // 动画失败时忽略
        }
    }


    /**
     * Counts from total minus addCoin up to total over 2 seconds, updating the money text on every
     * frame and playing the coin sound while it runs. For example, total 1500 and addCoin 300 give
     * 1200 to 1500.
     */
    public final void updateHeadAnim(final CoinBean bean, final int addCoin) {

        int totalCoin = bean.getTotalRemainCoin();
        ScratchLog.logWarning(TAG, addCoin + " <--addCoin updateHeadAnim total--> " + totalCoin);
        ValueAnimator resourceAmin = ValueAnimator.ofInt(totalCoin - addCoin, totalCoin);
        resourceAmin.setDuration(2000);
        resourceAmin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mDiamondTotalNumView.setText(ScratchUtils.formatCount(value));
                FragmentActivity activity = getActivity();

                // The money text is updated only while the activity is neither destroyed nor
                // finishing; the count text is always updated.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    mMoneyTotalView.setText(ScratchManager.ScratchManagerHolder.instance.getContext().getResources().getString(R.string.scratch_diamond_money_str, ScratchUtils.formatRatio(value, bean.getExRate())));
                }

            }
        });

        resourceAmin.addListener(new Animator.AnimatorListener() {
            // One player per animation run: it is created on start and released on end or cancel.
            SoundPlayer mSoundPlayer = null;

            @Override
            public void onAnimationStart(Animator animation) {
                mSoundPlayer = new SoundPlayer(getActivity(), R.raw.scratch_coin_down);
                MediaPlayer player = mSoundPlayer.mediaPlayer;
                if (player != null) {
                    // The completion listener handles a sound that ends before the animation does.
                    player.setOnCompletionListener(new SoundCompletionListener(mSoundPlayer));
                    mSoundPlayer.mediaPlayer.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSoundPlayer != null) {
                    mSoundPlayer.stopAndRelease();
                }

                // Posted so the width is measured after the final count text has been laid out.
                mDiamondTotalView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDiamondWidth = mDiamondTotalView.getWidth();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mSoundPlayer != null) {
                    mSoundPlayer.stopAndRelease();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        resourceAmin.start();
    }

    /**
     * 打开刮卡页
     *
     * @param welfareId    任务ID
     * @param welfareType  任务类型
     * @param displayPos   刮卡在列表中的位置
     */
    public final void startScratchActivity(final int welfareId, final int welfareType, int displayPos) {
        // autoScr is cleared before the debounce check. mRemoveItemPos is set only for a launch
        // that goes ahead.
        try {
            autoScr = false;
            // The mask is hidden on every call, including calls that are then ignored.
            if (mMaskView.getVisibility() == View.VISIBLE) {
                mMaskView.setVisibility(View.GONE);
            }
            // For example, if the previous launch was at 10 000 ms, a call at 11 000 (1000 < 1500)
            // is ignored and a call at 11 600 goes ahead.
            if (System.currentTimeMillis() - mCrtClickTime < 1500) {
                return;
            }
            mRemoveItemPos = displayPos;

            ScratchAction.SCRATCH_CARD_CLICKED.put(ScratchAttribute.SCRATCH_CARD_ID.with(welfareId))
                    .put(ScratchAttribute.SCRATCH_CARD_TYPE.with(welfareType)).anchor(getActivity());

            // Compared before mLastClickedWelfareId is overwritten; the first click compares
            // against -1, so it is never the same card.
            boolean sameCard = mLastClickedWelfareId == welfareId;

            mLastClickedWelfareId = welfareId;
            mCrtClickTime = System.currentTimeMillis();
            Intent intent = new Intent(getActivity(), ScratchActivty.class);
            intent.putExtra("wealfare_id", welfareId);
            intent.putExtra("open_same_card", sameCard);
            intent.putExtra("total_coin", mTotalCoin);
            startActivityForResult(intent, 10000);
            TraceExecutor.appEventReport(getActivity(), "scratch_card_clicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by the coin update broadcast and cleared by every startScratchActivity call. It gates
     * the auto-scratch in mScroll2MinePostion.
     */
    public boolean autoScr;



    /**
     * Shown only while logged in, as switched in onResume.
     */
    public View mHeadBoardLayout;


    /**
     * The countdown and next-time texts open the time-point dialog. The coin area and the earn-more
     * button open module 3 except in IBK mode. The refresh button loads the cards again. The
     * no-login view starts login, and a successful login reloads winners and restarts the presenter.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.tv_countdown && id != R.id.tv_next_desc) {
            if (id == R.id.scratch_welfare_diamond_layout || id == R.id.earn_more_btn) {
                if (!BKManagerSdk.isIBKMode()) {
                    ModuleNavigation.getInstance().openModule(3);
                }
            } else if (id == R.id.fresh_net_btn && mScratchPresenter != null) {
                mScratchPresenter.onComplete();
            } else if (id == R.id.scratch_no_login) {
                LoginProxy.login(getActivity(), new LoginProxy.ILoginInCallBack() {
                    @Override
                    public void success() {
                        ScratchLog.logInfo(TAG, "startLogin Success");
                        if (mScratchPresenter != null) {
                            ((ScratchPresenterImpl) mScratchPresenter).loadWinners();
                            mScratchPresenter.onComplete();
                        }
                    }

                    @Override
                    public void failed(String errorMsg, int errorCode) {
                        ScratchLog.logInfo(TAG, "startLogin fail = " + errorCode + ", msg = " + errorMsg);
                    }
                });
            }
        } else {
            ScratchUtils.checkBundle(null);
            showWelfareListDialog();
        }
    }

    /**
     * 展示时间点列表的弹窗
     */
    public void showWelfareListDialog() {
        // Does nothing until the presenter has loaded its time points.
        List<TimePoint> points = ((ScratchPresenterImpl) mScratchPresenter).timePoints;
        if (points == null) {
            return;
        }
        // The title gets the number of time points; for example, 4 points puts 4 into the title
        // format.
        int remainProgress = points.size();
        String dialogTitle = String.format(getString(R.string.scratch_list_dialog_title), remainProgress);

        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.scratch_layout_list_view_dialog, null, false);
        TextView title = root.findViewById(R.id.alertTitle);
        ListView listView = root.findViewById(R.id.lv_content);
        TextView bottomBtn = root.findViewById(R.id.bottom_btn);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListDialog.dismiss();
            }
        };

        title.setText(dialogTitle);
        bottomBtn.setText(R.string.scratch_go_earn_more_text);
        bottomBtn.setOnClickListener(clickListener);

        if (listView != null) {
            listView.setAdapter(new DialogListAdapter(context, points));
        }

        ScratchCustomDialog dialog = new ScratchCustomDialog(context);
        // Not cancelable, so the back key does not close it; only the bottom button, which
        // dismisses mListDialog, does.
        dialog.setCancelable(false);
        dialog.window = dialog.getWindow();
        Window window = dialog.window;
        if (window != null) {
            // Android requires requestFeature before content is set, so this must come before
            // setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.window.setContentView(root);
        }
        // Kept in a field so the button listener and onDestroy can dismiss it.
        mListDialog = dialog;
        ScratchUtils.checkBundle(null);
        mListDialog.show();
    }

    /**
     * Handles coin updates and rewarded-video close events. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    public class RewardVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("scratch_update_to_scratch_broadcast".equals(action)) {
                int rewardAmount = intent.getIntExtra("reward_amount", 0);
                // A broadcast without coin_remain keeps the current total.
                mTotalCoin = intent.getIntExtra("coin_remain", mTotalCoin);
                if (rewardAmount == 0) {
                    // 服务端没返回 reward 的，主动拉接口
                    mRemoveItemPos = -1;
                    ((ScratchPresenterImpl) mScratchPresenter).refreshConfig();
                } else {
                    CoinBean bean = new CoinBean();
                    bean.setExRate(ScratchManager.ScratchManagerHolder.instance.getTimeout());
                    bean.setCoinRemain(mTotalCoin);
                    updateCoinView(bean, rewardAmount);
                }
                // Set in both branches, so the next resume may auto-scratch the card that replaces
                // the removed one.
                autoScr = true;
            } else if ("com.idealread.center.SCRATCH_REWARD_VIDEO_CLOSE".equals(action)
                    && mScratchPresenter != null) {
                // 激励视频广告播放完成,跳转奖励界面
                Intent tipIntent = new Intent(context, NewGotCoinTipDialog.class);
                // Forwards the reward extras unchanged. Missing values become -1 for reward_task
                // and ad_coin_banner, and 0 for the others.
                tipIntent.putExtra("reward_task", intent.getIntExtra("reward_task", -1));
                tipIntent.putExtra("reward_amount", intent.getIntExtra("reward_amount", 0));
                tipIntent.putExtra("reward_factor", intent.getIntExtra("reward_factor", 0));
                tipIntent.putExtra("coin_remain", intent.getIntExtra("coin_remain", 0));
                tipIntent.putExtra("ad_pos_id", intent.getIntExtra("ad_pos_id", 0));
                tipIntent.putExtra("ad_pos_rate", intent.getIntExtra("ad_pos_rate", 0));
                tipIntent.putExtra("ad_coin_banner", intent.getIntExtra("ad_coin_banner", -1));
                startActivity(tipIntent);
            }

        }
    }

    /**
     * Shows the network-error state. Unlike mCheckNetworkTask, it leaves the refresh button's
     * visibility as it is.
     */
    @Override
    public void showMessage(String msg) {
        ScratchLog.logChunked(TAG, Thread.currentThread().getName() + " onLoadingFailed : " + msg);
        mRecyclerView.setVisibility(View.GONE);

        mNoDataView.setVisibility(View.VISIBLE);
        mNoDataImg.setBackgroundResource(R.drawable.scratch_no_network);
        mNoDataImg.setVisibility(View.VISIBLE);
        mNoDataTips.setText(R.string.scratch_net_exception_text);
        mNoDataSuccessTips.setVisibility(View.GONE);

        mEarnMoreBtn.setVisibility(View.GONE);
    }

    /**
     * Each broadcast cancels any pending check and schedules a new one 1 s later, so a burst of
     * changes leads to one check a second after the last. It is ignored while detached.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            mHandler.removeCallbacks(mCheckNetworkTask);
            mHandler.postDelayed(mCheckNetworkTask, 1000);
        }
    }

    @Override
    public void fitSystemWindowTop(View parent, int height) {
        super.fitSystemWindowTop(parent, height);
        parent.setPadding(0, height, 0, 0);
        ScratchManager.configVersion = height;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // the presenter hands itself back through setPresenter()
        new ScratchPresenterImpl(context, this);
        ScratchLog.logChunked(TAG, "onAttach");

        // Created before any view exists, so every runnable above can be posted from onCreateView
        // onward.
        mHandler = new Handler();

        //登录状态监听
        mLoginStateChangedListener = new LoginProxy.ILoginStateChangedListener() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                // Only a change to logged-in while visible triggers a refresh; logging out is
                // ignored here.
                if (isLogin && isVisible()) {
                    ((ScratchPresenterImpl) mScratchPresenter).refreshConfig();
                }
            }
        };
        LoginProxy.registerLoginStateChangedListener(mLoginStateChangedListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScratchLog.logChunked(TAG, "onCreate savedInstanceState: " + savedInstanceState);
        mRewardReceiver = new RewardVideoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("scratch_update_to_scratch_broadcast");
        intentFilter.addAction("com.idealread.center.SCRATCH_REWARD_VIDEO_CLOSE");
        // Not exported, so only broadcasts from this app are received.
        getActivity().registerReceiver(mRewardReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (savedInstanceState != null) {
            // Restores the pending card so the removal step in onResume still applies after
            // recreation.
            mRemoveItemPos = savedInstanceState.getInt(BUNDLE_REMOVE_POS);
            ScratchLog.logChunked(TAG, " - > Bundle get mRemoveItemPos = " + mRemoveItemPos);
        }

        ScratchAction.SCRATCH_MAIN_SHOW.anchor(getContext());
        // Reset to zero so that onResume fetches the total from the repository.
        mTotalCoin = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScratchLog.logChunked(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.scratch_layout_welfare, container, false);
        mRootGroup = (ViewGroup) rootView;
        View mLoadingMaskView = rootView.findViewById(R.id.mask_layout);
        LottieAnimationView mLoadingProgressView = rootView.findViewById(R.id.loading_progress);
        mRecyclerView = rootView.findViewById(R.id.rv_prize);
        mMaskView = rootView.findViewById(R.id.scratch_novel_mengban);
        // Hidden at start; startScratchActivity also hides it on every card click.
        mMaskView.setVisibility(View.GONE);

        mNoDataView = rootView.findViewById(R.id.no_data_layout);
        mNoDataTips = rootView.findViewById(R.id.tv_no_data_tips);
        mNoDataSuccessTips = rootView.findViewById(R.id.tv_no_data_sub_tips);
        mNoDataImg = rootView.findViewById(R.id.no_data_img);
        mEarnMoreBtn = rootView.findViewById(R.id.earn_more_btn);
        mEarnMoreBtn.setOnClickListener(this);
        mFreshNetBtn = rootView.findViewById(R.id.fresh_net_btn);
        mFreshNetBtn.setOnClickListener(this);

        mHeadBoardLayout = rootView.findViewById(R.id.head_borad_layout);

        mTextBannerView = rootView.findViewById(R.id.tv_banner);

        if (LoginProxy.hasLogin(getContext())) {
            if (mScratchPresenter != null) {
                ((ScratchPresenterImpl) mScratchPresenter).loadWinners();
            }
        }

        /*金币相关初始化布局*/
        mDiamondLayout = rootView.findViewById(R.id.scratch_welfare_diamond_layout);
        mDiamondLayout.setOnClickListener(this);

        mDiamondTotalNumView = mDiamondLayout.findViewById(R.id.sdk_welfare_diamond_total_num);
        mMoneyTotalView = mDiamondLayout.findViewById(R.id.sdk_welfare_money_total);
        mDiamondMoneyIcon = mDiamondLayout.findViewById(R.id.sdk_welfare_diamond_money);
        // Same id as mDiamondTotalNumView, so both fields refer to one view.
        mDiamondTotalView = mDiamondLayout.findViewById(R.id.sdk_welfare_diamond_total_num);

        mNoLoginView = rootView.findViewById(R.id.scratch_no_login);
        mNoLoginView.setOnClickListener(this);

        rootView.findViewById(R.id.tv_enter_board).setOnClickListener(new RankingClickListener(this));
        mCountDownTextView = rootView.findViewById(R.id.tv_countdown);
        mCountDownTextView.setVisibility(View.VISIBLE);
        mCountDownTextView.setOnClickListener(this);

        View countDownLayout = rootView.findViewById(R.id.tv_countdown_layout);
        // The countdown layout starts invisible while its two text views are visible and open the
        // time-point dialog.
        countDownLayout.setVisibility(View.INVISIBLE);

        mNextDescTextView = rootView.findViewById(R.id.tv_next_desc);
        mNextDescTextView.setVisibility(View.VISIBLE);
        mNextDescTextView.setOnClickListener(this);

        // Unregisters the receiver from an earlier view creation before a new one is registered.
        if (mNetWorkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetWorkReceiver);
        }
        mNetWorkReceiver = new NetworkReceiver();
        IntentFilter intentFilterNetWork = new IntentFilter();

        //网络变化监听
        intentFilterNetWork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilterNetWork.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilterNetWork.addAction("android.net.wifi.STATE_CHANGE");
        intentFilterNetWork.addAction("android.net.wifi.STATE_CHANGE");

        if (getActivity() != null) {
            getActivity().registerReceiver(mNetWorkReceiver, intentFilterNetWork);
        }


        // Must follow the findViewById calls because it configures mRecyclerView.
        initRecyclerView();

        // First coin load, shown without animation.
        fetchMineCoin(0);
        return rootView;
    }


    /**
     * The adapter survives view recreation and is created only when null, since onDestroy nulls
     * it. The presenter starts loading when the adapter holds at most one item. The scroll
     * listener is created here but attached on resume.
     */
    private void initRecyclerView() {
        ScratchLog.logInfo(TAG, "initRV " + mAdapter);

        if (mAdapter == null) {
            mAdapter = new WelfareAdapter(getContext());
        }
        if (mScratchPresenter != null && mAdapter.getItemCount() <= 1) {
            ScratchLog.logChunked(TAG, "welfarePresenter start");
            mScratchPresenter.onComplete();
        }

        mLayoutManager = new CustomLinearLayoutManager(getContext());
        mLayoutManager.init();

        mRecyclerView.setLayoutManager(mLayoutManager);
        int height = (int) getResources().getDimension(R.dimen.scratch_welfare_card_divider_height);
        mRecyclerView.addItemDecoration(new UniversalDividerItemDecoration(0, height, -1));
        // Replaced below by an animator whose add and remove animations take 300 ms.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.itemListener = new ScratchItemClickListener(this);
        mAdapter.bannerListener = new ScratchFragmentCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(300);
        animator.setRemoveDuration(300);
        mRecyclerView.setItemAnimator(animator);
        // Attached by mScroll2MinePostion and removed in onStop.
        mOnScrollListener = new WelfareScrollListener(mLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScratchLog.logChunked(TAG, "onResume: " + mRemoveItemPos);
        if (mTextBannerView != null) {
            mTextBannerView.startViewAnimator();
        }
        // Runs the card-removal and scroll step 50 ms later on mHandler.
        mHandler.postDelayed(mScroll2MinePostion, 50);
        CoinBean bean = new CoinBean();
        bean.setExRate(ScratchManager.ScratchManagerHolder.instance.getTimeout());
        bean.setCoinRemain(mTotalCoin);
        // Shows the cached total at once; a repository fetch follows while it is still 0.
        updateCoinView(bean, 0);
        if (mTotalCoin == 0) {
            fetchMineCoin(0);
        }

        // When logged in, the header and board are shown and the winners reloaded; when logged
        // out, the login prompt replaces them.
        if (LoginProxy.hasLogin(getActivity())) {
            mNoLoginView.setVisibility(View.GONE);
            mDiamondLayout.setVisibility(View.VISIBLE);
            mHeadBoardLayout.setVisibility(View.VISIBLE);
            if (mScratchPresenter != null) {
                ((ScratchPresenterImpl) mScratchPresenter).loadWinners();
            }
        } else {
            mNoLoginView.setVisibility(View.VISIBLE);
            mDiamondLayout.setVisibility(View.GONE);
            mHeadBoardLayout.setVisibility(View.GONE);
        }

        // Reloads when the list holds at most one card, or when the user is logged in with a saved
        // config. A logged-in user gets refreshConfig and anyone else gets onComplete; for
        // example, logged out with 5 cards means no reload.
        if ((mAdapter != null && mAdapter.getItemCount() <= 1) || (LoginProxy.hasLogin(getActivity()) && ScratchManager.ScratchManagerHolder.instance.isConfigSaved())) {
            if (LoginProxy.hasLogin(getActivity())) {
                ((ScratchPresenterImpl) mScratchPresenter).refreshConfig();
            } else {
                mScratchPresenter.onComplete();
            }
        }

    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        super.onSelectedChanged(isSelected);
        if (mTextBannerView != null) {
            if (isSelected) {
                mTextBannerView.startViewAnimator();
                // 显示的时候拉
                fetchMineCoin(0);
            } else {
                mTextBannerView.stopViewAnimator();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so that onCreate can restore the pending card after recreation.
        outState.putInt(BUNDLE_REMOVE_POS, mRemoveItemPos);
        ScratchLog.logChunked(TAG, " -> Bundle set mRemoveItemPos = " + mRemoveItemPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScratchLog.logChunked(TAG, "onActivityCreated");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScratchLog.logChunked(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);

        // -1 equals Activity.RESULT_OK; the relaunch uses the mLastWelfare fields.
        if (requestCode == 1000 && -1 == resultCode) {
            startScratchActivity(mLastWelfareId, mLastWelfareType, mLastWelfarePos);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the registration made in onAttach.
        if (mLoginStateChangedListener != null) {
            LoginProxy.unregisterLoginStateChangedListener(mLoginStateChangedListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ScratchLog.logChunked(TAG, "onStop: " + mRemoveItemPos);
        // Pairs with the re-add in mScroll2MinePostion on the next resume.
        if (mRecyclerView != null && mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (mTextBannerView != null) {
            mTextBannerView.stopViewAnimator();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered from the activity they were registered on.
        if (mNetWorkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetWorkReceiver);
        }
        if (mRewardReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mRewardReceiver);
        }

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
        }
        if (mListDialog != null && mListDialog.isShowing()) {
            mListDialog.dismiss();
            mListDialog = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Pending callbacks are removed before the handler is set to null.
        if (mHandler != null) {
            mHandler.removeCallbacks(mCheckNetworkTask);
            mHandler.removeCallbacks(mScroll2MinePostion);
            mHandler.removeCallbacks(mAutoScratch);
        }
        mHandler = null;
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
        }
        if (mAdapter != null) {
            // Each unlock timer is cancelled and its text list cleared. The data and the adapter
            // are then dropped, so the next initRecyclerView builds a fresh adapter.
            if (mAdapter.countDownTimers != null && !mAdapter.countDownTimers.isEmpty()) {
                for (WelfareAdapter.UnlockCountDownTimer timer : mAdapter.countDownTimers.values()) {
                    if (timer != null) {
                        timer.countdownTexts.clear();
                        timer.cancel();
                    }
                }
                mAdapter.countDownTimers.clear();
            }
            mAdapter.welfares = null;
            mAdapter = null;
        }

    }

    /**
     * Moves the wave animation to the first completely visible card; currentWavePosition -1 means
     * no wave is tracked.
     */
    public class WelfareScrollListener extends RecyclerView.OnScrollListener {
        public int currentWavePosition = -1;
        public CustomLinearLayoutManager mLayoutManager;

        public WelfareScrollListener(CustomLinearLayoutManager linearLayoutManager) {
            mLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // RecyclerView reports dx and dy of 0 after a layout pass with no scroll, such as
            // after a data change; that case places the wave on the first fully visible card.
            if (dy == 0) {
                int itemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                ScratchLog.logChunked(TAG, itemPosition + " ==> onScrolled ==> " + currentWavePosition);
                if (itemPosition != currentWavePosition && currentWavePosition != -1) {
                    stopWaveAt(currentWavePosition);
                }
                startWaveAt(itemPosition);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Any scroll state change ends the adapter's auto-play wave and clears autoPlay.
            if (mAdapter != null) {
                if (mAdapter.waveView != null && mAdapter.autoPlay) {
                    //手动滑动
                    mAdapter.waveView.setVisibility(View.GONE);
                    mAdapter.waveView.stop();
                    mAdapter.waveView = null;
                }
                mAdapter.autoPlay = false;
            }

            // When idle, the wave moves only if the first fully visible card changed; while
            // dragging or settling, the current wave is stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                CustomLinearLayoutManager temp = mLayoutManager;
                if (temp != null) {
                    int itemPosition = temp.findFirstCompletelyVisibleItemPosition();
                    if (itemPosition != currentWavePosition) {
                        if (currentWavePosition != -1) {
                            stopWaveAt(currentWavePosition);
                        }
                        startWaveAt(itemPosition);
                    }
                }
            } else {
                if (currentWavePosition > -1) {
                    stopWaveAt(currentWavePosition);
                }
            }

        }

        /**
         * Starts the wave only if the item view is attached and its wave is not already running,
         * and only then records the position.
         */
        public void startWaveAt(int itemPosition) {
            View itemView = mLayoutManager.findViewByPosition(itemPosition);
            if (itemView != null) {
                ScratchWaveView waveView = itemView.findViewById(R.id.wave_view);
                if (waveView != null && !waveView.isWaveRunning()) {
                    waveView.start();
                    waveView.setVisibility(View.VISIBLE);
                    currentWavePosition = itemPosition;
                }
            }
        }

        /**
         * Resets currentWavePosition only when a running wave is found; if the view has already
         * left the screen, the position is kept.
         */
        public final void stopWaveAt(int itemPosition) {
            View itemView = mLayoutManager.findViewByPosition(itemPosition);
            if (itemView != null) {
                ScratchWaveView waveView;
                waveView = itemView.findViewById(R.id.wave_view);
                if (waveView != null && waveView.isWaveRunning()) {
                    waveView.stop();
                    currentWavePosition = -1;
                    waveView.setVisibility(View.GONE);
                }
            }
        }
    }

}
