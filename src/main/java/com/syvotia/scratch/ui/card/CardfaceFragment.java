/*
 * Runs one scratch-card screen: it inflates the card layout, has a presenter load the welfare, the
 * winner banner and the gift grid, and reacts as the card is scratched. onAttach requires the host
 * context to be a CoinAddedListener. onCreateView then builds the views, starts the presenter
 * loads and starts a countdown sized by the manager's lottery count. The flags isCanBack,
 * mIsTimeOut, isScrathCompleted and mIsLoginFailed are copied onto the hosting activity through
 * ScratchActivty's static setters, and they decide whether backStack lets the user leave and
 * whether a zero-reward broadcast is sent. onResume shows either the login prompt or the animated
 * coin header and schedules the guide-hand animation; onDestroy stops that animation and the
 * timer.
 */
package com.syvotia.scratch.ui.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.DensityUtils;
import com.syvotia.scratch.BannerAds;
import com.syvotia.scratch.BannerUserLoadCallback;
import com.syvotia.scratch.CachedScratchRepository;
import com.syvotia.scratch.CardPresenter;
import com.syvotia.scratch.InteractionAdListener;
import com.syvotia.scratch.InteractionAds;
import com.syvotia.scratch.R;
import com.syvotia.scratch.RoundedClipLayoutListener;
import com.syvotia.scratch.ScratchCompleteCallback;
import com.syvotia.scratch.ScratchDataSource;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ScratchManager;
import com.syvotia.scratch.ScratchPresenter;
import com.syvotia.scratch.ScratchUtils;
import com.syvotia.scratch.ScratchCardView;
import com.syvotia.scratch.UniversalDividerItemDecoration;
import com.syvotia.scratch.WelfareLoadCallback;
import com.syvotia.scratch.adapter.GiftGridAdapter;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.bean.CoinBean;
import com.syvotia.scratch.bean.Gift;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.ui.ScratchActivty;
import com.syvotia.scratch.view.ScratchCoinView;
import com.syvotia.scratch.view.ScratchView;
import com.syvotia.scratch.view.TextBannerView;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;

import java.util.List;

/**
 * Serves as the ScratchCardView that the presenter calls back into with welfare, gifts, banner
 * users and login results, and as the click handler for the close and login views.
 */
@Keep
public class CardfaceFragment extends Fragment implements ScratchCardView, View.OnClickListener {
    public static final String TAG = "CardfaceFragment";

    /**
     * Set by updateWelfareInfo and may be null; the ad requests there only run when it is
     * non-null.
     */
    public Welfare mCurrentWelfare;
    public TextBannerView mTextBannerView;
    public TextView mToalNum;
    public boolean isScrathCompleted = false;

    /**
     * Stays -1 unless initData reads the "wealfare_id" argument, and that read only happens when a
     * presenter is set; a missing key gives getInt's default of 0.
     */
    public int mWeafareId = -1;
    /**
     * Starts from the "total_coin" argument and is replaced by the remaining total from getMyCoin;
     * the header count-up ends at this value.
     */
    public int mCoinTotal = 0;
    /**
     * When true and the user is not logged in, initData starts the login flow at once.
     */
    public boolean isSameCard = false;

    public ImageView mTitleImageView;
    public ImageView mIcon;

    /**
     * Set in onSaveInstanceState and cleared in onResume; in the shown code it is only written to
     * the log in backStack.
     */
    public boolean mHasSaveState = false;
    /**
     * When true, onResume calls backStack straight away.
     */
    public boolean mRemoveThisFragment = false;
    public boolean mIsNovel = false;

    /**
     * Created in onAttach and passed to the presenter's setupGridAdapter when scratching
     * completes.
     */
    public Handler mHandler;

    public LottieAnimationView mNologin;

    /**
     * The host context cast in onAttach; onCoinAddedAnim forwards coin counts to it.
     */
    public CoinAddedListener mAddCoinListener;
    /**
     * Only set by the two-argument constructor. loginFail and loginSuccess cast it without a null
     * check, so they need a fragment built with a ScratchWork.
     */
    public ScratchActivty.ScratchWork mScratchWork;
    public CountDownTimer mScratchTimer;
    public ScratchView mScratchview;
    public View mTopLayout;
    /**
     * startGuideAnim returns early while this is false.
     */
    public boolean mNeedGuideAnim = true;
    public ImageView mGuideHand;
    public TextView mTvMaxPrize;
    public ImageView mIvToken;
    public ImageView mIvTipsHand;
    public ImageView mIvClose;

