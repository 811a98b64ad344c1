package com.syvotia.welfare;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.runtime.RuntimePermUtils;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.evcharge.utils.ViewUtil;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.invite.InviteCodeActivity;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.wallpaper.WelfareWallpaperActivity;
import com.syvotia.welfare.welfaretask.CoinRewardActivity;
import com.syvotia.welfare.welfaretask.RewardVideoActivity;
import com.syvotia.welfare.withdraw.WithDrawActivity;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for one task card. The constructor context must be an Activity, because startLogin
 * casts it. updateCards must run before the list is shown, since getItemCount reads tasks without
 * a null check.
 */
public class WelfareItemAdapter extends RecyclerView.Adapter<WelfareItemAdapter.TaskViewHolder> {

    public static final String TAG = "WelfareItemAdapter";
    public Context context;//上下文
    public List<Tasks> tasks;
    public Animation scanAnimation;
    public long lastBindTime = 0L;
    /**
     * When true, every bind reports a display event for its row, including rebinds caused by
     * scrolling.
     */
    public boolean trackDisplay = true;
    /**
     * 1 reports NEW_TASK events and 2 reports NORMAL_TASK events. Any other value still reports
     * display events as NORMAL but skips click reporting.
     */
    public int cardType = 1;

    public WelfareItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.welfare_item, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        lastBindTime = System.currentTimeMillis();
        holder.bind(tasks.get(position), position, trackDisplay);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * This only swaps the data. The caller has to notify the RecyclerView so the rows are redrawn.
     */
    public void updateCards(@NonNull TaskCards cards, boolean trackDisplay) {
        tasks = cards.getTasks();
        this.cardType = cards.getCardType();
        this.trackDisplay = trackDisplay;
    }

