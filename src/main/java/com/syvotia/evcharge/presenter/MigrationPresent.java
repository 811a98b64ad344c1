/*
 * Checks whether an account can be migrated by mobile number, then performs the migration,
 * reporting through two separate interfaces. checkCanMigration sends its request with the
 * CanMigrationResultType token and reports to view. migrate sends its request with plain request()
 * and reports to listener. The migrate callbacks also update the evcharge_user_title_gone
 * preference: it goes from 1 to 0 when a reply reaches onSuccess and from 1 to 2 on failure. The
 * caller sets view, listener and disposables.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.WiteOperatorBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestCanMigrationBean;
import com.syvotia.evcharge.http.request.RequestMigrationBean;
import com.syvotia.evcharge.http.result.ResultCanMigrationResult;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

public class MigrationPresent {
    public Context context;
    public CompositeDisposable disposables;
    public MigrationView view;
    public MigrationListener listener;
    public String logTag = "MigrationPresent";

    public MigrationPresent(Context context) {
        this.context = context;
    }

    /**
     * 是否可以迁移
     * @param mobile
     */
    public void checkCanMigration(String mobile) {
        RequestCanMigrationBean request = new RequestCanMigrationBean();
        request.setMobile(mobile);
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new CanMigrationCallback(), request,
                        new CanMigrationResultType(this).getType(), null, context);
    }

    /**
     * 确认迁移
     * @param info_lock
     * @param operation_code
     */
    public void migrate(String info_lock, String operation_code) {
        RequestMigrationBean request = new RequestMigrationBean();
        // Sync money and the white operation code are set only when UserInfoManager holds at least
        // one operator; only the first operator's code is sent.
        if (UserInfoManager.getInstance().getOperators() != null && UserInfoManager.getInstance().getOperators().size() != 0) {
            request.setSync_money(UserInfoManager.getInstance().getPointBalance());
            WiteOperatorBean witeOperatorBean = UserInfoManager.getInstance().getOperators().get(0);
            request.setWhite_operation_code(witeOperatorBean.getWhite_operation_code());
        }
        request.setOperation_code(operation_code);
        // No type token is passed here, so onSuccess casts data to ResponseBaseBean and checks its
        // code itself.
        HttpDataFetcher.getInstance().request(disposables, new MigrationValidateCallback(), request, context);
    }

    private class CanMigrationCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            ResultCanMigrationResult canMigrationResult = (ResultCanMigrationResult) data;
            // view is dereferenced without a null check, so it must be set before
            // checkCanMigration.
            view.onCanMigrate(canMigrationResult);
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "code = " + code + "\t msg = " + msg);
            // For -1000 only the no-network toast appears; view.onCanMigrateFail is not called in
            // that case.
            if ("-1000".equals(code)) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                view.onCanMigrateFail(code, msg);
            }
        }
    }

    private class MigrationValidateCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) data;
            // The preference defaults to 1 when unset, so the first reply writes 0; values that
            // are already 0 or 2 are left alone.
            int titleGone = SharedPrefsHelper.getInstance(context).getPrefs().getInt("evcharge_user_title_gone", 1);
            if (1 == titleGone) {
                SharedPrefsHelper.getInstance(context).putInt("evcharge_user_title_gone", 0);
            }
            // A reply can reach onSuccess with a non-zero code; only the code "0" counts as a
            // completed migration, and every other code goes to onMigrationFail.
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(logTag, "MigrationCallBack success");
                listener.onMigrationSuccess();
            } else {
                Log.d(logTag, "MigrationCallBack fail");
                listener.onMigrationFail();
            }

        }

        @Override
        public void onFail(String code, String msg) {
            // A failure turns 1 into 2 rather than 0, so the stored value tells whether the first
            // migrate outcome seen while it was 1 was a success path or a failure.
            int titleGone = SharedPrefsHelper.getInstance(context).getPrefs().getInt("evcharge_user_title_gone", 1);
            if (1 == titleGone) {
                SharedPrefsHelper.getInstance(context).putInt("evcharge_user_title_gone", 2);
            }
            // Unlike CanMigrationCallback, the -1000 toast here is still followed by
            // onMigrationFail, so the listener hears every failure.
            if ("-1000".equals(code)) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            Log.d(logTag, "ValidataCallBackfail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
            listener.onMigrationFail();
        }
    }

    public interface MigrationListener {
        void onMigrationSuccess();
        void onMigrationFail();
    }

    public interface MigrationView {
        void onCanMigrate(ResultCanMigrationResult result);
        void onCanMigrateFail(String code, String msg);
    }

}
