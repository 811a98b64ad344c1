/*
 * Hosts a short-video feed, choosing one of two SDK-backed content providers by the configured
 * solution id and layering reward envelopes and a bottom banner trigger over it. onCreate fills
 * the shared AdEventTracker.commonParams and reads the solution. onViewCreated then builds a DPSdk
 * draw widget (798), a KsAdSDK content page (751), or a retry screen for any other value. The
 * chosen feed, kept in solutionFeed, receives lifecycle and visibility changes and calls back
 * through the FeedPlayCallback methods, which drive the envelopes, the banner triggers and the
 * play-time measurement posted on pause.
 */
package bricks.videofeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.common.redenvelope.ShakeRedEnvelope;
import com.syvotia.common.redenvelope.TimeTrialRedEnvelope;
import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.syvotia.config.ConfigManager;
import com.syvotia.videofeed.R;
import com.syvotia.videofeed.VideoFeedModuleInit;
import com.syvotia.videofeed.adlayout.BottomFloatBannerAd;
import com.syvotia.videofeed.report.bean.UsageReport;
import com.syvotia.videofeed.view.DYLoadingView;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsHorizontalFeedPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.dalrira.lib.xutils.log.LogUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** 小视频页
 */
public class VideoFeedFragment extends Fragment implements FeedPlayCallback, RedEnvelopeTaskListener {
	public static final String TAG = "i0";
	/**
	 * Tag of the chosen feed fragment; it is passed to the envelopes' config and sent as the usage
	 * report source, and stays "UNKNOWN" on the retry screen.
	 */
	public String fragmentTag = "UNKNOWN";
	
	public View rootView;
	public SolutionFeed solutionFeed;
	public DYLoadingView loadingView;
	public TimeTrialRedEnvelope timeTrialEnvelope;
	public ShakeRedEnvelope shakeEnvelope;
	/**
	 * Solution id copied from AdConfigRegistry in onCreate; onViewCreated and the loading view
	 * handling both branch on it.
	 */
	public int solution;
	/**
	 * Triggers get trigger() on play and resume, onStart() on pause and onStop() on completion.
	 */
	public final Set<AdTrigger> feedListeners = new HashSet<>();
	/**
	 * elapsedRealtime at which the current play stretch began; 0 means no stretch is being timed.
	 */
	public long usageStartMillis = 0;
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.debug(TAG, "onViewCreated");
		
		// Because rootView is reused, onViewCreated can run again on the same hierarchy; the tag
		// records the solution already built into it, so a repeat pass with the same solution
		// returns before a second feed is added.
		Object tag = rootView.getTag();
		if (tag != null && ((int) tag) == solution) {
		    return; // Already set up for this solution
		}
		rootView.setTag(solution);
		
		// Pad the top by the status bar height when the view starts at the top of the window
		int[] locationInWindow = new int[2];
		view.getLocationInWindow(locationInWindow);
		int x = locationInWindow[0];
		int y = locationInWindow[1];
		LogUtils.info(TAG, "X:" + x + ", Y:" + y);
		// A y of 0 means the view starts at the window top; if status_bar_height resolves to 72
		// px, the top padding becomes 72 and the other sides are kept.
		if (y == 0) {
			Context context = view.getContext();
			int identifier = context.getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			float statusHeight = identifier > 0 ?
					context.getResources().getDimension(identifier) : 0;
			if (statusHeight > 0) {
				view.setPadding(view.getPaddingLeft(),
						(int) statusHeight,
						view.getPaddingRight(),
						view.getPaddingBottom());
			}
		}
		
		final ConstraintLayout mainLayout = view.findViewById(R.id.bricks_videofeed_main_layout);
		loadingView = view.findViewById(R.id.video_loading);
		
		FragmentManager fragmentManager = this.getChildFragmentManager();
		if (fragmentManager == null) {
			LogUtils.error(TAG, "FragmentManager is null.");
			return;
		}
		
