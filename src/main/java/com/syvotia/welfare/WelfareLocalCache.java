/*
 * Persists three server JSON payloads (account, sign and task data) as strings through FileUtil
 * under fixed keys. Gson parses them back into their bean types. Each getter returns null when
 * nothing usable is stored. clearAllCache removes all three keys together.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvotia.common.utils.FileUtil;
import com.syvotia.task.account.RootAccountBean;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class WelfareLocalCache {

    public static void clearAllCache(Context context) {
        // Must list the same three keys the save methods use, or a clear would leave stale
        // entries.
        FileUtil.removeObject(context, "sign_data");
        FileUtil.removeObject(context, "task_data");
        FileUtil.removeObject(context, "account_data");
    }

    public static void saveAccountData(Context context, JsonElement data) {
        // JsonElement.toString() yields its JSON text; data must be non-null here, unlike
        // saveTaskData.
        FileUtil.saveObject(context, "account_data", data.toString());
    }

    public static RootAccountBean getAccountData(Context context) {
        // A missing entry or an empty string both take the null-return path below.
        String data = (String) FileUtil.getObject(context, "account_data", String.class);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new GsonBuilder().create();
            // Gson throws JsonSyntaxException if the stored text does not fit RootAccountBean.
            return gson.fromJson(data, RootAccountBean.class);
        }
        return null;
    }

    public static void saveSignData(Context context, JsonElement data) {
        FileUtil.saveObject(context, "sign_data", data.toString());
    }

    public static SignRootBean getSignData(Context context) {
        String data = (String) FileUtil.getObject(context, "sign_data", String.class);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(data, SignRootBean.class);
        }
        return null;
    }

    public static void saveTaskData(Context context, @Nullable JsonElement data) {
        // A null payload leaves the previously cached task data in place rather than clearing it.
        if (data == null) {
            return;
        }

        FileUtil.saveObject(context, "task_data", data.toString());
    }

    public static TaskRootBean getTaskData(Context context) {
        String data = (String) FileUtil.getObject(context, "task_data", String.class);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(data, TaskRootBean.class);
        }
        return null;
    }

}