    public ViewGroup mParent;
    public View mCoinLayout;

    /**
     * While true, a click on the not-logged-in view does not start login.
     */
    public boolean mScratchStart = false;
    public boolean mIsTimeOut = false;
    public boolean mIsLoginFailed = false;

    public ValueAnimator mGuideAnim;

    @Override
    public void setPresenter(ScratchPresenter presenter) {
        mPresenter = presenter;
    }

    public ScratchPresenter mPresenter;

    /**
     * Implemented by the host activity; onAttach throws if the context does not implement it.
     */
    public interface CoinAddedListener {
        void onCoinAddedAnim(int coinAdded);
    }

    /**
     * Loads the user's coins through a repository built from the activity. On success it stores
     * the remaining total and restarts the header count-up; an error is only logged.
     */
    private void getMyCoin() {
        CachedScratchRepository repository = ScratchUtils.createRepository(getActivity());
        repository.dataSource.loadMyCoin(getContext(),
            new ScratchDataSource.CoinCallback() {
                @Override
                public void onCoinLoaded(CoinBean coin) {
                    mCoinTotal = coin.getTotalRemainCoin();
                    updateHead(mCoinTotal);
                }

                @Override
                public void onError(String msg) {
                    ScratchLog.logError(TAG, "getMineCoin fail: " + msg);
                }
            });
    }

    private void initData() {
        // Welfare data loads only when a presenter was set before onCreateView. The presenter is
        // cast to both ScratchCompleteCallback and CardPresenter, so it must be both.
        if (mPresenter != null) {
            ((ScratchCompleteCallback)mPresenter).onComplete();
            Bundle args = getArguments();
            if (args != null) {
                // getInt returns 0 when the key is absent, and getBoolean on the next lines
                // returns false.
                mWeafareId = args.getInt("wealfare_id");
                //获取总共已获得的金币数
                mCoinTotal = args.getInt("total_coin");
                isSameCard = args.getBoolean("open_same_card");
            }

            // Runs before the welfare request, so a logged-in user sees the argument's total
            // animate straight away.
            updateHead(mCoinTotal);
            ScratchLog.logInfo(TAG, "initData weafareId = "+mWeafareId);

            CardPresenter presenter = (CardPresenter) mPresenter;
            presenter.helper.getWelfare(mWeafareId, new WelfareLoadCallback(presenter));
        }

        // Runs even with no presenter set, so a same-card launch without a login always opens the
        // login flow.
        if (isSameCard &&!LoginProxy.hasLogin(getContext())) {
            startLogin();
        }

        // Winners are only fetched for a logged-in user; a login that succeeds later does not
        // trigger this fetch.
        if (LoginProxy.hasLogin(getContext()) && mPresenter != null) {
            CardPresenter presenter = (CardPresenter) mPresenter;
            presenter.helper.fetchWinners(0, new BannerUserLoadCallback(presenter));
        }

    }