		View contentView = null;
		// Stays true except for the horizontal feed page, which gets no red envelopes.
		boolean needRedenvelope = true;
		if (solution == 798) {
			DouyinFeedFragment douyinFragment = new DouyinFeedFragment(view.getContext());
			contentView = douyinFragment;
			String tt_smallvideo_id = AdConfigRegistry.getInstance().posId;
			douyinFragment.fragmentManager = fragmentManager;
			// The widget is wired to the holder's adListener and drawListener, so its ad and play
			// events reach that holder's callbacks.
			DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain().adCodeId(tt_smallvideo_id).adOffset(0)
					.hideClose(true, null).showGuide(true).progressBarStyle(1)
					.adListener(douyinFragment.adListener).listener(douyinFragment.drawListener);
			douyinFragment.widget = DPSdk.factory().createDraw(drawParams);
			douyinFragment.fragment = douyinFragment.widget.getFragment();
			// The widget fragment goes into the container whose id the holder view carries;
			// commitAllowingStateLoss does not throw after state has been saved, but the commit
			// may then be lost on restore.
			fragmentManager.beginTransaction()
					.replace(douyinFragment.getId(), douyinFragment.fragment, DouyinFeedFragment.getFrgTag())
					.commitAllowingStateLoss();
			douyinFragment.setSolutionVideoStatusListener(this);
			solutionFeed = douyinFragment;
			fragmentTag = DouyinFeedFragment.getFrgTag();
			// Clear pending config result reporter info
			ConfigResultReporter.pending = null;
			
		} else if (solution == 751) {
			ContentHost ksFragment = new ContentHost(view.getContext());
			contentView = ksFragment;
			String kwaiPosId = AdConfigRegistry.getInstance().posId;
			long positionId = 0;
			try {
				// A non-numeric pos id is logged and leaves positionId at 0, which is still used
				// to build the scene.
				positionId = Long.parseLong(kwaiPosId);
			} catch (NumberFormatException e) {
				LogUtils.logException(e, "KuaiShou config pos id");
			}
			
			ksFragment.fragmentManager = fragmentManager;
			KsScene scene = new KsScene.Builder(positionId).build();
			KsLoadManager loadManager = KsAdSDK.getLoadManager();
			// Orientation 101 and any unlisted value both load a content page with page and video
			// listeners; only 100 loads the horizontal feed page, which takes an external view
			// control listener in place of a page listener.
			if (AdConfigRegistry.getInstance().orientation == 101) {
				LogUtils.info(ContentHost.TAG, "Kuaishou VERTICAL");
				KsContentPage contentPage = loadManager.loadContentPage(scene);
				contentPage.setPageListener(ksFragment.pageListener);
				contentPage.setVideoListener(ksFragment.videoListener);
				ksFragment.fragment = contentPage.getFragment();
			} else if (AdConfigRegistry.getInstance().orientation == 100) {
				LogUtils.info(ContentHost.TAG, "Kuaishou HORIZONTAL");
				KsHorizontalFeedPage feedPage = loadManager.loadHorizontalFeedPage(scene);
				feedPage.setVideoListener(ksFragment.videoListener);
				feedPage.setExternalViewControlListener(ksFragment.viewControlListener);
				ksFragment.fragment = feedPage.getFragment();
				needRedenvelope = false;
			} else {
				LogUtils.info(ContentHost.TAG, "Kuaishou VERTICAL?");
				KsContentPage contentPage = loadManager.loadContentPage(scene);
				contentPage.setPageListener(ksFragment.pageListener);
				contentPage.setVideoListener(ksFragment.videoListener);
				ksFragment.fragment = contentPage.getFragment();
			}
			fragmentManager.beginTransaction()
					.replace(ksFragment.getId(), ksFragment.fragment, ContentHost.getFrgTag())
					.commitAllowingStateLoss();
			ksFragment.setSolutionVideoStatusListener(this);
			solutionFeed = ksFragment;
			fragmentTag = ContentHost.getFrgTag();
			// Clear pending config result reporter info
			ConfigResultReporter.pending = null;
			
		} else {
			// Any other solution, including 0 when onCreate returned before reading it, shows the
			// failure layout whose button re-requests the config; the return below means no feed,
			// envelopes or banner trigger are added.
			View failedView = LayoutInflater.from(view.getContext()).inflate(R.layout.bricks_videofeed_view_failed, mainLayout);
			LogUtils.debug(TAG, "Video feed solution is not right.");
			View button = failedView.findViewById(R.id.vdofd_config_failed);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new ConfigRequester().requestConfig(TAG, view.getContext());
				}
			});
			return;
		}
		
		// Constrained to all four parent edges at wrap size, so the feed view is centred in the
		// main layout.
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		
		if (needRedenvelope) {
			addRandomRedEnvelopeView(mainLayout);
			addTimeTrialEnvelope(mainLayout, fragmentTag);
		}
		
		BottomFloatBannerAd bottomFloatAd = mainLayout.findViewById(
				R.id.bricks_vdofd_main_page_bottom_banner_ad);
		if (bottomFloatAd != null) {
			feedListeners.add(new BottomFloatAdTrigger(bottomFloatAd));
		}
		
		// Index 0 puts the feed beneath the envelopes and banner already in the layout, so they
		// are drawn over it even though they were added first.
		mainLayout.addView(contentView, 0, layoutParams);
		
		// Only the 798 feed shows the loading spinner; onVideoFeedPlay hides it once playback
		// starts.
		if (loadingView != null && solution == 798) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startLoading();
		}
	}
	
	/**
	 * Places the shake envelope at horizontal bias 0.2 and vertical bias 0.8 of the parent, toward
	 * the lower left. The task listener is registered whatever the config result, but the view is
	 * added only when setJsonConfig succeeds, so with a failed config the envelope is still
	 * started and resumed by play callbacks without being shown.
	 */
	private void addRandomRedEnvelopeView(ConstraintLayout parentView) {
		LogUtils.debug(TAG, "addRandomRedEnvelopeView");
		shakeEnvelope = new ShakeRedEnvelope(parentView.getContext(), null);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		
		layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.verticalBias = 0.8f;
		layoutParams.horizontalBias = 0.2f;
		
		LogUtils.debug(TAG, AdConfigRegistry.getInstance().infoflowTasks);
		
		boolean isConfigSuccess = shakeEnvelope.setJsonConfig(new VideoFeedModuleInit().getModuleId(),
				AdConfigRegistry.getInstance().moduleStrategyId, AdConfigRegistry.getInstance().taskStrategyId, fragmentTag, "",
				AdConfigRegistry.getInstance().infoflowTasks);
		
		shakeEnvelope.registerTaskListener(this);
		
		if (isConfigSuccess) {
			parentView.addView(shakeEnvelope, layoutParams);
		}
	}
	
	/**
	 * Pins the time-trial envelope to the parent's left, top and bottom, centring it vertically on
	 * the left edge. The field is assigned before the null checks, so when either config is
	 * missing the envelope stays unregistered and unshown, yet play callbacks still start, pause
	 * and resume it.
	 */
	public final void addTimeTrialEnvelope(ConstraintLayout parentView, String solutionTag) {
		timeTrialEnvelope = new TimeTrialRedEnvelope(parentView.getContext());
		
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		
		if (AdConfigRegistry.getInstance().redEnvelopeConfig == null) {
			LogUtils.error(TAG, "redEnvelopeConfig is null");
			return;
		}
		
		if (AdConfigRegistry.getInstance().rewardVideoConfig == null) {
			LogUtils.error(TAG, "rewardVideoConfig is null");
			return;
		}
		
		boolean isConfigSuccess = timeTrialEnvelope.setJsonConfig(new VideoFeedModuleInit().getModuleId(),
			AdConfigRegistry.getInstance().moduleStrategyId, AdConfigRegistry.getInstance().taskStrategyId, solutionTag, "",
			AdConfigRegistry.getInstance().infoflowTasks);
		timeTrialEnvelope.registerTaskListener(this);
		if (isConfigSuccess) {
			parentView.addView(timeTrialEnvelope, layoutParams);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LogUtils.debug(TAG, "onCreateView");
		// Inflated once and then reused; attachToRoot is false because the fragment manager
		// attaches the returned view itself.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.bricks_videofeed_frg_video, container, false);
		}
		
		return rootView;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BuildFlags.isReleaseBuild) {
			LogUtils.info(TAG, "EXTERNAL:" + BuildFlags.externalName);
		}
		if (FeedUtils.isDebugMode()) {
			Gson gson = new Gson();
			String json = gson.toJson(AdConfigRegistry.getInstance());
			LogUtils.debug(TAG, "Config:" + json);
		}
		final Context context = getContext();
		if (context == null) {
			LogUtils.error(TAG, "context is null");
			return;
		}
		// commonParams is a static map merged into every tracked event; clearing it first drops
		// keys left by an earlier instance.
		Map<String, String> commonParams = AdEventTracker.commonParams;
		commonParams.clear();
		commonParams.put("pkgName", context.getPackageName());
		commonParams.put("pChannel", AdConfigRegistry.getInstance().channel);
		commonParams.put("AccessAppVersion", AppUtils.getAppVersionName());
		// NewsSource follows the same solutionId that picks the feed in onViewCreated, e.g. 751
		// gives kuaishouSDK.
		switch (AdConfigRegistry.getInstance().solutionId) {
			case 798:
				commonParams.put("NewsSource", "toutiaoSDK");
				break;
			case 751:
				commonParams.put("NewsSource", "kuaishouSDK");
				break;
			default:
				commonParams.put("NewsSource", "Unknown");
				break;
		}
		commonParams.put("mid", AdConfigRegistry.getInstance().mid);
		commonParams.put("newUser", AdConfigRegistry.getInstance().newUser ? "yes" : "no");
		// Read only after the context check, so a null context leaves solution at 0 and
		// onViewCreated shows the failure layout.
		solution = AdConfigRegistry.getInstance().solutionId;
		LogUtils.debug(TAG, "Solution: " + solution);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Playback is wanted only when the fragment is both visible and marked user-visible, and
		// only then is the entry event reported.
		boolean startPlayVideo = isVisible() && getUserVisibleHint();
		LogUtils.info(TAG, "onResume\uff1a" + startPlayVideo);
		if (solutionFeed != null) {
			solutionFeed.onFragmentResume(startPlayVideo);
		}
		if (startPlayVideo) {
			if (!AdEventTracker.isBlocked()) {
				AdEventTracker.report("entrySmallvideoAd", AdEventTracker.commonParams);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.info(TAG, "onPause");
		
		// Only the shake envelope is paused here; the time-trial envelope is paused by
		// onVideoFeedPause.
		if (solutionFeed != null) {
			solutionFeed.onFragmentPause();
		}
		if (shakeEnvelope != null) {
			shakeEnvelope.pause();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.info(TAG, "onHiddenChanged:" + hidden);
		if (solutionFeed != null) {
			solutionFeed.onFragmentHiddenChanged(hidden);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean startPlayVideo) {
		super.setUserVisibleHint(startPlayVideo);
		LogUtils.info(TAG, "setUserVisibleHint:" + startPlayVideo);
		if (solutionFeed != null) {
			solutionFeed.onUserVisibleHintChanged(startPlayVideo);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.info(TAG, "onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.info(TAG, "onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.info(TAG, "onDestroy");
		// Dropping rootView makes the next onCreateView inflate a fresh hierarchy, one without the
		// solution tag.
		rootView = null;
		if (solutionFeed != null) {
			solutionFeed.onFragmentDestroy();
		}
		if (shakeEnvelope != null) {
			shakeEnvelope.unregisterTaskListener();
			shakeEnvelope.cancel();
		}
		if (timeTrialEnvelope != null) {
			timeTrialEnvelope.unregisterTaskListener();
			timeTrialEnvelope.cancel();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug(TAG, "onActivityResult requestCode:%1$d, resultCode:%2$d", requestCode, resultCode);
	}
	
	@Override
	public void onRedEnvelopeReward(String s, int i) {
		LogUtils.info(TAG, "type:" + s + ", coin:" + i);
		// Rewards are handed to tasks on BuildFlags.executor instead of running on the calling
		// thread; any other type string is only logged.
		if (s.equals("shake_red_envelope")) {
			Runnable task = new ShakeRewardTask(i);
			BuildFlags.executor.execute(task);
		} else if (s.equals("time_trial_red_envelope")) {
			Runnable task = new TimeTrialRewardTask(i);
			BuildFlags.executor.execute(task);
		}
	}
	
	@Override
	public void onVideoFeedPlay(boolean completed, String id) {
		LogUtils.info(TAG, "onVideoFeedPlay");
		if (loadingView != null && solution == 798) {
			loadingView.setVisibility(View.GONE);
			loadingView.stopLoading();
		}
		// The start time is set only when no stretch is being timed, so repeated play callbacks
		// extend the stretch instead of restarting it.
		if (usageStartMillis == 0) {
			usageStartMillis = SystemClock.elapsedRealtime();
		}
		if (timeTrialEnvelope != null) {
			if (timeTrialEnvelope.getTag() == null) {
				// First play: mark as started
				timeTrialEnvelope.setTag(new Object());
				timeTrialEnvelope.start();
			} else {
				timeTrialEnvelope.resume();
			}
		}
		if (shakeEnvelope != null) {
			shakeEnvelope.start();
		}
		
		// Every registered trigger fires on each play start, replays included.
		for (AdTrigger feedListener : feedListeners) {
			feedListener.trigger();
		}
	}
	
	@Override
	public void onVideoFeedPause(boolean completed, String id) {
		LogUtils.info(TAG, "onVideoFeedPause");
		
		if (timeTrialEnvelope != null) {
			boolean pause = timeTrialEnvelope.pause();
			LogUtils.info(TAG, "onVideoFeedPause TimeTrial:" + pause);
		} else {
			LogUtils.error(TAG, "TimeTrial is null");
		}
		
		// Each stretch is reported at most once: usageStartMillis is reset to 0 before reporting,
		// so a second pause with no play in between skips this block.
		if (usageStartMillis != 0) {
			long current = SystemClock.elapsedRealtime();
			long delta = current - usageStartMillis;
			usageStartMillis = 0;
			LogUtils.info(TAG, "VideoPlayer usage result: " + delta);
			final Context context = getContext();
			if (context != null) {
				int accountId = ConfigManager.getAccountId(context);
				// A missing login (id below 1) is only logged; the report is still built and sent
				// with that id.
				if (accountId < 1) {
					LogUtils.info(UsageReporter.TAG, "User not login.");
				}
				UsageReport report = new UsageReport();
				report.setAccountId(accountId);
				// Whole seconds by integer division: a stretch from 10000 to 12500 ms is 2500 ms
				// and reports 2, while 900 ms gives 0 and nothing is sent.
				long seconds = delta / 1000;
				// Only report plays of at least one second
				if (seconds >= 1) {
					report.setProgress(seconds);
					HashMap<String, String> ext = new HashMap<>();
					ext.put("source", fragmentTag);
					report.setExt(ext);
					String reportJson = new Gson().toJson(report);
					LogUtils.debug(UsageReporter.TAG, "reportUsage: " + reportJson);
					// The duration is both posted to the report endpoint and passed to
					// UsageDurationTask on the executor.
					ConfigManager.post(context, ConfigManager.REQUEST_BASE_URL + "/msapi/v1/report/duration",
							reportJson, new UsageReportCallback());
					BuildFlags.executor.execute(new UsageDurationTask(seconds));
				}
			} else {
				LogUtils.error(TAG, "Context is null. Report failed.");
			}
		}
		// Triggers get onStart on every pause, whether or not a duration was reported.
		for (AdTrigger feedListener : feedListeners) {
			feedListener.onStart();
		}
	}
	
	@Override
	public void onVideoFeedResume(boolean completed, String id) {
		LogUtils.info(TAG, "onVideoFeedResume");
		if (timeTrialEnvelope != null) {
			timeTrialEnvelope.resume();
		}
		if (shakeEnvelope != null) {
			shakeEnvelope.resume();
		}
		// Timing starts again here if a pause closed the previous stretch.
		if (usageStartMillis == 0) {
			usageStartMillis = SystemClock.elapsedRealtime();
		}
		
		for (AdTrigger feedListener : feedListeners) {
			feedListener.trigger();
		}
	}
	
	@Override
	public void onVideoFeedComplete(boolean completed, String id) {
		// Completion only notifies the triggers; the envelopes and the usage timer keep running
		// until the next pause.
		for (AdTrigger feedListener : feedListeners) {
			feedListener.onStop();
		}
	}
}
