/*
 * Shows sign-in day tasks in a RecyclerView, one SignDayView per task, and turns a tap on the
 * current sign day into an action. Depending on the task's progress, the tap either opens the sign
 * video screen or uploads the sign through TaskBasicPresenter. A successful upload reschedules the
 * daily calendar reminder on the disk IO executor. A successful reload after a progress-1 upload
 * opens SignActivity with the coin figures and the signed-day count. The tasks list is shared
 * state: updateTasks replaces it, and clicks change its items through setProgress.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.evcharge.utils.ViewUtil;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.listener.OnSignListener;
import com.syvotia.welfare.sign.SignActivity;
import com.syvotia.welfare.sign.SignDayView;
import com.syvotia.welfare.sign.SignVideoActivity;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.sign.bean.SignTasks;

import java.util.ArrayList;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {

    public static final String TAG = "SignAdapter";

    public ArrayList<SignTasks> tasks;

    /**
     * Holds whether the most recent upload succeeded.
     */
    public boolean isSigning = false;
    public Context context;

    /**
     * Replaces the list without notifying RecyclerView; callers need to call notifyDataSetChanged
     * or a similar method for the change to show.
     */
    public void updateTasks(SignRootBean signRootBean) {
        this.tasks = signRootBean.getSignTasks();
    }


    @Override
    public void onBindViewHolder(@NonNull SignViewHolder holder, int position) {
        View view = holder.getDayView();

        // The cast holds because onCreateViewHolder only creates SignDayView items.
        final SignTasks signTask = this.tasks.get(position);
        ((SignDayView) view).bindTask(signTask, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                // Taps act only on the sign day and only while progress is not 2. Progress 1 opens
                // the video screen; any other progress uploads a sign that sets progress to 1.
                // Both paths need a network connection and show a toast without one.
                if (signTask.getIsSignDay() == 1 && signTask.getProgress() != 2) {
                    if (signTask.getProgress() == 1) {
                        if (!NetworkUtil.isNetworkAvailable(v.getContext())) {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                        } else {
                            openSignVideo(signTask);
                            Action.QIANDAO_VIDEO.put(Attribute.SOURCE.with("task")).anchor(v.getContext());
                        }
                    } else {
                        if (NetworkUtil.isNetworkAvailable(v.getContext())) {
                            requestSign(signTask, true, 1);
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until updateTasks supplies a list, so the adapter can be attached before
        // data arrives.
        return this.tasks != null ? this.tasks.size() : 0;
    }

    private void openSignVideo(SignTasks bean) {
        Intent intent = new Intent(this.context, SignVideoActivity.class);
        intent.putExtra("TASKBEAN", bean);
        this.context.startActivity(intent);
    }

    @NonNull
    @Override
    public SignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new SignDayView(this.context);
        return new SignViewHolder(view);
    }

    public class SignViewHolder extends RecyclerView.ViewHolder {
        public View dayView;

        public SignViewHolder(View itemView) {
            super(itemView);
            this.dayView = itemView;
        }

        public View getDayView() {
            return this.dayView;
        }
    }


    /**
     * Sets the task's progress before the upload, so the shared list item carries the new value
     * even if the upload fails.
     */
    private void requestSign(final SignTasks signTask, boolean forceUpload, final int progress) {
        TaskBasicPresenter presenter = new TaskBasicPresenter(this.context);
        signTask.setProgress(progress);
        presenter.uploadSignTask(signTask, new OnSignListener() {
            @Override
            public void onSignResult(boolean isSuccess, SignResult result) {
                isSigning = isSuccess;
                if (isSuccess) {

                    Runnable signRunnable = new Runnable() {
                        @Override
                        public void run() {
                            CalendarHelper.updateCurrentDayCalendar(getContext(SignAdapter.this), CalendarHelper.buildRemindDescription(getContext(SignAdapter.this)));
                        }
                    };
                    // Calendar provider queries run on the disk IO executor rather than on the
                    // calling thread.
                    AppExecutors.diskIO().execute(signRunnable);
                }
            }

            @Override
            public void onLoadSign(boolean isSuccess, SignRootBean signRootBean) {
                // Opens the result screen only for uploads made with progress 1, which is the
                // value the tap handler passes.
                if (isSuccess && progress == 1) {
                    Intent intent = new Intent(getContext(SignAdapter.this), SignActivity.class);
                    intent.putExtra("coin_number", signTask.getCoin());
                    intent.putExtra("rewardCoinNumber", signTask.getIncentiveCoin());
                    intent.putExtra("days", signRootBean.getSignDays());
                    intent.putExtra("signWithDouble", false);
                    getContext(SignAdapter.this).startActivity(intent);
                }
            }
        }, forceUpload);
    }

    private static Context getContext(SignAdapter adapter) {
        return adapter.context;
    }

    public SignAdapter(Context context) {
        this.context = context;
    }
}
