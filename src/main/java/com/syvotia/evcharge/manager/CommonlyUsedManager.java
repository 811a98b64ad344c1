/*
 * Saves and loads lists of ResultCommonlyUsedBean as JSON strings in shared preferences, one list
 * per key. getInstance must run first, because it sets the static prefs that both load and save
 * use. Each getInstance call also replaces prefs with a helper for the newly passed context.
 * Loading parses a stored string through Gson and CommonlyUsedTypeToken; saving writes the list's
 * JSON under the key, replacing the old value.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;

import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommonlyUsedManager {
    public static CommonlyUsedManager instance;
    public static Object LOCK = new Object();
    public static SharedPrefsHelper prefs;

    /**
     * Updates prefs before the null check, so a caller who gets the existing instance still
     * changes which helper it uses.
     */
    public static CommonlyUsedManager getInstance(Context applicationContext) {
        prefs =  SharedPrefsHelper.getInstance(applicationContext);

        if (instance == null) {
            synchronized (LOCK) {
                instance = new CommonlyUsedManager();
            }
        }
        return instance;
    }

    public List<ResultCommonlyUsedBean> loadCommonlyUsed(String key){

        List<ResultCommonlyUsedBean> historyList = new ArrayList<>();
        // A missing key gives null, and the method then returns a new empty list instead of
        // parsing.
        String recordString = prefs.getPrefs().getString(key,null);
        if (recordString != null){
            Gson gson = new Gson();
            // The TypeToken subclass gives Gson the full List<ResultCommonlyUsedBean> type, which
            // erasure would lose with a plain List.class.
            historyList = gson.fromJson(recordString,new CommonlyUsedTypeToken().getType());
        }
        return historyList;
    }

    public void saveCommonlyUsed(String key,List<ResultCommonlyUsedBean> historyList){

        // The input is copied and only the copy is serialized; a null historyList fails at addAll
        // with a NullPointerException.
        List<ResultCommonlyUsedBean> saveList = new ArrayList<>();
        saveList.addAll(historyList);
        Gson gson = new Gson();
        String recordString = gson.toJson(saveList);
        prefs.putString(key,recordString);
    }
}
