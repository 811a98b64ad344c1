/*
 * Captures List<ResultCommonlyUsedBean> as a runtime Type so Gson can read a JSON array into a
 * typed list; CommonlyUsedManager uses it when loading.
 */
package com.syvotia.evcharge.manager;

import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommonlyUsedTypeToken extends TypeToken<List<ResultCommonlyUsedBean>> {
}
