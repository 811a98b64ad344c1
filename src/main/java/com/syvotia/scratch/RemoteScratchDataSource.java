/*
 * Network-backed data source. fetchWinners sends the rank request only while no winners list is
 * held; after QueryWinnersCallback fills it, later calls answer from memory. reportReward and
 * loadMyCoin start their requests on the io pool, and every callback result is re-posted to the
 * main executor. cacheWelfare and removeWelfare have empty bodies, so cards live only in
 * CachedScratchRepository. getInstance keeps the first context and executors it receives.
 */
package com.syvotia.scratch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.scratch.bean.CoinBean;
import com.syvotia.scratch.bean.RankRequestBean;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

public class RemoteScratchDataSource implements ScratchDataSource {

    public Context context;
    public ExecutorProvider executors;

    /**
     * Written by QueryWinnersCallback on success; nothing in this class resets it.
     */
    public List<User> winners;

    public static volatile RemoteScratchDataSource instance = null;

    public RemoteScratchDataSource(Context context, ExecutorProvider executorProvider) {
        this.executors = executorProvider;
        this.context = context;
    }

    public static RemoteScratchDataSource getInstance(Context context, ExecutorProvider executorProvider) {
        if (instance == null) {
            synchronized (RemoteScratchDataSource.class) {
                if (instance == null) {
                    instance = new RemoteScratchDataSource(context, executorProvider);
                }
            }
        }
        return instance;
    }

    @Override
    public void cacheWelfare(@NonNull Welfare welfare) {

    }

    @Override
    public void removeWelfare(int welfareId) {

    }

    @Override
    public void fetchWinners(int count, final WinnersCallback callback) {
        // count is not sent with the request; the body is built from the context alone.
        if (winners == null) {
            String requestBean = RankRequestBean.create(context);
            ConfigManager.post(context, ScratchUrls.rankUrl, requestBean, new QueryWinnersCallback(this, callback));
        } else {
            // The cached list is also posted rather than returned directly, so the callback runs
            // on the UI thread and after this method returns, just as on the network path.
            executors.mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onWinnersLoaded(winners);
                }
            });
        }
    }

    @Override
    public void reportReward(final Context context, @NonNull final Welfare welfare, boolean isWX, final int multiple, final RewardReportListener callback) {
        // isWX is not passed to the task; the report carries only the welfare fields and multiple.
        executors.ioExecutor.execute(new ReportRewardTask(this, context, welfare, multiple, callback));
    }

    @Override
    public void loadMyCoin(final Context context, final CoinCallback callback) {
        executors.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each outcome of the config request is wrapped in a Runnable for the main
                // executor, so CoinCallback never runs on a pool thread.
                ConfigManager.getModuleConfig(context, 1, new ConfigManager.ResponseCallback() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception is dropped; the callback receives the fixed text
                        // "onError".
                        ScratchLog.logWarning("RemoteDataSource", "loadMyCoin onError: ");
                        executors.mainExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError("onError");
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, final String message) {
                        ScratchLog.logWarning("RemoteDataSource", "loadMyCoin onFail: " + message);
                        executors.mainExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JsonElement jRet) {
                        ScratchLog.logChunked("RemoteDataSource", "loadMyCoin onSuccess: " + jRet);
                        // A null response ends here, and the callback is told of an error.
                        if (jRet == null) {
                            ScratchLog.logChunked("RemoteDataSource", "loadMyCoin onSuccess: " + jRet);
                            executors.mainExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError("empty response");
                                }
                            });
                            return;
                        }
                        // Gson parses the JsonElement tree directly; the bean is final so the
                        // Runnables below can capture it.
                        final CoinBean bean = new Gson().fromJson(jRet, CoinBean.class);
                        // 缓存汇率
                        ScratchManager.ScratchManagerHolder.instance.setTimeout(bean.getExRate());
                        // The rate is stored on the manager before this post, so onCoinLoaded can
                        // already read it there.
                        executors.mainExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCoinLoaded(bean);
                            }
                        });
                    }
                });
            }
        });
    }
}