    public final class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Tasks task;
        public View itemView;
        public TextView titleView;// 标题
        public TextView subtitleView;// 副标题
        public TextView coinView; //金币数量显示
        public View dividerView;
        public ImageView iconView;
        public TextView buttonView;
        public int coin = 0;
        public boolean pending = false;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.welfare_item_title);
            iconView = itemView.findViewById(R.id.welfare_icon_title);
            subtitleView = itemView.findViewById(R.id.welfare_item_subtitle);
            buttonView = itemView.findViewById(R.id.welfare_item_btn);
            coinView = itemView.findViewById(R.id.welfare_coin_number);
            dividerView = itemView.findViewById(R.id.welfare_item_title_line);
            // The whole row takes the click, not just the button. updateButton disables the row to
            // block taps on finished or out-of-window tasks.
            itemView.setOnClickListener(this);
        }

        /**
         * 绑定和更新item的数据
         */
        public void bind(Tasks bean, int position, boolean trackDisplay) {
            task = bean;
            titleView.setText(bean.getMainTitle());
            subtitleView.setText(bean.getSubTitle());
            coin = bean.getCoin();
            coinView.setText(new StringBuilder().append("+").append(bean.getCoin()).toString());
            // Only the last row hides its divider. For example, with 5 tasks the row at position 4
            // gets GONE.
            if (tasks != null) {
                // Visibility is set both ways because recycled views keep whatever the previous
                // row set.
                if (tasks.size() == position + 1) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
            // Type 18 overwrites the text set above with the welfare_money suffix. A coin value of
            // 5 shows "+5" followed by that string.
            if (task.getTaskTypeId() == 18) {
                coinView.setText(new StringBuilder().append("+").append(bean.getCoin()).append(context.getResources().getString(R.string.welfare_money)).toString());
                iconView.setBackground(context.getResources().getDrawable(R.drawable.welfare_small_hong));
            } else {
                iconView.setBackground(context.getResources().getDrawable(R.drawable.welfare_small_coin));
            }
            if (trackDisplay) {
                Action action = cardType == 1 ? Action.NEW_TASK_DISPLAY : Action.NORMAL_TASK_DISPLAY;
                action.put(Attribute.SOURCE.with(task.getTaskTypeId())).anchor(context);
            }
            updateButton(task);
        }

        @Override
        public void onClick(View view) {
            // Drops a repeated tap that comes in quickly, so a single tap can't start a task or
            // claim a reward twice.
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            onTaskClick(view.getContext(), task);
        }

        /**
         * 任务点击事件
         */
        private void onTaskClick(Context context, Tasks task) {
            //没有登陆
            if (!LoginProxy.hasLogin(context)) {
                //执行登陆
                startLogin();
                return;
            }
            final TaskBasicPresenter presenter = new TaskBasicPresenter(context);
            // For most types, status 0 starts the task and status 1 claims the reward. Status 2
            // does nothing here.
            if (task.getTaskTypeId() == 3) {
                if (task.getStatus() == 0) {
                    openWithdraw(context);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else if (task.getTaskTypeId() == 10) {//签到提醒
                if (task.getStatus() == 0) {
                    handleSignTask(presenter, context, task);
                    Action.SIGN_REMIND_TASK_CLICK.anchor(context);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else if (task.getTaskTypeId() == 20) //壁纸
            {
                if (task.getStatus() == 0) {
                    openWallpaper(context, task);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else if (task.getTaskTypeId() == 19) {//常用提醒
                if (task.getStatus() == 0) {
                    handleNotificationTask(presenter, context, task);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else if (task.getTaskTypeId() == 7) {
                // Types 7 and 16 ignore status. Their network check uses the adapter context,
                // while the actions use the view context.
                if (NetworkUtil.isNetworkAvailable(WelfareItemAdapter.this.context)) {
                    openRewardVideo(context, task);
                    //上报点击任务事件
                    Action.REWARD_VIDEO_TASK_CLICK.anchor(context);
                } else {
                    Toast.makeText(context, context.getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                }
            } else if (task.getTaskTypeId() == 16) {//天天领金币
                if (NetworkUtil.isNetworkAvailable(WelfareItemAdapter.this.context)) {
                    receiveCoin(presenter, context, task);
                } else {
                    Toast.makeText(context, context.getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                }
            } else if (task.getTaskTypeId() == 17) {//邀请好友
                if (task.getStatus() == 0) {
                    openInvite(context);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else if (task.getTaskTypeId() == 18) {//分享
                if (task.getStatus() == 0) {
                    openShare(context);
                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            } else {
                // Any type not listed opens the module named by the task's moduleId.
                if (task.getStatus() == 0) {
                    ModuleNavigation.getInstance().openModule(task.getModuleId());

                } else if (task.getStatus() == 1) {
                    receiveCoin(presenter, context, task);
                }
            }

            // Click reporting reads the status as it was before any action changed it, and only
            // status 0 is reported. The early return is safe because this is the last step.
            if (task.getStatus() == 0) {
                Action action = null;
                if (1 == cardType) {
                    action = Action.NEW_TASK_CLICK;
                } else if (2 == cardType) {
                    action = Action.NORMAL_TASK_CLICK;
                } else {
                    return;
                }
                action.put(Attribute.SOURCE.with(task.getTaskTypeId())).anchor(context);
            }
        }

        private void updateButton(Tasks tasks) {
            // Status 2 is finished: grey button, animation stopped, row disabled. Status 1 is
            // claimable and status 0 shows the server's button title. Both get the scan animation.
            if (2 == tasks.getStatus()) {
                buttonView.clearAnimation();
                buttonView.setText(context.getString(R.string.welfare_has_finish_string));
                buttonView.setBackground(context.getResources().getDrawable(R.drawable.welfare_big_card_bg_btn_grey));
                itemView.setEnabled(false);
            } else if (1 == tasks.getStatus()) {
                startScanAnimation();
                itemView.setEnabled(true);
                buttonView.setText(context.getString(R.string.welfare_immediately_receive));
                buttonView.setBackground(context.getResources().getDrawable(R.drawable.welfare_big_card_bg_btn_yellow));
            } else if (0 == tasks.getStatus())
            {
                if (16 == tasks.getTaskTypeId()) {
                    // Outside its time window, type 16 is shown as not finished and the row is
                    // disabled. It returns early, so it logs here instead of at the end.
                    if (!WelfareUtils.isInTaskTimeWindow(tasks)) {
                        buttonView.clearAnimation();
                        itemView.setEnabled(false);
                        buttonView.setText(context.getString(R.string.welfare_no_finish_string));
                        buttonView.setBackground(context.getResources().getDrawable(R.drawable.welfare_big_card_bg_btn_grey));
                        WelfareLog.logDebugWithTag(TAG, new StringBuilder().append("mainTitle = ").append(tasks.getMainTitle()
                        ).append(", buttonTitle = ").append(tasks.getButtonTitle()
                        ).append(", status = ").append(tasks.getStatus()
                        ).toString());
                        return;
                    }
                } else if (19 == tasks.getTaskTypeId()) {
                    // This reports on every bind while notifications are enabled, not only once.
                    if (NotificationHelper.isNotificationEnabled(WelfareItemAdapter.this.context)) {
                        //如果任务已开通，则客户端进行上报
                        Action.WELFARE_HAS_NOTIFICATION.anchor(WelfareItemAdapter.this.context);
                    }
                }
                startScanAnimation();
                itemView.setEnabled(true);
                buttonView.setText(tasks.getButtonTitle());
                buttonView.setBackground(context.getResources().getDrawable(R.drawable.welfare_big_card_bg_btn_red));
            }
            WelfareLog.logDebugWithTag(TAG, new StringBuilder().append("mainTitle = ").append(tasks.getMainTitle()
            ).append(", buttonTitle = ").append(tasks.getButtonTitle()
            ).append(", status = ").append(tasks.getStatus()).toString());
        }

        /**
         * RECEIVE状态，点击立即领取。请求领取接口
         */
        private void receiveCoin(TaskBasicPresenter presenter, Context context, Tasks task) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // This uploads the holder's current task. onTaskClick passes that same task, so
                // the callback's task matches it.
                presenter.uploadTaskReport(this.task, new OnUploadListener() {
                    @Override
                    public void onUploadResult(boolean success, SignResult signResult) {
                        //领取金币成功，渲染成功弹窗显示
                        if (success) {
                            Intent it = new Intent(WelfareItemAdapter.this.context, CoinRewardActivity.class);
                            it.putExtra("coinNumber", task.getCoin());
                            // This starts the activity from the adapter context, which must be an
                            // Activity, since no NEW_TASK flag is set.
                            WelfareItemAdapter.this.context.startActivity(it);
                            //这里进行客户端上报
                            Action.NEW_TASK_REWARD_START.put(Attribute.SOURCE.with(task.getTaskId())).anchor(context);
                        }
                        //天天领金币，领取接口返回失败的时候，显示超时提示语
                        else if (task.getTaskTypeId() == 16) {
                            Toast.makeText(context, context.getString(R.string.welfare_receiver_coin_timeout), Toast.LENGTH_LONG).show();
                        }
                    }
                }, true);
            } else {
                Toast.makeText(context, context.getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * One Animation is loaded lazily and shared by every holder. All running buttons therefore
         * use the same instance.
         */
        public void startScanAnimation() {
            if (null == scanAnimation) {
                scanAnimation = AnimationUtils.loadAnimation(context, R.anim.welfare_anim_scanning);
            }
            buttonView.startAnimation(scanAnimation);
        }

    }

    /**
     * 打开提现界面
     */
    public void openWithdraw(Context context) {
        // Hands the withdraw screen the stored coin totals and exchange rate read from prefs at
        // click time.
        WelfarePrefs welfarePrefs = new WelfarePrefs();
        //打开提现界面
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("my_golds", welfarePrefs.getCoinNumber(context));
        intent.putExtra("today_golds", welfarePrefs.getTodayCoinNumber(context));
        //提现比例
        intent.putExtra("exchange_rate", welfarePrefs.getExchangeRate(context));
        //启动Activity
        context.startActivity(new Intent(intent));
    }

    private void startLogin() {
        LoginProxy.login(((Activity) context), new LoginProxy.ILoginInCallBack() {
            @Override
            public void failed(String msg, int code) {
                WelfareLog.logDebugWithTag(TAG, new StringBuilder().append("startLogin fail = ").append(code).append(", msg = ").append(msg).toString());
            }

            @Override
            public void success() {
                WelfareLog.logDebugWithTag(TAG, "startLogin Success");
            }
        });
    }

    /**
     * 签到提醒事件
     */
    private void handleSignTask(final TaskBasicPresenter presenter, final Context context, final Tasks task) {

        // With notifications on, or without the calendar permission, the calendar reminder waits
        // for the calendar permission result. With notifications off and the permission held, the
        // event is queued and the report uploaded straight away.
        if (NotificationHelper.isNotificationEnabled(((Activity) context))
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestCalendarPermission(presenter, context, task);
        } else {
            Toast.makeText(context, context.getString(R.string.welfare_sign_remind_open), Toast.LENGTH_LONG).show();
            Runnable calendarRunnable = new Runnable() {
                @Override
                public void run() {
                    String description = CalendarHelper.buildRemindDescription(context);
                    CalendarHelper.addCalendarEvent(context, description, "");
                }
            };
            // The calendar write runs on the disk IO executor, off the main thread. The upload
            // below starts without waiting for it.
            AppExecutors.diskIO().execute(calendarRunnable);
            uploadTask(presenter, context, task);
        }
    }

    /**
     * Reset before each calendar request and set after the first result. Only the first result per
     * request is acted on, and any later call for the second permission is only logged.
     */
    public boolean permissionBusy = false;

    /*
     *请求获取读写日历的权限
     */
    private boolean requestCalendarPermission(final TaskBasicPresenter presenter, final Context context, final Tasks task) {
        permissionBusy = false;
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_CALENDAR);
        permissionList.add(Manifest.permission.WRITE_CALENDAR);
        RuntimePermUtils.requestRuntimePerm(((Activity) context), permissionList, 202, new Consumer<Permission>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void accept(Permission permission) {
                WelfareLog.logDebugWithTag(TAG, new StringBuilder().append("perission name = ").append(permission.name)
                        .append(", allow = ").append(permission.granted).toString());
                if (!permissionBusy) {
                    //有权限
                    if (permission.granted) {
                        Toast.makeText(context, context.getString(R.string.welfare_sign_remind_open), Toast.LENGTH_LONG).show();
                        Runnable calendarRunnable = new Runnable() {
                            @Override
                            public void run() {
                                String description = CalendarHelper.buildRemindDescription(context);
                                CalendarHelper.addCalendarEvent(context, description, "");
                            }
                        };
                        AppExecutors.diskIO().execute(calendarRunnable);
                        // The sign report goes out only on grant. On denial nothing is uploaded
                        // and only a toast is shown.
                        uploadTask(presenter, context, task);
                    } else {
                        Toast.makeText(context, context.getString(R.string.welfare_permissions_denied), Toast.LENGTH_LONG).show();
                    }
                }
                permissionBusy = true;
            }
        });
        return true;
    }

    /**
     * 上报普通任务接口
     */
    private void uploadTask(TaskBasicPresenter presenter, final Context context, final Tasks task) {
        //上报
        if (NetworkUtil.isNetworkAvailable(context)) {
            presenter.uploadSignRemindReport(task, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    //签到提醒上报成功后，客户端进行打开开关
                    if (success && 10 == task.getTaskTypeId()) {
                        WelfarePrefs welfarePrefs = new WelfarePrefs();
                        welfarePrefs.setSignSwitch(context, true);
                        //发送广播
                        Intent intent = new Intent("BROADCAST_ACTION_SIGN_REMIND_ACTION");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            }, true);
        } else {
            Toast.makeText(context, context.getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开获取壁纸Activity
     */
    private void openWallpaper(final Context context, final Tasks task) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final boolean[] handled = {false};
        // Below API 23 permissions come with install, so the activity opens directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RuntimePermUtils.requestRuntimePerm(((Activity) context), permissionList, 203,
                    new Consumer<Permission>() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void accept(Permission permission) {
                            WelfareLog.logDebugWithTag(TAG, new StringBuilder().append("perission name = ").append(permission.name)
                                    .append(", allow = ").append(permission.granted).toString());
                            if (handled[0]) {
                                return;
                            }
                            handled[0] = true;
                            if (permission.granted) {
                                openWallpaperActivity(context, task);
                            } else {
                                Toast.makeText(context, context.getString(R.string.welfare_storage_permissions_denied), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } else {
            openWallpaperActivity(context, task);
        }
        //点击获取壁纸
        Action.WELFARE_WALLPAPER_CLICK.anchor(context);
    }

    /**
     * 打开获取壁纸的Activity
     */
    private void openWallpaperActivity(Context context, Tasks task) {
        Intent intent = new Intent(context, WelfareWallpaperActivity.class);
        // Tasks goes into the Intent as an extra, so it has to stay Serializable or Parcelable.
        intent.putExtra("TASKBEAN", task);
        context.startActivity(intent);
    }

    //常用提醒事件
    private void handleNotificationTask(final TaskBasicPresenter presenter, Context context, final Tasks task) {
        //常用提醒通知管理。已打开，toast提示。未打开，跳转系统通知栏设置管理界面。
        if (NotificationHelper.isNotificationEnabled((Activity) context)) {
            Toast.makeText(context, context.getString(R.string.welfare_notification_open), Toast.LENGTH_LONG).show();
        } else {
            NotificationHelper.openNotificationSettings(context);
        }
        // The report is uploaded right away, before the user has changed anything in the settings
        // screen.
        uploadTask(presenter, context, task);
        Action.WELFARE_NOTIFICATION_CLICK.anchor(context);
    }

    /**
     * 激励视频
     */
    public void openRewardVideo(Context context, Tasks task) {
        Intent intent = new Intent(context, RewardVideoActivity.class);
        intent.putExtra("TASKBEAN", task);
        context.startActivity(intent);
    }

    /**
     * 跳转邀请页面
     */
    public void openInvite(Context context) {
        context.startActivity(new Intent(context, InviteCodeActivity.class));
    }

    /**
     * 跳转分享页
     */
    public void openShare(Context context) {
        // The route path must match the path registered for the share page. navigation() is called
        // with no context.
        ARouter.getInstance().build("/share/Main").navigation();
    }

}