    private void initRv(View rootView) {
        RecyclerView rv = rootView.findViewById(R.id.rv_grid);
        Context context = getContext().getApplicationContext();
        // Three gift columns per row.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        final UniversalDividerItemDecoration dividerDecoration = new UniversalDividerItemDecoration(
                2, (int) context.getResources().getDimension(R.dimen.scratch_gift_card_item_divider), 0xFFFFFFFF);
        // The layout listener gets the same decoration instance that is added below, so both act
        // on one object.
        rv.getViewTreeObserver().addOnGlobalLayoutListener(
                new RoundedClipLayoutListener(
                        dividerDecoration, rv));
        rv.addItemDecoration(dividerDecoration);
        mGiftAdapter = new GiftGridAdapter();
        rv.setAdapter(mGiftAdapter);
    }

    private void initView(View rootView) {
        mParent = (ViewGroup) rootView;
        mTopLayout = rootView.findViewById(R.id.top_layout);
        // The top padding is the 6dp value from DensityUtils plus ScratchManager.configVersion.
        int paddingTop = DensityUtils.dp2px(getContext(),6f) + ScratchManager.configVersion;
        mTopLayout.setPadding(0, paddingTop, 0, 0);

        mScratchview = (ScratchView) rootView.findViewById(R.id.scratch_view);
        mTitleImageView = (ImageView) rootView.findViewById(R.id.scratch_title_icon);
        mScratchview.setStateListener(new ScratchView.ScratchStateListener() {
            @Override
            public void onProgress(int percent) {
                ScratchLog.logInfo(TAG, "onProgress --> " + percent);
                // Past half scratched, going back is no longer allowed
                if (percent > 50) {
                    // The flag flips only once; the activity's copy is updated only when a
                    // ScratchWork was supplied.
                    if (isCanBack) {
                        isCanBack = false;
                        if (mScratchWork != null) {
                            ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, false);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                // Revealed: the gifts animate and the result dialog follows.
                isScrathCompleted = true;
                // Stops the guide hand before the gift grid animates.
                clearAnim();
                ((CardPresenter) mPresenter).setupGridAdapter(getActivity(), mGiftAdapter, mHandler, true);
            }
        });
        mTvMaxPrize = (TextView) rootView.findViewById(R.id.tv_max_prize);
        mIvToken = (ImageView) rootView.findViewById(R.id.iv_type);
        mIvTipsHand = (ImageView) rootView.findViewById(R.id.iv_tips_hand);
        mTextBannerView = (TextBannerView) rootView.findViewById(R.id.gong_banner);
        mGuideHand = rootView.findViewById(R.id.iv_guide_hand);
        TextView mScratchCountDown = rootView.findViewById(R.id.tv_countdown);
        View mGiftRmbLayout = rootView.findViewById(R.id.tv_countdown_layout);
        TextView mScratchRmbEntry = rootView.findViewById(R.id.tv_next_desc);
        // The countdown views are only held as locals and are hidden here; they are not touched
        // again.
        mGiftRmbLayout.setVisibility(View.GONE);

        mToalNum = (TextView) rootView.findViewById(R.id.scratch_card_title_coin);
        mIcon = (ImageView) rootView.findViewById(R.id.scratch_card_icon_coin);
        mCoinLayout = rootView.findViewById(R.id.scratch_card_title_layout);

        mNologin = (LottieAnimationView) rootView.findViewById(R.id.scratch_no_login_card);
        // Both listeners route to onClick, which tells the views apart by id.
        mNologin.setOnClickListener(this);
        mCloseView = (ImageView) rootView.findViewById(R.id.scratch_card_title_close);
        mCloseView.setOnClickListener(this);
        mScratchCountDown.setVisibility(View.GONE);
        mScratchRmbEntry.setVisibility(View.GONE);
        initRv(rootView);
    }

    @Override
    public void loginFail() {
        mIsLoginFailed = true;
        ScratchActivty.setLoginFailed(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);

        if (mIsLoginFailed) {
            Intent backIntent = new Intent();
            backIntent.setAction("scratch_update_to_scratch_broadcast");
            backIntent.putExtra("reward_amount", 0);
            getActivity().sendBroadcast(backIntent);
        }

        getActivity().finish();
    }

    @Override
    public void loginSuccess() {
        isCanBack = true;
        ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scratch_layout_card_face, container, false);
        initView(rootView);
        // Must follow initView, because initData can call updateHead, and that reads mIcon,
        // mToalNum and mParent.
        initData();
        // A lottery count of 0 counts as already timed out, so leaving is blocked and no timer
        // starts.
        if (ScratchManager.ScratchManagerHolder.instance.getLotteryCount() == 0) {
            mIsTimeOut = true;
            isCanBack = false;
            if (mScratchWork != null) {
                ScratchActivty.setTimeOut(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
                ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, false);
            }
        } else {
            if (mScratchWork != null) {
                ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
            }
            // The count becomes milliseconds; for example, 30 gives a 30000 ms timer that ticks
            // every 500 ms.
            initTimer(ScratchManager.ScratchManagerHolder.instance.getLotteryCount() * 1000);
        }
        ScratchLog.logInfo(TAG, "onCreateView");
        return rootView;
    }

    @Override
    public void updateWelfareInfo(Welfare welfare, int drawableId) {
        mCurrentWelfare = welfare;
        updateIntroduce(mCurrentWelfare);
        mTitleImageView.post(new Runnable() {
            @Override
            public void run() {
                mTitleImageView.setBackgroundResource(drawableId);
            }
        });

        if (mCurrentWelfare != null && mCurrentWelfare.mInteractionAd != null) {
            int adId = mCurrentWelfare.mInteractionAd.advPositionId;
            if (InteractionAds.loadManager == null) {
                ScratchLog.logWarning("ScratchInteractionAds", "mReaperLoadMgr == null");
            } else {
                String adPositionId = String.valueOf(adId);
                if (!adPositionId.isEmpty()) {
                    ScratchLog.logWarning("ScratchInteractionAds", "request adPositionId = " + adPositionId);
                    ScratchAction.SCRATCH_INTERACTION_AD_REQUEST.anchor(ScratchManager.ScratchManagerHolder.instance.getContext());
                    // The ad request goes through the ad SDK's own load manager, with an
                    // InteractionAdListener keyed by the same position id.
                    ReaperAdSpace space = new ReaperAdSpace(adPositionId);
                    ReaperAdSDK.getLoadManager().loadInteractionAd(space, new InteractionAdListener(adPositionId));
                } else {
                    ScratchLog.logWarning("ScratchInteractionAds", "adPositionId is empty");
                }
            }
        }

        if (mCurrentWelfare != null && mCurrentWelfare.mResultBannerAd != null) {
            BannerAds.InstanceHolder.instance.requestBanner(getActivity(), mCurrentWelfare.mResultBannerAd.advPositionId);
        }
    }

    /**
     * Leaves mScratchWork null, so the activity flags guarded by null checks are never set for
     * this instance.
     */
    public CardfaceFragment() {
        mIsNovel = false;
    }

    /**
     * isNovel is stored in mIsNovel, and work is used to reach the hosting activity.
     */
    public CardfaceFragment(boolean isNovel, ScratchActivty.ScratchWork work) {
        mIsNovel = isNovel;
        mScratchWork = work;
    }

    public ImageView mCloseView;
    /**
     * Volatile because it is written from the timer, the scratch listener and the login callbacks,
     * and read by backStack.
     */
    public volatile boolean isCanBack =true;

    /**
     * Acts only when an animation was created. It hides the hand, cancels the animation and strips
     * its listeners, so a cancelled animator no longer moves the hand.
     */
    public final void clearAnim() {
        if (mGuideAnim != null) {
            mGuideHand.setVisibility(View.GONE);
            mGuideAnim.cancel();
            mGuideAnim.removeAllUpdateListeners();
            mGuideAnim.removeAllListeners();
            ScratchLog.logInfo(TAG, "clearAnim");
        }
    }

    public GiftGridAdapter mGiftAdapter;

    /**
     * Flies coins toward the header using the icon position and text width captured earlier. Any
     * exception is caught and dropped, so the header update goes on without the coin animation.
     */
    private void increaseCoinView() {
        try {
            ScratchCoinView coinView = new ScratchCoinView(getActivity());
            // coinPosition and mConinTextWidth are filled by posted runnables; on the first call
            // they may still hold their initial zeros.
            coinView.startCoinAnimator(mParent, coinPosition, mConinTextWidth, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Queues the icon position read, starts the count-up, then starts the coin flight, in that
     * order.
     */
    private void initCoinAddAnim() {
        initPostions();
        updateHeadAnim(mCoinTotal);
        increaseCoinView();
    }

    /**
     * The window coordinates of the coin icon, as [x, y], written by initPostions.
     */
    public int[] coinPosition = new int[2];
    /**
     * The width of the total text, measured after each count-up ends.
     */
    public int mConinTextWidth = 0;

    private void initPostions() {
        mIcon.post(new Runnable() {
            @Override
            public void run() {
                mIcon.getLocationInWindow(coinPosition);
            }
        });
    }

    private void initTimer(int time) {
        ScratchLog.logWarning(TAG, "initTimer = " + time);
        // Ticks every 500 ms; time is the total length in milliseconds.
        mScratchTimer = new CountDownTimer(time, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Finishing early here makes a completed scratch take effect within one tick
                // instead of waiting out the full countdown.
                if (isScrathCompleted) {
                    mScratchTimer.cancel();
                    mScratchTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                mIsTimeOut = true;
                ScratchLog.logWarning(TAG, "onFinish = " + mIsTimeOut);
                // The time-out is recorded on the activity only for a fragment built with a
                // ScratchWork.
                if (mScratchWork != null) {
                    ScratchActivty.setTimeOut(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
                }
                // On time-out, an unfinished card blocks leaving and a finished one allows it;
                // both cases also update the activity when a ScratchWork exists.
                if (!isScrathCompleted) {
                    isCanBack = false;
                    if (mScratchWork != null) {
                        ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, false);
                    }
                } else {
                    isCanBack = true;
                    if (mScratchWork != null) {
                        ScratchActivty.setCanBack(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
                    }
                }
            }
        };

        if (mScratchTimer != null) {
            mScratchTimer.start();
        }
    }

    /**
     * pos and tan are reused on every animation frame to receive the point on the path.
     */
    public Path guidePath;
    public float[] pos = new float[2];
    public float[] tan = new float[2];
    /**
     * Traces a zigzag over the scratch view. mid and h both come from the view's width, halved by
     * integer division (a width of 401 gives 200). With a width of 400 at origin (X, Y) and hand
     * size s, the points are (X, Y+s/3), (X+200, Y), (X+100, Y+200), (X+200, Y+133.3), (X+133.3,
     * Y+233.3) and (X+200, Y+183.3).
     */
    private void startGuideAnim() {
        if (!mNeedGuideAnim || isScrathCompleted) {
            return;
        }
        clearAnim();
        mGuideHand.setVisibility(View.VISIBLE);
        float widthAndHeight = getResources().getDimension(R.dimen.scratch_guide_hand_img_size);
        float mid = mScratchview.getWidth() / 2;
        float h = mScratchview.getWidth() / 2;
        guidePath = new Path();
        float x = mScratchview.getX();
        float y = widthAndHeight / 3.0f + mScratchview.getY();
        guidePath.moveTo(x, y);
        x += mid;
        y = mScratchview.getY();
        guidePath.lineTo(x, y);
        x -= (mid / 2);
        y += h;
        guidePath.lineTo(x, y);
        x += (mid / 2);
        y -= (h / 3);
        guidePath.lineTo(x, y);
        x -= (mid / 3);
        y += (h / 2);
        guidePath.lineTo(x, y);
        x += (mid / 3);
        y -= (h / 4);
        guidePath.lineTo(x, y);

        PathMeasure pathMeasure = new PathMeasure();
        // false keeps the path open, so the measured length does not include a segment back to the
        // start.
        pathMeasure.setPath(guidePath, false);

        //获取路径长度
        float length = pathMeasure.getLength();
        // Runs from 0 to 1 over 3 s, repeats forever and eases in and out; clearAnim is the only
        // place it stops.
        mGuideAnim = ValueAnimator.ofFloat(0, 1);
        mGuideAnim.setDuration(3000);
        mGuideAnim.setRepeatCount(ValueAnimator.INFINITE);
        mGuideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float precent = (float) animation.getAnimatedValue();
                // The fraction becomes a distance along the path; for example, 0.25 on a 1000 px
                // path gives 250 px.
                float distance = precent * length;
                pathMeasure.getPosTan(distance, pos, tan);
                // The path coordinates are used directly as the hand's translation.
                mGuideHand.setTranslationX(pos[0]);
                mGuideHand.setTranslationY(pos[1]);
            }
        });
        mGuideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mGuideAnim.start();
    }

    /**
     * On failure, the fragment's flag is set, and the activity's flag only when a ScratchWork
     * exists. On success, the header animates with the current total and getMyCoin animates it
     * again once the new total arrives.
     */
    private void startLogin() {
        LoginProxy.login(getActivity(), new LoginProxy.ILoginInCallBack() {

            @Override
            public void failed(String msg, int code) {
                mIsLoginFailed = true;
                if (mScratchWork != null) {
                    ScratchActivty.setLoginFailed(((ScratchActivty.ScratchWorkImpl) mScratchWork).scratchActivity, true);
                }
            }

            @Override
            public void success() {
                mIsLoginFailed = false;
                getMyCoin();
                updateHead(mCoinTotal);
            }
        });
    }

    /**
     * Does nothing without an activity. Otherwise it posts to the UI thread and animates only when
     * the user is logged in; the animation reads mCoinTotal.
     */
    private void updateHead(int total) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoginProxy.hasLogin(getActivity())) {
                    initCoinAddAnim();
                }
            }
        });
    }

    private void updateHeadAnim(int total) {
        ScratchLog.logWarning(TAG, "0 <--addCoin updateHeadAnim total--> " + total);
        // Counts from 0 to total over 2 s, formatting each value with ScratchUtils; for example, a
        // total of 500 passes through the values in between.
        ValueAnimator animator = ValueAnimator.ofInt(0, total);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mToalNum.setText(ScratchUtils.formatCount(value));
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The width is read in a post so that it reflects the final text after layout.
                mToalNum.post(new Runnable() {
                    @Override
                    public void run() {
                        mConinTextWidth = mToalNum.getWidth();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * A null welfare leaves the text unchanged. Otherwise the coin amount plus the reward unit is
     * put into the prize string resource.
     */
    private void updateIntroduce(final Welfare targetWelfare) {
        mTvMaxPrize.post(new Runnable() {
            @Override
            public void run() {
                int amount = 0;
                if (targetWelfare != null) {
                    amount = targetWelfare.coin;
                    String rewardStr = amount + ScratchUtils.getRewardUnit(getActivity());
                    String rewardText = getActivity().getString(R.string.scratch_rmb_unit_text_coin, rewardStr);
                    mTvMaxPrize.setText(rewardText);
                }
            }
        });
    }

    @Override
    public void backStack() {
        ScratchLog.logInfo(TAG, "backStack mHasSaveState = " + mHasSaveState);
        ScratchLog.logWarning(TAG, "isCanBack = " + isCanBack);

        if (!isCanBack) {
            String tips = getContext().getString(R.string.scratch_have_card_not_scratch);
            ScratchUtils.showToast(getContext(), tips);
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (!isScrathCompleted || mIsLoginFailed) {
                // update reward amount to custom broadcast
                Intent backIntent = new Intent();
                backIntent.setAction("scratch_update_to_scratch_broadcast");
                backIntent.putExtra("reward_amount", 0);
                getActivity().sendBroadcast(backIntent);
            }
            getActivity().finish();
        }
    }

    @Override
    public void loadBannerData(List<User> userList) {
        if (mTextBannerView != null) {

            mTextBannerView.setDatasWithDrawableIcon(userList,
                    18, R.color.scratch_card_banner_text_color, "#FFFFF788", 3);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.scratch_background);
        mHandler = new Handler();

        try {
            mAddCoinListener = (CoinAddedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement onWelfareSelectedListener class");
        }
        ScratchLog.logInfo(TAG, "onAttach");
    }

    /**
     * Always shows the not-scratched toast and returns false, whatever isCanBack holds.
     */
    public boolean onBackPressed() {
        ScratchLog.logInfo(TAG, "onBackPressed --> "+isScrathCompleted);
        String tips = getString(R.string.scratch_have_card_not_scratch);
        ScratchUtils.showToast(getContext(), tips);
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scratch_card_title_close) {
            backStack();
        } else if (id == R.id.scratch_no_login_card) {
            // A login click is ignored once scratching has started.
            if (mScratchStart) {
                return;
            }
            startLogin();
        }
    }

    @Override
    public void onCoinAddedAnim(int coin) {
        if (mAddCoinListener != null) {
            mAddCoinListener.onCoinAddedAnim(coin);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScratchLog.logInfo(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScratchLog.logChunked(TAG, "onDestroy");
        if (mScratchTimer != null) {
            mScratchTimer.cancel();
        }
        clearAnim();
        mGiftAdapter = null;
        if (mPresenter != null) {
            ((CardPresenter)mPresenter).onDestroy();
            mPresenter = null;
        }
        if (mIvClose != null) {
            mIvClose.setOnClickListener(null);
        }
    }

    @Override
    public void onGiftLoaded(final List<Gift> gifts) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGiftAdapter.gifts = gifts;
                mGiftAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadedFailed(String error) {
        ScratchLog.logError(TAG, "exception scratch : " + error);
        Toast.makeText(getContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHasSaveState = false;
        ScratchLog.logInfo(TAG, "onResume");

        if (mRemoveThisFragment) {
            backStack();
        }

        // startGuideAnim reads the scratch view's width and position. The 1 s delay lets layout
        // happen first, and the activity check skips the animation once the screen is finishing or
        // destroyed.
        mGuideHand.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    startGuideAnim();
                }
            }
        }, 1000);

        if (LoginProxy.hasLogin(getActivity())) {
            mNologin.setVisibility(View.GONE);
            mCoinLayout.setVisibility(View.VISIBLE);
            updateHead(mCoinTotal);
        } else {
            mNologin.setVisibility(View.VISIBLE);
            mCoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mHasSaveState = true;
    }
}
